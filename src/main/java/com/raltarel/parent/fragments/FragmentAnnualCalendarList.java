/*
 * Shows the parent's annual calendar entries from one request to a URL that a native method
 * returns; the first successful response is cached and replayed when offline. onActivityCreated
 * calls loadData, which either sends fetchCalendar or passes cached JSON to handleResponse. Both
 * paths end in parseCalendar, which appends to the list shared with the adapter. A local broadcast
 * receiver, registered from onStart to onStop, clears and reloads the list when the selected child
 * changes.
 */
package com.raltarel.parent.fragments;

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

import adapters.AnnualCalendarAdapter;
import models.AnnualCalendarItem;
import network.VolleySingleton;
import session.SessionManager;
import utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentAnnualCalendarList extends Fragment {
    private ArrayList<AnnualCalendarItem> calendarItems;
    private AnnualCalendarAdapter calendarAdapter;
    private TextView noCalendarText;
    private RelativeLayout loadingProgressBar;
    /**
     * Counts requests or cached replays since the last reset; only a response seen while it equals
     * 1 is cached, and it controls whether the empty text is hidden before a fetch.
     */
    private int pageNumber = 0;
    private BroadcastReceiver receiver;

    private static native String getParentAnnualCalendar();
    /**
     * @param response Response to parse
     * Adds parsed calendarItems to the list
     */
    private void parseCalendar(JSONArray response) {
        // A missing key makes getString throw, skipping the remaining items and leaving the
        // spinner visible; items parsed before it stay in the list.
        try {
            //Loop through all items and fill details
            for (int i = 0; i < response.length(); i++) {
                JSONObject calendarItem = response.getJSONObject(i);
                AnnualCalendarItem item = new AnnualCalendarItem();
                item.setId(calendarItem.getString("id"));
                item.setTitle(calendarItem.getString("title"));
                item.setDescription(calendarItem.getString("description"));
                item.setCreatedBy(calendarItem.getString("created_by"));
                item.setCreatedOn(calendarItem.getString("created_on"));
                ArrayList<String>attachmentUrls = new ArrayList<>();
                ArrayList<String>fileSizes = new ArrayList<>();
                // Each entry carries exactly one attachment and one size, wrapped in
                // single-element lists for the adapter.
                attachmentUrls.add(calendarItem.getString("attachment"));
                fileSizes.add(calendarItem.getString("file_size"));
                item.setAttachments(attachmentUrls);
                item.setFileSizes(fileSizes);
                calendarItems.add(item);
            }
            //Inform adapter of data set change
            calendarAdapter.notifyDataSetChanged();
            //Hide Loading Progress bar
            loadingProgressBar.setVisibility(View.INVISIBLE);
            noCalendarText.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks if connection is available or not and starts loading accordingly
     */
    private void loadData() {
        try {
            // Online: spinner on, then request; the null check guards calls made before initViews
            // created the list.
            if(NetworkUtil.getConnectivityStatus(getActivity())!=NetworkUtil.NO_CONNECTION) {
                if(calendarItems!=null) {
                    //Show progress bar and fetch data
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    fetchCalendar();
                }
            }
            else {
                // Offline: replay the cached "calendar" response if present and its status is
                // true, otherwise show the empty text and a connection error.
                if(getActivity()!=null) {
                    String cacheKey = ((MainActivity)getActivity()).getCacheKey("calendar");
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
                        noCalendarText.setVisibility(View.VISIBLE);
                        ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param view Layout View
     * Initializes all layout elements and assigns required values to them
     */
    private void initViews(View view) {
        loadingProgressBar = (RelativeLayout)view.findViewById(R.id.relativeLayoutLoadingProgressBar);
        RecyclerView recyclerAnnualCalendar = (RecyclerView)view.findViewById(R.id.recyclerAnnualCalendar);
        noCalendarText = (TextView)view.findViewById(R.id.textViewNoAnnualCalendarFound);

        // The adapter holds this same list, so it is cleared and appended in place rather than
        // replaced.
        calendarItems = new ArrayList<>();
        calendarAdapter = new AnnualCalendarAdapter(getActivity(), calendarItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAnnualCalendar.setLayoutManager(layoutManager);
        recyclerAnnualCalendar.setAdapter(calendarAdapter);
        try {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the child switch action is handled; any other action is ignored.
                    if(intent.getAction()!=null && intent.getAction().equals("childSwitchNotification")) {
                        reloadOnChildSwitch();
                    }
                }
            };
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resetting pageNumber makes the next successful response count as the first page, so it
     * replaces the cache for the new child.
     */
    private void reloadOnChildSwitch() {
        calendarItems.clear();
        calendarAdapter.notifyDataSetChanged();
        pageNumber = 0;
        loadData();
    }

    /**
     * @param response Response to process
     * Processes response data and adds items to existing list
     */
    private void handleResponse(JSONObject response) {
        // Used for cached JSON; bumping pageNumber mirrors fetchCalendar so later fetches are not
        // treated as the first page.
        pageNumber++;
        try {
            JSONArray studentJsonArray = response.getJSONArray("annual_calendar");
            if (studentJsonArray.length() != 0) {
                //Add data to list
                parseCalendar(studentJsonArray);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetch annual calendar from server
     */
    public void fetchCalendar() {
        // Sends no offset, so the whole calendar arrives in one response; pageNumber is raised
        // before the request is queued.
        if(pageNumber==0) {
            noCalendarText.setVisibility(View.INVISIBLE);
        }
        pageNumber++;
        StringRequest request = new StringRequest(Request.Method.POST,
                getParentAnnualCalendar(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray calendarJsonArray = jsonObject.getJSONArray("annual_calendar");
                        // An empty array is neither cached nor parsed and shows the empty text
                        // instead.
                        if(calendarJsonArray.length()!=0) {
                            if(pageNumber==1) {
                                //Save response for future usage
                                if(getActivity()!=null)((MainActivity)getActivity()).cacheData(jsonObject.toString(), "calendar");
                            }
                            parseCalendar(calendarJsonArray);
                        }
                        else {
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                            noCalendarText.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        noCalendarText.setVisibility(View.VISIBLE);
                     }
                }
                catch (Exception ex) {
                    // A parse failure shows both the empty text and a generic toast.
                    loadingProgressBar.setVisibility(View.INVISIBLE);
                    noCalendarText.setVisibility(View.VISIBLE);
                    if(getActivity()!=null)
                        Toast.makeText(getActivity(), getResources().
                                getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingProgressBar.setVisibility(View.INVISIBLE);
                noCalendarText.setVisibility(View.VISIBLE);
                if(getActivity()!=null)
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields are token, parentId, schoolId and the fixed type "parent".
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
                params.put("type", "parent");
                return params;
            }
        };
        // 15-second initial timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy( 15000,  1,  1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has called initViews, so the list, adapter and views exist when
        // loading starts.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lay_fragment_annual_calendar, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title each time the fragment resumes.
        if(getActivity()!=null) {
            ((MainActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_annual_calendar));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Paired with the unregister in onStop, so reloads happen only while the fragment is
            // started.
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");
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
        // Loads the native library that provides getParentAnnualCalendar.
        System.loadLibrary("native-lib");
    }

}
