/*
 * Shows a paged list of homework for the current student, fetched by POST from a URL returned by a
 * native method, with the first page cached for offline use. onCreateView calls initViews to build
 * the views, adapter and receiver. onActivityCreated starts the first load, opening one homework's
 * details first when arguments arrived, and attaches the scroll listener whose idle events run
 * checkLoadMore. checkLoadMore requests the next page at an offset equal to the current item
 * count. Reply handlers append through addHomeworks and toggle the progress bars and empty text,
 * sharing pageCount and endReached with the cache path and the paging check.
 */
package com.raltarel.parent.fragments;

import adapters.HomeworkAdapter;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import models.HomeworkItem;
import session.SessionManager;
import broadcast.LocalBroadcastHelper;
import connectivity.NetworkUtil;
import network.VolleySingleton;
import listeners.RecyclerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHomeworkList extends Fragment {


    //load native library
    static {
        // Loading in the static initializer makes the native URL method usable before any instance
        // exists; if the library is missing, the class fails to initialize.
        System.loadLibrary("native-lib");
    }

    //native method which return url for fetching list of homework
    private native static String getHomeworkList();

    private RecyclerView recyclerView;
    private HomeworkAdapter adapter;
    private ArrayList<HomeworkItem> homeworkList;
    private TextView noHomeworkText;
    private LinearLayoutManager layoutManager;
    private RelativeLayout bottomProgressBar;
    private RelativeLayout loadingProgressBar;
    /**
     * Written on every scroll by onScrolled, read by checkLoadMore, and set back to 0 by
     * resetHomeworkList; the same holds for the next two fields.
     */
    private int lastVisibleItem = 0;
    private int visibleItemCount = 0;
    private int firstVisibleItem = 0;
    /**
     * Starts at 0, which equals SCROLL_STATE_IDLE, and is only ever assigned the idle state.
     */
    private int scrollState = 0;
    /**
     * Counts fetches started plus cache loads; it is raised before a request goes out, so a reply
     * sees 1 when it answers the first request and treats it as the first page.
     */
    private int pageCount = 0;
    /**
     * Starts true so no paging happens until a non-empty page arrives. It is set back to false
     * when a page is appended or a next-page request fails.
     */
    private boolean endReached = true;
    private BroadcastReceiver refreshReceiver;
    /**
     * Id from the "id" argument, passed to the details screen by openFetchedHomework.
     */
    private String homeworkId;

    /**
     * Chooses the toolbar title in onResume; set true only in onActivityCreated, and cleared by
     * openFetchedHomework, the offline branch of loadHomework and most failure paths.
     */
    private boolean showingDetails = false;

    public FragmentHomeworkList() {
        // Required empty public constructor
    }


    /* method checks if last item is visible, vertical scroll is idle,
    there are more items to load, no request pending and active network */
    private void checkLoadMore() {
        if (this.lastVisibleItem >= 0) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Compares positions recorded in onScrolled: for example, firstVisibleItem 10,
                // lastVisibleItem 7 and visibleItemCount 3 pass, since 7 + 3 = 10.
                if (firstVisibleItem == (lastVisibleItem + visibleItemCount)) {
                    if (!endReached && adapter.getFooterView().getVisibility() == View.VISIBLE) {
                        //check if there is more homework to load
                        if (!endReached) {
                            if (NetworkUtil.getConnectionType(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                                // Set before the request so later idle scroll events cannot queue
                                // a second request for the same offset. Since an empty reply does
                                // not clear it, paging stops after one until the next reset.
                                endReached = true;
                                // The offset is the number of items already shown; with 20 loaded,
                                // the request posts offset "20".
                                loadNextPage(homeworkList.size());
                            }
                        }
                    }
                }
            }
        }
    }


    //method shows bottom progress bar and fetch next page
    private void loadNextPage(int offset) {
        // Hidden again by addHomeworks, by an empty reply or one whose status is false, and by an
        // error reply.
        bottomProgressBar.setVisibility(View.VISIBLE);
        //fetch next page
        fetchHomework(offset);
    }

    //method marks specific homework read
    private void markHomeworkRead(String id) {
        // Matches ids case-insensitively and stops at the first match; if no id matches, nothing
        // changes and the adapter is not notified.
        for (int i = 0; i < homeworkList.size(); i++) {
            if (homeworkList.get(i).getId().equalsIgnoreCase(id)) {
                homeworkList.get(i).setRead("1");
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Opens details by id with type "fetch", unlike a list tap, which passes the whole item with
     * type "load" and uses addFragment instead of showFragment.
     */
    private void openFetchedHomework() {

        showingDetails = false;
        FragmentHomeworkDetails details = new FragmentHomeworkDetails();
        Bundle args = new Bundle();
        args.putSerializable("homeworkID", homeworkId);
        args.putString("type", "fetch");
        details.setArguments(args);

        if (getActivity() != null) {
            ((MainActivity) getActivity()).showFragment(details);
        }

    }

    //reset homework list on child switching request
    private void resetHomeworkList() {

        //drop replies still pending for the previous student
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        //clear and reset recyclerView
        homeworkList.clear();
        // The scroll fields, endReached and pageCount go back to their initial values, so the
        // reply to the next request counts as a first page: it is cached and can show the empty
        // text.
        adapter.notifyDataSetChanged();
        lastVisibleItem = 0;
        visibleItemCount = 0;
        firstVisibleItem = 0;
        scrollState = 0;
        endReached = true;
        pageCount = 0;
        loadHomework();

    }

    //method shows cached homework
    private void handleCachedHomework(JSONObject jsonObject) {

        // Counts the cached load as a page, so a later reply with pageCount above 1 is not cached
        // over it.
        pageCount++;

        try {

            // Reads the same "homeworks" key as a network reply, since the whole first-page
            // response object is what gets cached.
            JSONArray announcementArray = jsonObject.getJSONArray("homeworks");
            if (announcementArray.length() != 0) {
                endReached = false;
                addHomeworks(announcementArray);
            }

        } catch (Exception exception) {
            showingDetails = false;
            exception.printStackTrace();
        }


    }


    /**
     * Every field is read with getString or getJSONArray, which throw when a key is missing; items
     * parsed before a failing one stay in homeworkList, but the adapter is not notified and the
     * bars keep their state.
     */
    private void addHomeworks(JSONArray homeworkItems) {

        try {
            // Parsing json
            for (int i = 0; i < homeworkItems.length(); i++) {

                JSONObject homeworkObject = homeworkItems.getJSONObject(i);
                HomeworkItem item = new HomeworkItem();
                item.setSubject(homeworkObject.getString("subject"));
                item.setAssignedTo(homeworkObject.getString("assigned_to"));
                item.setId(homeworkObject.getString("id"));
                item.setTitle(homeworkObject.getString("title"));
                item.setDescription(homeworkObject.getString("description"));
                item.setDueDate(homeworkObject.getString("due_date"));
                item.setCreatedOn(homeworkObject.getString("created_on"));
                item.setAssignedBy(homeworkObject.getString("assigned_by"));
                item.setRead(homeworkObject.getString("is_read"));
                // Each attachment entry adds its url and file_size at the same index, so the two
                // lists stay parallel.
                JSONArray attachments = homeworkObject.getJSONArray("attachment_urls");
                ArrayList<String> urlList = new ArrayList<>();
                ArrayList<String> fileSizeList = new ArrayList<>();
                if (attachments.length() != 0) {

                    for (int j = 0; j < attachments.length(); j++) {

                        JSONObject urlObject = attachments.getJSONObject(j);
                        urlList.add(urlObject.getString("url"));
                        fileSizeList.add(urlObject.getString("file_size"));

                    }
                }

                item.setAttachmentUrls(urlList);
                item.setFileSizes(fileSizeList);
                homeworkList.add(item);
            }

            adapter.notifyDataSetChanged();

            //hide no message text view
            noHomeworkText.setVisibility(View.INVISIBLE);
            loadingProgressBar.setVisibility(View.INVISIBLE);
            // Clearing endReached here lets the next idle scroll request another page.
            endReached = false;
            bottomProgressBar.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            showingDetails = false;

        }
    }


    //method loads homework list
    private void loadHomework() {

        // Online, this fetches from offset homeworkList.size(), which is 0 on a first load or
        // after a reset; offline, it shows the cached first page if there is one, otherwise an
        // error message.
        try {

            //check network connectivity
            if (NetworkUtil.getConnectionType(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                // homeworkList stays null if initViews threw before creating it, and then no
                // request is made.
                if (homeworkList != null) {
                    //show loading progress bar
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    fetchHomework(homeworkList.size());
                }
            } else {
                //hide loading progress bar
                showingDetails = false;
                loadingProgressBar.setVisibility(View.INVISIBLE);

                if (getActivity() != null) {

                    String mKey = ((MainActivity) getActivity()).getCacheKey("homework");

                    if (((MainActivity) getActivity()).hasCache(mKey)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        try {
                            // The cached value is turned back into JSON through its toString text.
                            JSONObject cachedObject = new JSONObject((((MainActivity) getActivity()).getCache(mKey)).toString());
                            if (cachedObject.getBoolean("status")) {
                                handleCachedHomework(cachedObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // pageCount 0 means no fetch or cache load has run, so nothing is on
                        // screen yet.
                        if (pageCount == 0) {
                            noHomeworkText.setVisibility(View.VISIBLE);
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


    //method initialises views
    private void initViews(View view) {

        try {

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewHomework);
            noHomeworkText = (TextView) view.findViewById(R.id.textViewNoHomeworkFound);
            bottomProgressBar = (RelativeLayout) view.findViewById(R.id.relativeLayoutBottomProgressBar);
            loadingProgressBar = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoadingProgressBar);

            //set recycler view
            homeworkList = new ArrayList<>();
            // The adapter is built over homeworkList, and all later changes go through that list
            // followed by a notify call.
            adapter = new HomeworkAdapter(getActivity(), homeworkList);
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.F2(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.j(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    FragmentHomeworkDetails details = new FragmentHomeworkDetails();
                    Bundle args = new Bundle();
                    // The tapped position indexes homeworkList directly and sends the item in
                    // serialized form.
                    args.putSerializable("homework", (Serializable) homeworkList.get(position));
                    args.putString("type", "load");
                    details.setArguments(args);

                    if (getActivity() != null) {

                        ((MainActivity) getActivity()).addFragment(details);

                    }

                }
            }));


            // Handles two actions: "childSwitchNotification" reloads the list for the new student,
            // and "entityRead" marks one item read.
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent.getAction() != null) {

                        if (intent.getAction().equals("childSwitchNotification")) {
                            //reset homework list
                            resetHomeworkList();

                        } else if (intent.getAction().equals("entityRead")) {
                            if (intent.getExtras() != null) {

                                // If the extra is missing, id is null and markHomeworkRead matches
                                // nothing, because equalsIgnoreCase(null) returns false.
                                String id = intent.getStringExtra("id");
                                //mark homework with specific id read
                                markHomeworkRead(id);
                            }
                        }

                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //method fetches list of homework using volley
    public void fetchHomework(final int offset) {

        // The empty text is hidden only before the first page; later pages leave it as is.
        if (pageCount == 0) {
            noHomeworkText.setVisibility(View.INVISIBLE);

        }

        pageCount++;


        // A POST whose form body comes from getParams below, with the fragment as tag so
        // resetHomeworkList can cancel it.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getHomeworkList(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //parse json
                    JSONObject respObject = new JSONObject(response);
                    //check status response
                    boolean status = respObject.getBoolean("status");
                    if (status) {
                        //homework request successful
                        JSONArray homeworkItems = respObject.getJSONArray("homeworks");
                        if (homeworkItems.length() != 0) {
                            endReached = false;

                            // Only the first page is cached, so offline viewing shows that page
                            // alone.
                            if (pageCount == 1 && getActivity() != null) {
                                ((MainActivity) getActivity()).saveCache(respObject.toString(), "homework");
                            }
                            addHomeworks(homeworkItems);
                        } else {
                            // An empty page with status true hides both bars and leaves endReached
                            // as checkLoadMore set it, which stops paging.
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                            bottomProgressBar.setVisibility(View.INVISIBLE);
                            if (pageCount == 1) {
                                noHomeworkText.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        //no homework list found
                        //hide loading progress bar
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        // A false status on the first request shows the empty text; on a later
                        // page it shows a "no more" toast, and either way paging stops.
                        if (pageCount == 1) {
                            noHomeworkText.setVisibility(View.VISIBLE);
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.no_more_homework), Toast.LENGTH_SHORT).show();
                            }
                        }

                        endReached = true;
                        bottomProgressBar.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingProgressBar.setVisibility(View.INVISIBLE);
                    showingDetails = false;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures hide both loading bars; a failed next page lets paging resume.
                loadingProgressBar.setVisibility(View.INVISIBLE);
                bottomProgressBar.setVisibility(View.INVISIBLE);
                // Offset 0 is a first load, so a failed first load leaves endReached unchanged.
                if (offset > 0) {
                    endReached = false;
                }
                showingDetails = false;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Session values are read when Volley builds the request body, so the parameters
                // follow the session state at send time.
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("studentId", String.valueOf(String.valueOf(SessionManager.getInstance(getActivity()).getStudentId())));
                params.put("type", "parent");
                // Offset sent as a decimal string.
                params.put("offset", String.valueOf(offset));
                return params;
            }

        };
        // Volley's DefaultRetryPolicy: a 15-second initial timeout, at most one retry, backoff
        // multiplier 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (15000, 1, 1));
        jsonObjectRequest.setTag(this);
        //Adding the method to the queue by calling the method
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(jsonObjectRequest);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // With arguments and a connection, details open at once and the list loads 500 ms
            // later; offline, arguments are ignored and only the list (or cache) loads.
            if (getArguments() != null && NetworkUtil.getConnectionType(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                showingDetails = true;
                homeworkId = getArguments().getString("id");

                openFetchedHomework();


                //load homework list after some delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadHomework();

                    }
                }, 500);


            } else {
                loadHomework();
            }
        } catch (Exception e) {
            showingDetails = false;
            e.printStackTrace();
        }

        // The scroll listener is attached after the first load is started, in the same call.
        recyclerView.k(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle events update scrollState and trigger the load-more check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    scrollState = newState;
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //check for last visible item and visible item count
                visibleItemCount = FragmentHomeworkList.this.recyclerView.getChildCount();
                firstVisibleItem = layoutManager.Z();
                lastVisibleItem = layoutManager.c2();

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lay_fragment_homework_list, container, false);
        // initViews must run here, because onActivityCreated uses the views and list it creates.
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        //set toolbar title
        if (getActivity() != null) {
            // Uses the details title while showingDetails is still true, otherwise the list title.
            if (showingDetails) {
                ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_homework_details));
            } else {
                ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_homework_list));
            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The receiver is registered only between onStart and onStop, so a child switch or
            // read event broadcast while stopped is not applied to this list.
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");
            filter.addAction("entityRead");
            if (getActivity() != null) {
                LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            if (getActivity() != null) {

                LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
