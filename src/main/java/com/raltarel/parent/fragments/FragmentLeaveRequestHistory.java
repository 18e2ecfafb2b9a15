/*
 * Shows the current student's leave requests, fetched in one POST, caches the first non-empty
 * reply for offline display, and opens a form for a new request. initViews builds the views,
 * adapter, create button and child-switch receiver; onActivityCreated then calls
 * loadLeaveRequests, which fetches online or replays the cache offline, both ending in
 * addLeaveRequests. After a request is sent, HistoryRefreshListener clears the list and fetches
 * again; a child-switch broadcast does the same through resetLeaveRequests. pageCount is shared by
 * these paths so the fetch's reply can tell whether it answers the first request.
 */
package com.raltarel.parent.fragments;

import adapters.LeaveRequestAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;
import com.raltarel.parent.util.WebUtil;

import models.LeaveRequestItem;
import session.SessionManager;
import broadcast.LocalBroadcastHelper;
import connectivity.NetworkUtil;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//fragment which shows leave request history of student and allows sending of leave requests for a child
public class FragmentLeaveRequestHistory extends Fragment {

  static {
        // Loaded once when the class initializes, so the native URL method can be called from any
        // instance.
        System.loadLibrary("native-lib");
    }

    //native method which return url for fetching leave request for a specific child
    private native static String getLeaveRequestByStudentId();

    private LeaveRequestAdapter adapter;
    private ArrayList<LeaveRequestItem> leaveRequests;
    private TextView noRequestsText;
    private RelativeLayout loadingProgressBar;
    private FloatingActionButton createButton;
    /**
     * Raised before each fetch and by each cache load; a reply seeing 1 caches its data, and the
     * reset paths set it back to 0.
     */
    private int pageCount = 0;
    private BroadcastReceiver refreshReceiver;

    public FragmentLeaveRequestHistory() {
        // Required empty public constructor
    }


    /**
     * An inner class so it can reach this fragment's fields; a new instance is handed to each
     * create form through setListener.
     */
    class HistoryRefreshListener implements FragmentCreateLeaveRequest.LeaveRequestListener{

        @Override
        public void onLeaveRequestSent() {

            try {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().X0();
                    //fetch new leave requests
                    updateToolbarTitle();
                    // Resetting pageCount before fetching makes the reply count as the first page,
                    // so the refreshed list replaces the cache.
                    pageCount = 0;
                    leaveRequests.clear();
                    adapter.notifyDataSetChanged();
                    // Shows the loading bar and fetches directly, without the connectivity check
                    // done by loadLeaveRequests.
                    loadingProgressBar.setVisibility(RelativeLayout.VISIBLE);
                    fetchLeaveRequests();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    //method adds leave request to list object
    private void addLeaveRequests(JSONArray leaveRequestArray) {

        try {

            // Every field is optional: a missing key just leaves that setter uncalled for the
            // item.
            for (int i = 0; i < leaveRequestArray.length(); i++) {
                JSONObject lObject = leaveRequestArray.getJSONObject(i);
                LeaveRequestItem item = new LeaveRequestItem();

                if (lObject.has("id")) {
                    item.setId(lObject.getString("id"));
                }
                if (lObject.has("from_date")) {
                    item.setFromDate(lObject.getString("from_date"));
                }
                if (lObject.has("to_date")) {
                    item.setToDate(lObject.getString("to_date"));
                }
                if (lObject.has("reason")) {
                    item.setReason(lObject.getString("reason"));
                }

                if (lObject.has("created_on")) {
                    item.setCreatedOn(lObject.getString("created_on"));
                }
                if (lObject.has("requested_for")) {
                    item.setRequestedFor(lObject.getString("requested_for"));
                }
                if (lObject.has("requested_to")) {
                    item.setRequestedTo(lObject.getString("requested_to"));
                }
                if (lObject.has("is_approved")) {
                    item.setApproved(lObject.getString("is_approved"));
                }

                if (lObject.has("is_read")) {
                    item.setRead(lObject.getString("is_read"));
                }
                leaveRequests.add(item);

            }

            // After a batch, the loading bar and empty text are hidden and the create button is
            // shown.
            loadingProgressBar.setVisibility(View.INVISIBLE);
            noRequestsText.setVisibility(RelativeLayout.INVISIBLE);
            createButton.setVisibility(FloatingActionButton.VISIBLE);
            adapter.notifyDataSetChanged();

            // Runs for both network and cache batches; the cache path is only taken offline, so
            // there the mark is skipped unless the connection returned in between.
            if (NetworkUtil.getConnectionType(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                //mark all leave requests for particular child as read
                WebUtil.markEntityAsRead(getActivity(), "-1", "6");

            }


        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    //load leave request
    private void loadLeaveRequests() {
        try {
            if (NetworkUtil.getConnectionType(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                // leaveRequests is null only if initViews failed before creating it.
                if (leaveRequests != null) {
                    //show loading progress bar
                    loadingProgressBar.setVisibility(RelativeLayout.VISIBLE);
                    fetchLeaveRequests();
                }
            } else {
                //show cached leave requests or no internet message
                if (getActivity() != null) {

                    // The same cache slot is written under "leave_request" by the first non-empty
                    // reply in fetchLeaveRequests.
                    String mKey = ((MainActivity) getActivity()).getCacheKey("leave_request");

                    if (((MainActivity) getActivity()).hasCache(mKey)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        try {
                            JSONObject cachedObject = new JSONObject((((MainActivity) getActivity()).getCache(mKey)).toString());
                            if (cachedObject.getBoolean("status")) {
                                handleCachedLeaveRequests(cachedObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Offline with no cache shows the empty text and an error message.
                        noRequestsText.setVisibility(RelativeLayout.VISIBLE);
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //initialises different views for this fragment
    private void initViews(View view) {

        // The RecyclerView is kept only as a local; later updates go through the adapter and
        // leaveRequests.
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerLeaveRequests);
        noRequestsText = (TextView) view.findViewById(R.id.textViewNoLeaveRequestsFound);
        loadingProgressBar = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoadingProgressBar);
        createButton = (FloatingActionButton) view.findViewById(R.id.floatingActionButtonCreateLeaveApplication);

        //set recycler view
        leaveRequests = new ArrayList<>();
        adapter = new LeaveRequestAdapter(getActivity(), leaveRequests);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.F2(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        //create button click listener
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentCreateLeaveRequest createLeaveRequest = new FragmentCreateLeaveRequest();
                // The listener lets the form ask this list to reload after a request is sent.
                createLeaveRequest.setListener(new HistoryRefreshListener());

                if (getActivity() != null) {

                    ((MainActivity) getActivity()).addFragment(createLeaveRequest);
                }
            }
        });

        //broadcast receiver for child switch
        try {
            // Reacts only to "childSwitchNotification"; any other action reaching it is ignored.
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals("childSwitchNotification")) {

                            //reset the leave request page
                            resetLeaveRequests();
                        }
                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //method resets the leave request page
    private void resetLeaveRequests() {
        //clear and reset the recylerView
        leaveRequests.clear();
        adapter.notifyDataSetChanged();
        // pageCount back to 0, so the next reply is cached for the new child.
        pageCount = 0;
        //fetch leave request for new child
        loadLeaveRequests();
    }


    //method shows cached leave request if no internet is available
    private void handleCachedLeaveRequests(JSONObject jsonObject) {

        // Counts the cached load as a page, so a later reply is not cached over it.
        pageCount++;

        try {

            // Same "leave_requests" key as the network reply, since the whole reply object is
            // cached.
            JSONArray leaveRequestArray = jsonObject.getJSONArray("leave_requests");
            if (leaveRequestArray.length() != 0) {
                addLeaveRequests(leaveRequestArray);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    //update toolbar title
    private void updateToolbarTitle() {
        //set toolbar tiltle
        if (getActivity() != null) {

            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_leave_requests));

        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLeaveRequests();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_leave_request_list, container, false);
        // The empty click listener makes the root clickable, so taps on this screen are consumed
        // instead of reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        updateToolbarTitle();

        //hide options menu
        try {
            // Turns off the options menu of the target fragment, if one was set.
            if (getTargetFragment() != null) {
                getTargetFragment().setHasOptionsMenu(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered in onStart and removed in onStop, so a child switch broadcast while
            // stopped does not reload this list.
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");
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


    //method fetches leave requests in database for particular child
    public void fetchLeaveRequests() {

        // The empty text is hidden only before the first request.
        if (pageCount == 0) {
            noRequestsText.setVisibility(View.INVISIBLE);

        }

        pageCount++;


        // No offset is posted, so each call sends the same parameters for the current student.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getLeaveRequestByStudentId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //parse json
                    JSONObject respObject = new JSONObject(response);
                    //check status response
                    boolean status = respObject.getBoolean("status");
                    if (status) {
                        // leave request fetch successful
                        if (respObject.has("leave_requests")) {


                            JSONArray leaveRequestArray = respObject.getJSONArray("leave_requests");
                            // Only a non-empty first reply is cached, so an empty reply leaves any
                            // earlier cache in place.
                            if (leaveRequestArray.length() != 0) {
                                if(pageCount == 1 && getActivity() != null){
                                (((MainActivity)getActivity())).saveCache(respObject.toString(),"leave_request"); }
                                addLeaveRequests(leaveRequestArray);
                            }
                        }
                        loadingProgressBar.setVisibility(RelativeLayout.INVISIBLE);
                        // Also covers a true status without the "leave_requests" key, which leaves
                        // the list empty.
                        if (leaveRequests.isEmpty()) {
                            noRequestsText.setVisibility(RelativeLayout.VISIBLE);
                        }

                    } else {
                        //hide loading progress bar
                        loadingProgressBar.setVisibility(RelativeLayout.INVISIBLE);
                        noRequestsText.setVisibility(RelativeLayout.VISIBLE);
                    }

                    // Shown after any parsed reply, including a false status, so a parent with no
                    // requests can still create one.
                    createButton.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    loadingProgressBar.setVisibility(RelativeLayout.INVISIBLE);
                    noRequestsText.setVisibility(RelativeLayout.VISIBLE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the empty text even if earlier items are on screen, and
                // leaves the create button as it was.
                loadingProgressBar.setVisibility(RelativeLayout.INVISIBLE);
                noRequestsText.setVisibility(RelativeLayout.VISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type", "parent");
                return params;
            }

        };
        // Volley's DefaultRetryPolicy: a 15-second initial timeout, at most one retry, backoff
        // multiplier 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (15000, 1, 1));
        //Adding the method to the queue by calling the method
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(jsonObjectRequest);
    }


}
