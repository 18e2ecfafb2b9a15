/*
 * Shows a paged list of school activities for the selected student. The list comes from a server
 * endpoint whose URL a native method returns, and, when offline, from the first page cached
 * through MainActivity. onActivityCreated starts loading through loadFromCacheOrShowError, which
 * calls fetchActivities; its response reaches parseActivities, which appends to the activities
 * list shared with the adapter. A scroll listener records positions, and once scrolling stops at
 * the end, loadMoreIfNeeded asks for the next batch using the list size as offset. A local
 * broadcast receiver, registered from onStart to onStop, reloads the list or marks an item read.
 */
package com.raltarel.parent.fragments;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import adapters.ActivityListAdapter;
import listeners.RecyclerItemClickListener;
import models.ActivityItem;
import network.VolleySingleton;
import session.SessionManager;
import utils.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentActivityList extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Same list instance the adapter was built with, so every append or clear must be followed by
     * an adapter notification for the RecyclerView to match it.
     */
    private ArrayList<ActivityItem> activities;
    private ActivityListAdapter activityAdapter;
    private LinearLayoutManager layoutManager;
    private TextView noActivitiesText;
    private RelativeLayout bottomProgressBar;

    private BroadcastReceiver receiver;

    private String activityId;

    private int firstVisibleItem = 0, visibleItemCount=0, totalItemCount=0;//to get the info about current scroll position
    private int scrollState=0;//to start loading on scrolling to end
    private RelativeLayout loadingProgressBar;
    /**
     * Counts requests sent (and cached responses handled) since the last reset, so the value 1
     * inside a response marks the first page, which is the only one cached; 0 means nothing was
     * requested yet and decides whether the empty text is shown offline.
     */
    private int pageNumber = 0;
    /**
     * isLoading starts true, so scroll paging cannot begin until a non-empty response sets it
     * false; a status-false reply sets it true again, which stops further paging.
     */
    private boolean isLoading = true, showingDetails = false;//to differentiate between activity list and activity details page

    /**
     * Verifies if the condition to start loading is satisfied or not
     * 1. If any other fetch request is in progress
     * 2. On scrolling is complete
     * 3. If last visible item is the same as last item in the list
     * 4. If the list footer is visible
     * 5. If connection is available
     */
    private void loadMoreIfNeeded() {
        // The end-of-list test compares positions captured in onScrolled: with 20 items, first
        // visible position 14 and 6 attached children, 14 + 6 == 20 passes. The footer must also
        // be visible and a connection present.
        if (firstVisibleItem >= 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount == firstVisibleItem + visibleItemCount && !isLoading && activityAdapter.getFooterView().getVisibility() == View.VISIBLE && !isLoading && NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NO_CONNECTION) {
            //load more data
            isLoading = true;
            // Offset is the number of items already held, so with 20 loaded the server is asked
            // for items from 20 onward.
            showBottomProgressAndLoad(activities.size());
        }
    }

    private void showBottomProgressAndLoad(int offset) {
        //Show progress bar at the bottom and then fetch more data
        bottomProgressBar.setVisibility(View.VISIBLE);
        fetchActivities(offset);
    }

    /**
     * Linear scan with a case-insensitive id match; only the first match is marked and the method
     * returns, and an unknown or absent id leaves the list unchanged.
     */
    private void markActivityRead(String activityId) {
        for(int i=0;i<activities.size();i++) {
            if(activities.get(i).getActivityId().equalsIgnoreCase(activityId)) {
                activities.get(i).setRead("1");
                activityAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Opens the details screen by id with type "fetch", whereas a tap on a row passes the whole
     * item with type "load". Setting showingDetails makes onResume show the details title when
     * this fragment resumes.
     */
    private void openActivityDetails() {
        showingDetails = true;
        Fragment fragment = new FragmentActivityDetails();
        Bundle arguments = new Bundle();
        arguments.putSerializable("activityID", activityId);
        arguments.putString("type", "fetch");
        fragment.setArguments(arguments);
        if(getActivity()!=null)
            ((MainActivity) getActivity()).showFragment(fragment);
    }

    /**
     * Clearing the list and zeroing pageNumber make the next response count as page 1, so it is
     * cached again for the newly selected child. isLoading is set true so scroll events cannot
     * request a page before the first one arrives.
     */
    private void reloadList() {
        activities.clear();
        activityAdapter.notifyDataSetChanged();
        //Reset scroll state
        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        scrollState = 0;

        isLoading = true;

        pageNumber = 0;
        loadFromCacheOrShowError();
    }

    /**
     * Resolved from the library loaded in this class's static block, which runs before any
     * instance can call it.
     */
    private static native String getStudentActivityList();
    /**
     * @param response Response to parse
     * Parses server response data and adds it to activities list
     */
    private void handleResponse(JSONObject response) {
        // Used for cached JSON only; it bumps pageNumber as a fetch would, so the replayed cache
        // counts as the first page. An empty array leaves isLoading as it was.
        pageNumber++;
        try {
            JSONArray activityJsonArray = response.getJSONArray("activities");
            if (activityJsonArray.length() != 0) {
                //Set isLoading to false to allow loading of the next part
                isLoading = false;
                parseActivities(activityJsonArray);
            }
        }
        catch (Exception ex) {
            showingDetails = false;
            ex.printStackTrace();
        }
    }

    /**
     * @param activityJsonArray Json Array to parse
     * Parses array and adds details to array list
     */
    private void parseActivities(JSONArray activityJsonArray) {
        // Every field is read with getString, which throws if a key is absent; the catch then
        // skips the remaining items and the UI updates below, while items added before the failure
        // stay in the list.
        try {
            for (int i = 0; i < activityJsonArray.length(); i++) {
                JSONObject activityItem = activityJsonArray.getJSONObject(i);
                ActivityItem item = new ActivityItem();
                item.setAssignedTo(activityItem.getString("assigned_to"));
                item.setActivityId(activityItem.getString("activity_id"));
                item.setTitle(activityItem.getString("title"));
                item.setDateFrom(activityItem.getString("date_from"));
                item.setDateTo(activityItem.getString("date_to"));
                item.setTimeFrom(activityItem.getString("time_from"));
                item.setTimeTo(activityItem.getString("time_to"));
                item.setDetails(activityItem.getString("details"));
                item.setCreatedBy(activityItem.getString("created_by"));
                item.setLocation(activityItem.getString("location"));
                item.setRequiredItems(activityItem.getString("required_items"));
                item.setTeacherImageUrl(activityItem.getString("teacher_image_url"));
                item.setRead(activityItem.getString("is_read"));
                // attachment_urls must exist, but each entry adds a url and a file_size only when
                // present, so the two lists can end up with different lengths.
                JSONArray attachments = activityItem.getJSONArray("attachment_urls");
                ArrayList<String>attachmentUrls = new ArrayList<>();
                ArrayList<String>fileSizes = new ArrayList<>();
                if(attachments.length()!=0) {
                    for(int j=0;j<attachments.length();j++) {
                        JSONObject attachment = attachments.getJSONObject(j);
                        if (attachment.has("url")) {
                            attachmentUrls.add(attachment.getString("url"));
                        }
                        if(attachment.has("file_size")) {
                            fileSizes.add(attachment.getString("file_size"));
                        }
                    }
                }
                item.setAttachmentUrls(attachmentUrls);
                item.setFileSizes(fileSizes);
                activities.add(item);
            }
            //Inform adapter that data set is updated
            activityAdapter.notifyDataSetChanged();
            //Hide Loading Progress bars if visible
            loadingProgressBar.setVisibility(View.INVISIBLE);
            noActivitiesText.setVisibility(View.INVISIBLE);
            //Set isLoading to false to indicate that data is no more loading
            isLoading = false;
            //Hide bottom progress bar
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex) {
            showingDetails = false;
            ex.printStackTrace();
        }
    }

    /**
     * Fetches data from the server, or from cache when offline
     */
    private void loadFromCacheOrShowError() {
        try {
            // Online path: the offset is the current list size, which is 0 after initViews or
            // reloadList.
            if(NetworkUtil.getConnectivityStatus(getActivity())!=NetworkUtil.NO_CONNECTION) {
                if(activities!=null) {
                    //Show progress bar and fetch data
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    fetchActivities(activities.size());
                }
            }
            else {
                // Offline path: hide the spinner and replay the cached page if one exists and its
                // status is true.
                showingDetails = false;
                loadingProgressBar.setVisibility(View.INVISIBLE);
                if(getActivity()!=null) {
                    //Not connected to network, fetch cached data
                    String cacheKey = ((MainActivity)getActivity()).getCacheKey("activity");
                    if(((MainActivity)getActivity()).hasCachedData(cacheKey)) {
                        ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        try {
                            JSONObject data = new JSONObject(((MainActivity)getActivity()).getCachedData(cacheKey).toString());
                            if(data.getBoolean("status")) {
                                handleResponse(data);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else {
                        // The empty text appears only when nothing has been loaded or requested
                        // yet, so an existing list stays on screen offline.
                        if(pageNumber==0)noActivitiesText.setVisibility(View.VISIBLE);
                        ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
        }
        catch (Exception ex) {
            showingDetails = false;
            ex.printStackTrace();
        }
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerViewActivities);
        noActivitiesText = (TextView)view.findViewById(R.id.textViewNoActivitiesFound);
        bottomProgressBar = (RelativeLayout)view.findViewById(R.id.relativeLayoutBottomProgressBar);
        loadingProgressBar = (RelativeLayout)view.findViewById(R.id.relativeLayoutLoadingProgressBar);

        // The adapter is built on this exact list, which is why later code mutates it in place
        // instead of replacing it.
        activities = new ArrayList<>();
        activityAdapter = new ActivityListAdapter(getActivity(), activities);
        layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(activityAdapter);


        //Add click listener
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Fragment fragment = new FragmentActivityDetails();
                Bundle arguments = new Bundle();
                // The selected ActivityItem itself is passed, cast to Serializable, with type
                // "load", so the details screen can show it without a fetch.
                arguments.putSerializable("activity", (Serializable) activities.get(position));
                arguments.putString("type", "load");
                fragment.setArguments(arguments);
                if(getActivity()!=null)
                    ((MainActivity)getActivity()).replaceWithFragment(fragment);
            }
        }));
        try {
            // Created here but only registered in onStart. "childSwitchNotification" rebuilds the
            // list for the new child; "entityRead" marks the item with the given id read.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.getAction()!=null) {
                        if(intent.getAction().equals("childSwitchNotification")) {
                            reloadList();
                        }
                        else if(intent.getAction().equals("entityRead")) {
                            //Update info at the particular location
                            if(intent.getExtras()!=null) {
                                String readId = intent.getStringExtra("id");
                                markActivityRead(readId);
                            }
                        }
                    }
                }
            };
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param offSet offset for which activities are to be fetched
     */
    public void fetchActivities(final int offSet) {
        //Hide UI Elements
        if(pageNumber==0) {
            noActivitiesText.setVisibility(View.INVISIBLE);
        }
        //increase page number
        pageNumber++;
        //Send a post request to fetch activities
        StringRequest request = new StringRequest(Request.Method.POST, getStudentActivityList(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray activityJsonArray = jsonObject.getJSONArray("activities");
                        // A non-empty array re-enables paging before parsing; a true status with
                        // an empty array changes nothing.
                        if (activityJsonArray.length() != 0) {
                            //Set isLoading to false to allow loading of the next part
                            isLoading = false;
                            if(pageNumber==1) {
                                //Save response for future usage
                                if(getActivity()!=null)((MainActivity)getActivity()).cacheData(jsonObject.toString(), "activity");
                            }
                            parseActivities(activityJsonArray);
                        }
                    } else {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        //No more data exists for parent.. Display no activities found page
                        if(pageNumber==1) {
                            noActivitiesText.setVisibility(View.VISIBLE);
                        }
                        else {
                            if(getActivity()!=null)
                                Toast.makeText(getActivity(), getResources().getString(R.string.no_more_activities), Toast.LENGTH_SHORT).show();
                        }
                        isLoading = true;
                        bottomProgressBar.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showingDetails = false;
                    loadingProgressBar.setVisibility(View.INVISIBLE);
                    if(getActivity()!=null)
                        Toast.makeText(getActivity(), getResources().
                                getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server error: both spinners are hidden and a generic toast shown.
                loadingProgressBar.setVisibility(View.INVISIBLE);
                bottomProgressBar.setVisibility(View.INVISIBLE);
                showingDetails = false;
                if(getActivity()!=null)
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields read from the session on each request; offset tells the
                // server where the batch starts.
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type", "parent");
                params.put("offset", String.valueOf(offSet));
                return params;
            }
        };
        // 15-second initial timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy( 15000,  1,  1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);
    }

    /**
     * With an "id" argument and a connection, the details screen opens first and the list loads
     * 500 ms later in the background; otherwise the list loads directly.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if(getArguments()!=null && NetworkUtil.getConnectivityStatus(getActivity())!=NetworkUtil.NO_CONNECTION) {
                //Open activity details of the mentioned ID
                showingDetails = true;
                activityId = getArguments().getString("id");
                openActivityDetails();
                //Load other details in background as user returns back..
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFromCacheOrShowError();
                    }
                }, 500);
            }
            else {
                loadFromCacheOrShowError();
            }
        }
        catch (Exception ex) {
            showingDetails = false;
            ex.printStackTrace();
        }
        //work on scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is stored, so loadMoreIfNeeded runs once scrolling has fully
                // stopped.
                if(newState== RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = newState;
                    loadMoreIfNeeded();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Snapshot of the layout after each scroll step, read later by loadMoreIfNeeded.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lay_fragment_activity_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Change toolbar title
        if(getActivity()!=null) {
            // showingDetails picks the toolbar title between details and list.
            if(showingDetails) {
                ((MainActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_activity_details));
            }
            else {
                ((MainActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_activity_list));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Paired with onStop, so broadcasts are handled only while the fragment is started and
            // those sent while stopped are not received.
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");
            filter.addAction("entityRead");
            if(getActivity()!=null)
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if(getActivity()!=null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static {
        // Loads the native library that provides getStudentActivityList.
        System.loadLibrary("native-lib");
    }
}
