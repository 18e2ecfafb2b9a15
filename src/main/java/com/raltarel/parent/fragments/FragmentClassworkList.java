/*
 * Shows the current student's classwork as a paged list. Each page is fetched by POST with an
 * offset and parsed into Classwork objects for a RecyclerView adapter. loadFromCache starts
 * loading: online it requests the first page, and offline it replays the first-page response that
 * fetchClassworks saved through MainActivity. Scroll callbacks record position counters, and
 * loadMoreIfAtBottom asks for the next page once the list rests at its end. The fields isLoading,
 * pageNumber and showingDetails are shared by every callback, and pageNumber decides whether a
 * response is stored and how an empty result is reported. A local broadcast receiver, live between
 * onStart and onStop, reloads the list on a child switch and marks items read.
 */
package com.raltarel.parent.fragments;

import adapters.ClassworkAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listeners.RecyclerItemClickListener;

import models.Classwork;

import network.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONObject;

import session.SessionManager;

import utils.NetworkUtil;

/**
 * List screen for classwork. The adapter and this fragment share the same ArrayList, so changing
 * the list and then calling notifyDataSetChanged is enough to refresh the view.
 */
public class FragmentClassworkList extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor must stay.
     */
    public FragmentClassworkList() {

    }

    private TextView noClassworkText;
    private RelativeLayout bottomProgressBar, loadingProgressBar;
    private RecyclerView recyclerView;
    private ClassworkAdapter adapter;
    private ArrayList<Classwork> classworks;
    private LinearLayoutManager layoutManager;
    /**
     * The first three counters are refreshed in onScrolled and read by loadMoreIfAtBottom.
     * pageNumber is incremented by fetchClassworks for each request and by handleResponse for each
     * replayed cached response, so a value of 1 in a response callback means the first request
     * since the last reset.
     */
    private int  firstVisiblePosition = 0, visibleItemCount = 0, totalItemCount = 0, scrollState = RecyclerView.SCROLL_STATE_IDLE, pageNumber = 0;
    /**
     * isLoading starts true, which blocks paging until a non-empty page has been parsed.
     * showingDetails chooses the toolbar title in onResume.
     */
    private boolean isLoading = true, showingDetails = false;
    private BroadcastReceiver receiver;
    /**
     * Set from the "id" argument when this screen is opened to show one item. It stays null if the
     * arguments lack that key.
     */
    private String classworkId;

    /**
     * Requests the next page only when all of these hold: the list is idle, its last item is
     * shown, no request is pending, the adapter's footer view is visible, and the device is
     * online. For example, with 20 items, first visible position 15 and 5 visible views, 15 + 5 ==
     * 20, so the end counts as reached.
     */
    private void loadMoreIfAtBottom() {
        // Check if the first visible position is valid
        boolean firstItemVisible = (firstVisiblePosition >= 0);

        // Check if the scroll state is idle and the total item count is equal to the number of visible items + the position of the first item
        boolean scrollEndReached = (scrollState == RecyclerView.SCROLL_STATE_IDLE) && totalItemCount == firstVisiblePosition + visibleItemCount;

        // Check that nothing is loading and the adapter's footer view is visible
        boolean readyToAddItemsToTheList = !isLoading && adapter.getFooterView().getVisibility() == View.VISIBLE;

        // All conditions are met and the device is online
        if (firstItemVisible && scrollEndReached && readyToAddItemsToTheList && !isLoading && NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            // This is set before the request goes out so that further idle events cannot start a
            // second request for the same page.
            isLoading = true;
            // The offset is the number of items already held; with 20 loaded, the server is asked
            // for items from offset 20.
            showBottomProgress(classworks.size());
        }
    }

    /**
     * Shows the footer spinner, then fetches. The spinner is hidden again by parseClassworks or by
     * either response path.
     */
    private void showBottomProgress(int offset) {
        bottomProgressBar.setVisibility(View.VISIBLE);
        fetchClassworks(offset);
    }

    /**
     * Finds the item by a case-insensitive id match and updates only the first match. An unknown
     * or null id matches nothing and leaves the list unchanged. "1" is the same string form that
     * parseClassworks reads from "is_read".
     */
    private void markAsRead(String id) {
        for(int i = 0; i < classworks.size(); i++) {
            if(classworks.get(i).getId().equalsIgnoreCase(id)) {
                classworks.get(i).setIsRead("1");
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Opens the details screen with only the id and type "fetch". Item clicks, by contrast, pass a
     * whole Classwork with type "load".
     */
    private void openDetails() {
        showingDetails = false;

        Fragment fragmentClassworkDetails = new FragmentClassworkDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable("classworkID", classworkId);
        bundle.putString("type", "fetch");

        fragmentClassworkDetails.setArguments(bundle);

        // getActivity() is null while the fragment is detached, and in that case navigation is
        // skipped.
        if(getActivity() != null) {
            ((MainActivity) getActivity()).loadFragment(fragmentClassworkDetails);
        }
    }

    /**
     * Requests tagged with this fragment are cancelled first, so that a late response for the
     * previous child cannot append to the list after it has been cleared.
     */
    private void resetList() {
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        classworks.clear();
        adapter.notifyDataSetChanged();

        firstVisiblePosition = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        // With isLoading true and pageNumber 0, the next response counts as page 1 again: it is
        // saved for offline use, and an empty result shows the "no classwork" text.
        isLoading = true;
        pageNumber = 0;

        loadFromCache();
    }

    /**
     * Handles a replayed cached response. It advances pageNumber as if a page had been fetched,
     * which keeps later pageNumber == 0 checks from showing the empty-state text. A missing
     * "classworks" key throws, and the exception is logged.
     */
    private void handleResponse(JSONObject response) {
        pageNumber ++;

        try {
            JSONArray classworkArray = response.getJSONArray("classworks");

            // The classwork array is not empty
            if (classworkArray.length() != 0) {
                isLoading = false;

                // Parse the classworks
                parseClassworks(classworkArray);
            }
        } catch (Exception e) {
            showingDetails = false;
            e.printStackTrace();
        }
    }

    /**
     * Supplies the request URL for the classwork list. It is implemented in native-lib, which the
     * static initializer loads.
     */
    private static native String getClassworkListByStudentId();

    /**
     * Appends one Classwork per JSON object. getString and getJSONArray throw on a missing key, so
     * one incomplete item stops parsing at that point. Items added before it stay in the list, and
     * the notify and progress-bar updates below are skipped.
     */
    private void parseClassworks(JSONArray classworkArray) {
        try {
            JSONObject eachClasswork;
            Classwork classwork;
            for (int i = 0; i < classworkArray.length(); i++) {
                eachClasswork = classworkArray.getJSONObject(i);
                classwork = new Classwork();

                classwork.setId(eachClasswork.getString("id"));
                classwork.setSubject(eachClasswork.getString("subject"));
                classwork.setAssignedTo(eachClasswork.getString("assigned_to"));
                classwork.setTitle(eachClasswork.getString("title"));
                classwork.setDescription(eachClasswork.getString("description"));
                classwork.setPeriodNo(eachClasswork.getString("period_no"));
                classwork.setDueDate(eachClasswork.getString("due_date"));
                classwork.setCreatedOn(eachClasswork.getString("created_on"));
                classwork.setAssignedBy(eachClasswork.getString("assigned_by"));
                classwork.setIsRead(eachClasswork.getString("is_read"));

                // Get attachment List
                JSONArray attachmentUrlArrays = eachClasswork.getJSONArray("attachment_urls");
                // These two lists are parallel: index j of the URL list belongs with index j of
                // the size list.
                ArrayList<String> attachmentUrlList = new ArrayList<>();
                ArrayList<String> attachmentSizeList = new ArrayList<>();
                JSONObject attachmentUrls;

                if (attachmentUrlArrays.length() != 0) {
                    for (int j = 0; j < attachmentUrlArrays.length(); j++) {
                        attachmentUrls = attachmentUrlArrays.getJSONObject(j);
                        attachmentUrlList.add(attachmentUrls.getString("url"));
                        attachmentSizeList.add(attachmentUrls.getString("file_size"));
                    }
                }

                classwork.setAttachmentUrls(attachmentUrlList);
                classwork.setAttachmentSizes(attachmentSizeList);

                // Add fetched classwork in the list
                classworks.add(classwork);
            }

            // Notify the adapter
            adapter.notifyDataSetChanged();

            // Hide progress bar

            loadingProgressBar.setVisibility(View.INVISIBLE);

            // Hidden because at least one page is now in the list.
            noClassworkText.setVisibility(View.INVISIBLE);

            // Paging is re-enabled now that a page has been added.
            isLoading = false;

            bottomProgressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, this fetches from offset classworks.size(), which is 0 after a reset. Offline, it
     * parses the response saved under "classwork". Only the first page is ever saved, so offline
     * use shows at most that page.
     */
    private void loadFromCache(){
        try{
            if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.TYPE_NOT_CONNECTED) {
                // classworks is null only before bindViews has run.
                if(classworks != null) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    fetchClassworks(classworks.size());
                }
            } else {
                showingDetails = false;

                loadingProgressBar.setVisibility(View.INVISIBLE);

                if (getActivity() != null) {

                    // Get the saved response for the entity
                    String response = ((MainActivity) getActivity()).getSavedResponse("classwork");

                    // If the saved response is available then parse it
                    if (((MainActivity) getActivity()).isResponseSaved(response)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        //display the data from the saved response
                        try {
                            // Parse the response into JSONObject
                            JSONObject jsonObject = null;

                            // The saved entry is read back through MainActivity and parsed again
                            // as JSON.
                            jsonObject = new JSONObject(((MainActivity) getActivity()).readSavedResponse(response).toString());

                            // A cached response whose "status" is false is ignored.
                            if (jsonObject.getBoolean("status")) {
                                // Parse the response
                                handleResponse(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else { // If the response is not available then show the error message
                        // The empty-state text appears only when nothing has been loaded yet in
                        // this session of the list.
                        if(pageNumber == 0) {
                            noClassworkText.setVisibility(View.VISIBLE);
                        }
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
        } catch (Exception e) {
            showingDetails = false;

            e.printStackTrace();
        }
    }

    // Method for binding views
    private void bindViews(View mainView) {
        // Creates the list, adapter and receiver. It runs from onCreateView, so all of these exist
        // before onActivityCreated starts loading.
        recyclerView = mainView.findViewById(R.id.recyclerViewClasswork);

        // Text view for displaying no classrworks found message
        noClassworkText = mainView.findViewById(R.id.textViewNoClassworkFound);

        // Relative layout for bottom progress
        bottomProgressBar = mainView.findViewById(R.id.relativeLayoutBottomProgressBar);

        // Relative layout for loading progress bar
        loadingProgressBar = mainView.findViewById(R.id.relativeLayoutLoadingProgressBar);

        // Initialize the list for adding the classworks
        classworks = new ArrayList<>();
        // Starts paging from zero so the first response is treated as page 1.
        pageNumber = 0;

        // The adapter keeps a reference to this same list object, which is why later code mutates
        // classworks in place instead of replacing it.
        adapter = new ClassworkAdapter(getActivity(), classworks);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Set OnClickListener on the recycleview
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Method for handling on recyclerview item click
                try{
                    // Passes the whole Classwork as a Serializable with type "load", so the
                    // details screen can use it directly. Any exception here, such as a failed
                    // cast or a position outside the list, is logged and the click is ignored.
                    Fragment fragmentClassworkDetails = new FragmentClassworkDetails();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classwork", (Serializable) classworks.get(position));
                    bundle.putSerializable("type", "load");

                    fragmentClassworkDetails.setArguments(bundle);
                    if(getActivity() != null) {
                        ((MainActivity) getActivity()).openFragment(fragmentClassworkDetails);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        ));

        try {
            // Method for handling the notifications
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // "childSwitchNotification" reloads the list for the newly selected child.
                    // "entityRead" marks the item named by the "id" extra as read. Other actions
                    // and intents without an action are ignored.
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals("childSwitchNotification")) {
                            resetList();
                        } else if (intent.getAction().equals("entityRead")) {
                            // Get extra data included in the Intent
                            if (intent.getExtras() != null) {
                                String id = intent.getStringExtra("id");

                                markAsRead(id);
                            }
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method for loading more classworks
    public void fetchClassworks(int offset) {
        // The empty-state text is hidden only for the first request. pageNumber is incremented
        // before sending, and callbacks read it when the response arrives, not when the request
        // was made.
        if(pageNumber == 0) {
            noClassworkText.setVisibility(View.INVISIBLE);
        }
        pageNumber ++;
        // Initialize a StringRequest
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getClassworkListByStudentId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not JSON, or has no "status", lands in the catch
                            // below, which hides the main spinner and shows a toast.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");

                            // "status" false means there are no more items. On the first page this
                            // shows the empty-state text; on later pages it shows a toast.
                            // isLoading is set true so that scrolling stops requesting pages.
                            if (status) {
                                JSONArray classworkArray = jsonObject.getJSONArray("classworks");

                                // The classwork array is not empty
                                if (classworkArray.length() != 0) {
                                    // If "status" is true but the array is empty, this branch is
                                    // skipped and no flag or progress view is changed here.
                                    isLoading = false;

                                    // Store the response
                                    if(pageNumber == 1) {
                                        if (getActivity() != null) {
                                            ((MainActivity) getActivity()).saveResponse(jsonObject.toString(), "classwork");
                                        }
                                    }

                                    // Parse the classworks
                                    parseClassworks(classworkArray);
                                }
                            } else {
                                // Hide progress bar

                                loadingProgressBar.setVisibility(View.INVISIBLE);

                                if(pageNumber == 1) {
                                    noClassworkText.setVisibility(View.VISIBLE);
                                } else {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.no_more_classwork), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                isLoading = true;

                                bottomProgressBar.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Hide progress bar

                            loadingProgressBar.setVisibility(View.INVISIBLE);

                            // Display error toast

                            showingDetails = false;

                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hide progress bar

                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        bottomProgressBar.setVisibility(View.INVISIBLE);
                        // After a network error, paging can be retried by scrolling if items are
                        // already shown. If the list is empty, isLoading stays true and only a
                        // reset or a recreation loads again.
                        isLoading = classworks.isEmpty();

                        // Display error toast

                        showingDetails = false;

                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }


                }) {
            // Method to pass parameters to the target link
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so session values are read at send
                // time. offset is the value captured when fetchClassworks was called.
                Map<String, String> parameters = new HashMap<>();

                parameters.put("token",  SessionManager.getInstance(getActivity()).getToken());
                parameters.put("type", "parent");
                parameters.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                parameters.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                parameters.put("offset", String.valueOf(offset));
                return parameters;
            }
        };

        // Set timeout and retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // The tag lets resetList cancel these requests with cancelAll(this). The retry policy
        // waits 15000 ms and retries once; because Volley adds timeout times multiplier to the
        // timeout, the retry waits 30000 ms.
        stringRequest.setTag(this);

        // Get a RequestQueue
        RequestQueue queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();

        // Add the StringRequest to the RequestQueue
        queue.add(stringRequest);
    }

    /**
     * When the screen is opened with arguments while online, the details screen for the given id
     * opens first and the list loads 500 ms later. Otherwise the list loads at once. Arguments
     * that arrive while offline are ignored.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try{
            if(getArguments() != null && NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.TYPE_NOT_CONNECTED) {
                showingDetails = true;

                classworkId = getArguments().getString("id");

                openDetails();

                // The no-argument Handler posts to the current thread's looper, which is the main
                // thread in this lifecycle callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadFromCache();
                    }
                }, 500);
            } else {
                loadFromCache();
            }
        } catch (Exception e) {
            showingDetails = false;
            e.printStackTrace();
        }

        // Registered after the first load has started. onScrolled records the counts, and the
        // paging check runs only when scrolling settles to idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = newState;

                    loadMoreIfAtBottom();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // getChildCount counts the item views currently attached, including partly visible
                // ones.
                visibleItemCount = FragmentClassworkList.this.recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // This returns RecyclerView.NO_POSITION (-1) for an empty list, and
                // loadMoreIfAtBottom rejects that value.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mainView = inflater.inflate(R.layout.lay_fragment_classwork_list, container, false);
        bindViews(mainView);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The title shows the details screen while showingDetails is true, and the list title
            // otherwise.
            if(showingDetails) {
                ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_classwork_details));
            } else {
                ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_classwork_list));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try{
            // Event for notifications
            IntentFilter intentFilter = new IntentFilter();
            // Registration lasts from onStart to onStop, so broadcasts sent while the fragment is
            // stopped are not received.
            intentFilter.addAction("childSwitchNotification");
            intentFilter.addAction("entityRead");

            if(getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try{
            if(getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static{
        // The library must be loaded before the native URL method is first called. The static
        // block runs when the class is initialized, which comes before any instance exists.
        System.loadLibrary("native-lib");
    }
}
