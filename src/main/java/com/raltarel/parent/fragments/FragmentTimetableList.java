package com.raltarel.parent.fragments;

import adapters.TimetableAdapter;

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
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import models.TimetableItem;

import utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import session.SessionManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import network.VolleySingleton;

/**
 * Shows the timetable for the current child, either from the server or from cache when offline. It
 * assumes it is hosted by MainActivity, since getActivity() is cast to it throughout.
 */
public class FragmentTimetableList extends Fragment {

    private ArrayList<TimetableItem> timetableItems; //ArrayList to hold the timetable items
    private TimetableAdapter adapter; //Adapter to bind the list items
    private TextView noDataText; //Text View to show that no data is shown
    private RelativeLayout loadingProgressBar; //Layout to show the loading view
    /**
     * It is reset to 0 on a child switch. A response cached at value 1 is the first load after
     * that reset, and the no-data text is hidden only while it is still 0.
     */
    private int requestCount = 0; //Integer to check the number of times the request is made
    private BroadcastReceiver childSwitchReceiver; //Broadcast receiver for the child switch

    public FragmentTimetableList() {

    }

    /* Override Functions */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run initViews by now, so the list, adapter and views used by
        // loadTimetable exist.
        loadTimetable(); //loads the timetable
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.lay_fragment_timetable, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_timetable)); //Sets the title
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered only while started. Switches that happen while stopped are missed, and
            // the list keeps the earlier child's entries.
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(childSwitchReceiver, filter);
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
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(childSwitchReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Functions */

    /**
     * Initialise the views in the fragment
     *
     * @param rootView inflated view of the fragment
     */
    private void initViews(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerTimetable);
        noDataText = (TextView) rootView.findViewById(R.id.textViewNoTimetableFound);
        loadingProgressBar = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutLoadingProgressBar);

        timetableItems = new ArrayList<>();
        adapter = new TimetableAdapter(getActivity(), timetableItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        try {
            // The action must equal the string used by whoever sends the child switch broadcast.
            childSwitchReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals("childSwitchNotification"))
                            resetList();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the current list and loads new List after a local broadcast
     */
    private void resetList() {
        // The list is cleared before reloading because parsing only appends. The count is set to 0
        // so the next server response is written to cache.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        timetableItems.clear();
        adapter.notifyDataSetChanged();
        requestCount = 0;
        loadTimetable();
    }

    /**
     * Load the timetable from the server if the internet connection is available
     * If not load the cached value from the cache
     */
    private void loadTimetable() {
        try {
            // The cache is used only when there is no connection. Any connected state goes to the
            // server.
            if (NetworkUtil.getConnectivityStatus(getActivity()) == NetworkUtil.TYPE_NOT_CONNECTED) {
                if (getActivity() != null) {
                    // Reads use getCacheKey("timetable"), while writeCache is given "timetable"
                    // directly. The names must stay identical.
                    String cacheKey = ((MainActivity) getActivity()).getCacheKey("timetable");

                    if (((MainActivity) getActivity()).isCacheAvailable(cacheKey)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        try {
                            Object cachedResponse = ((MainActivity) getActivity()).readCache(cacheKey);
                            // If the cache cannot be parsed, or its status is not true, the list
                            // stays empty and no no-data text is shown.
                            JSONObject jsonResponse = new JSONObject(cachedResponse.toString());
                            if (jsonResponse.getBoolean("status")) {
                                parseCachedResponse(jsonResponse); //Parse the cached response
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            } else {
                if (timetableItems != null) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    fetchTimetableFromServer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the response from the server when no internet connection is present
     *
     * @param mCachedResponse cached response from the server
     */
    private void parseCachedResponse(final JSONObject mCachedResponse) {
        // Counting the cached load means a later online fetch runs at count 2. That fetch neither
        // rewrites the cache nor hides the no-data text first.
        requestCount++;
        try {
            JSONArray jsonArray = mCachedResponse.getJSONArray("timetable");
            if (jsonArray.length() != 0) {
                parseTimetableArray(jsonArray); //Parse the timatble array
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the server to fetch all the timetable
     */
    public void fetchTimetableFromServer() {
        // The no-data text is hidden only before the first request after a reset or after
        // creation.
        if (requestCount == 0) {
            noDataText.setVisibility(View.INVISIBLE); //Hides the Text view showing no data
        }

        requestCount++;
        // The native call supplies the request URL. This depends on native-lib being loaded in the
        // static block.
        StringRequest strRequest = new StringRequest(Request.Method.POST, getParentTimetable(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response); //Converting the response into a JSONObject
                            if (jsonObject.getBoolean("status")) {
                                //Converting the timetable data into a JSONArray
                                JSONArray jsonArray = jsonObject.getJSONArray("timetable");
                                // A true status with an empty array skips both caching and
                                // parsing.
                                if (jsonArray.length() != 0) {
                                    //Caching the response for the first request only
                                    if (requestCount == 1) {
                                        if (getActivity() != null) {
                                            ((MainActivity) getActivity()).writeCache(jsonObject.toString(), "timetable"); //Call the function to set the value to the cache
                                        }

                                    }
                                    parseTimetableArray(jsonArray); //Parse the timetable array
                                } else {
                                    loadingProgressBar.setVisibility(View.INVISIBLE);
                                    noDataText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A false status is shown as no data, and the progress view is
                                // hidden.
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                            noDataText.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached when the request times out after its retry, or when the server
                        // returns an error status.
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        noDataText.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // These become the POST form body. The session is queried again for every request,
                // so a child switch changes the student id sent.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("token", SessionManager.getInstance(getActivity()).getToken());
                parameters.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                parameters.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                parameters.put("type", "parent");
                return parameters; //Returning the parameter
            }
        };
        // 15000 ms for the first try plus one retry. Volley adds the timeout times 1.0, so the
        // retry allows 30000 ms.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        strRequest.setTag(this);

        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(strRequest);
    }

    /**
     * Parses a JSON Array of timetable items from the server
     *
     * @param jsonArray array of timetable items
     */
    private void parseTimetableArray(JSONArray jsonArray) {
        try {
            // Any missing key throws and ends the loop. Earlier items remain in the list and are
            // shown, and an error message appears.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                TimetableItem timetableItem = new TimetableItem();
                timetableItem.setTitle(jsonObject.getString("title")); //Set Title
                timetableItem.setAssignedTo(jsonObject.getString("assigned_to")); //Set Assigned To
                timetableItem.setTimetableId(jsonObject.getString("timetable_id")); //Set timetable Id
                timetableItem.setDetails(jsonObject.getString("details")); //Set Details
                timetableItem.setStartDate(jsonObject.getString("start_date")); //Set Start Date
                timetableItem.setEndDate(jsonObject.getString("end_date")); //Set End Date
                timetableItem.setCreatedOn(jsonObject.getString("created_on")); //Set Created on Date
                timetableItem.setCreatedBy(jsonObject.getString("created_by")); //Set Created by

                // Attachment URLs and file sizes are filled in lockstep, so the same index pairs
                // each URL with its size.
                JSONArray attachmentArray = jsonObject.getJSONArray("attachment_urls");
                ArrayList<String> attachmentUrls = new ArrayList<>();
                ArrayList<String> fileSizes = new ArrayList<>();

                if (attachmentArray.length() != 0) {
                    for (int j = 0; j < attachmentArray.length(); j++) {
                        JSONObject attachmentObject = attachmentArray.getJSONObject(j);
                        attachmentUrls.add(attachmentObject.getString("url")); //Adding the url to the arraylist
                        fileSizes.add(attachmentObject.getString("file_size")); //Adding the size of the file to the array list
                    }
                }
                timetableItem.setAttachmentUrls(attachmentUrls); //Set Attachment urls
                timetableItem.setFileSizes(fileSizes); //Set file sizes
                timetableItems.add(timetableItem);
            }
            adapter.notifyDataSetChanged();
            noDataText.setVisibility(View.INVISIBLE);
            loadingProgressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
            loadingProgressBar.setVisibility(View.INVISIBLE);
            if (timetableItems.isEmpty()) {
                noDataText.setVisibility(View.VISIBLE);
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static native String getParentTimetable();

    static {
        // Static initializer, so the library is loaded before getParentTimetable is first called.
        System.loadLibrary("native-lib");
    }
}
