/*
 * Shows a list of syllabus entries for the current student. The entries come from a server
 * request, or from the copy MainActivity cached earlier when the device is offline. onCreateView
 * builds the views, the adapter and the child-switch receiver, then onActivityCreated calls
 * loadSyllabus to choose the cache path or the network path. Both paths pass a non-empty array to
 * parseSyllabusArray, which appends to the syllabusItems list the adapter draws from. Between
 * onStart and onStop, a child-switch broadcast cancels this fragment's pending requests, clears
 * the list, zeroes requestCount and loads again.
 */
package com.raltarel.parent.fragments;

import adapters.SyllabusAdapter;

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

import models.SyllabusItem;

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
 * Every getActivity() result is cast to MainActivity for cache, message and toolbar calls, so the
 * host activity must be of that type.
 */
public class FragmentSyllabusList extends Fragment {

    /**
     * Created once in initViews and afterwards only cleared or appended to, each change followed
     * by adapter.notifyDataSetChanged().
     */
    private ArrayList<SyllabusItem> syllabusItems; //ArrayList of Syllabus Items
    private SyllabusAdapter adapter; //Adapter to bind the items
    private TextView noDataText; //Text to be shown when no data
    private RelativeLayout loadingProgressBar; //Relative layout for the loading process...
    /**
     * Both cached and server loads increment this. A value of 1 inside onResponse marks the first
     * request since the last reset, and only that response is written to the cache.
     */
    private int requestCount = 0; //Number of requests made since the list was last reset
    /**
     * Created in initViews, registered in onStart and unregistered in onStop, so it only reacts
     * while the fragment is started.
     */
    private BroadcastReceiver childSwitchReceiver; //Broadcast Receiver

    public FragmentSyllabusList() {

    }

    /* Override Functions */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so noDataText, loadingProgressBar and syllabusItems are already
        // set when loadSyllabus uses them.
        loadSyllabus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.lay_fragment_syllabus_list, container, false);
        // Fields must be set here before onActivityCreated and onStart use them; onStart registers
        // childSwitchReceiver, which is created inside initViews.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null once the fragment is detached, so the title is only set while
        // attached.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_syllabus)); //Set Toolbar Title
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try{
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");
            if (getActivity() != null) {
                // Broadcasts sent while the fragment is stopped are not received, so a child
                // switch then does not reload this list.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(childSwitchReceiver, filter);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            if (getActivity() != null) {
                // Pairs with the registration in onStart so the receiver never outlives the
                // started state.
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(childSwitchReceiver); //Unregisters the local broadcast
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* Functions */

    /**
     * Initialise the View Items
     *
     * @param rootView same view created
     */
    private void initViews(final View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerSyllabus);
        noDataText = (TextView) rootView.findViewById(R.id.textViewNoSyllabusFound);
        loadingProgressBar = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutLoadingProgressBar);

        syllabusItems = new ArrayList<>();
        // The adapter is given the same list object that the parse methods fill and resetList
        // clears.
        adapter = new SyllabusAdapter(getActivity(), syllabusItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        try {
            // The IntentFilter already limits delivery to "childSwitchNotification"; onReceive
            // checks the action again before resetting.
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
        // Removes queued requests tagged with this fragment (see setTag below), so a reply for the
        // previous child cannot append to the new list.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        syllabusItems.clear();
        adapter.notifyDataSetChanged();
        // Zeroing lets the next fetch hide noDataText and write its reply to the cache as a first
        // request.
        requestCount=0;
        loadSyllabus();
    }

    /**
     * Load the syllabus either from cache or the server depending on network availability
     */
    private void loadSyllabus() {
        try {
            // Only the not-connected status uses the cache; any other connectivity status goes to
            // the server.
            if (NetworkUtil.getConnectivityStatus(getActivity()) == NetworkUtil.TYPE_NOT_CONNECTED) {
                if (getActivity() != null) {
                    // MainActivity builds the key from "syllabus", the same name writeCache
                    // receives when a server reply is stored.
                    String cacheKey = ((MainActivity)getActivity()).getCacheKey("syllabus");

                    if (((MainActivity) getActivity()).isCacheAvailable(cacheKey)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        try {
                            Object cachedResponse = ((MainActivity) getActivity()).readCache(cacheKey);
                            JSONObject jsonResponse = new JSONObject(cachedResponse.toString());
                            // A cached payload whose status is false shows nothing; the list and
                            // the visibility of both views stay as they were.
                            if (jsonResponse.getBoolean("status")) {
                                parseCachedResponse(jsonResponse); //Parse the cached response
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no network and no cache, the no-data text and an error message are
                        // shown.
                        noDataText.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            } else {
                // syllabusItems is null only before initViews has run, so no request starts before
                // the views exist.
                if (syllabusItems != null) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    fetchSyllabusFromServer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the cached response from the server
     *
     * @param mCachedResponse cached response from the server
     */
    private void parseCachedResponse(final JSONObject mCachedResponse) {
        // Counts the cached load as a request, so a later fetch without a reset neither hides
        // noDataText first nor caches its reply.
        requestCount++;
        try {
            JSONArray jsonArray = mCachedResponse.getJSONArray("syllabus");
            // An empty cached array leaves the list and noDataText unchanged.
            if (jsonArray.length() != 0) {
                parseSyllabusArray(jsonArray); //Parse the array
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST request to the server to get all the syllabus
     */
    public void fetchSyllabusFromServer() {
        // Only the first request since a reset hides the no-data text before the reply arrives.
        if(requestCount==0){
            noDataText.setVisibility(View.INVISIBLE); //Hides the Text view showing no data
        }

        requestCount++;
        // The target URL comes from the native method getParentSyllabusList.
        StringRequest strRequest = new StringRequest(Request.Method.POST, getParentSyllabusList(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response); //Converting the response into a JSONObject
                            // A reply with status false is handled like an empty list: the
                            // progress view hides and the no-data text shows.
                            if (jsonObject.getBoolean("status")) {
                                //Converting the syllabus data into a JSONArray
                                JSONArray jsonArray = jsonObject.getJSONArray("syllabus");
                                // An empty array is neither cached nor parsed, and counts as no
                                // data.
                                if (jsonArray.length() != 0) {
                                    //Caching the response for the first request only
                                    if (requestCount == 1) {
                                        // The whole object, status included, is cached, because
                                        // loadSyllabus checks status again when it reads the cache
                                        // back.
                                        if (getActivity() != null) {
                                            ((MainActivity) getActivity()).writeCache(jsonObject.toString(), "syllabus"); //Call the function to set the value to the cache
                                        }
                                    }
                                    parseSyllabusArray(jsonArray); //Parse the syllabus array
                                } else {
                                    loadingProgressBar.setVisibility(View.INVISIBLE);
                                    noDataText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Reached when the reply is not valid JSON or lacks status or
                            // syllabus; the user sees the no-data text and a toast.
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
                        // Called by Volley once the retry below is used up, or on an error
                        // response.
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        noDataText.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                // Volley sends these as the form body of the POST; the student id is converted
                // with String.valueOf.
                parameters.put("token", SessionManager.getInstance(getActivity()).getToken());
                parameters.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                parameters.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                parameters.put("type", "parent");
                return parameters; //Returning the parameter
            }
        };
        // The first attempt times out after 15000 ms and one retry is allowed. Volley grows the
        // timeout by 15000 × 1.0 to 30000 ms for the retry, so failure can take about 45 s to
        // report.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // This tag is what cancelAll(this) in resetList matches on.
        strRequest.setTag(this);

        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(strRequest);
    }

    /**
     * Parses the incoming array of syllabus
     *
     * @param jsonArray incoming array
     */
    private void parseSyllabusArray(JSONArray jsonArray) {
        try {
            // Items are appended after any already in the list, in array order.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                SyllabusItem syllabusItem = new SyllabusItem();
                //Setting the fields of the items
                syllabusItem.setSubject(jsonObject.getString("subject"));
                syllabusItem.setAssignedTo(jsonObject.getString("assigned_to"));
                syllabusItem.setSyllabusId(jsonObject.getString("syllabus_id"));
                syllabusItem.setDetails(jsonObject.getString("details"));
                syllabusItem.setStartDate(jsonObject.getString("start_date"));
                syllabusItem.setEndDate(jsonObject.getString("end_date"));
                syllabusItem.setCreatedOn(jsonObject.getString("created_on"));
                syllabusItem.setAssignedBy(jsonObject.getString("assigned_by"));

                // attachment_urls must be present, even if empty. Each entry adds its url and
                // file_size at the same index, so two attachments give two lists of size 2.
                JSONArray attachmentArray = jsonObject.getJSONArray("attachment_urls");
                ArrayList<String> attachmentUrls = new ArrayList<>();
                ArrayList<String> fileSizes = new ArrayList<>();

                // An empty attachment array still gives the item empty lists rather than none.
                if (attachmentArray.length() != 0) {
                    for (int j = 0; j < attachmentArray.length(); j++) {
                        JSONObject attachmentObject = attachmentArray.getJSONObject(j);
                        attachmentUrls.add(attachmentObject.getString("url")); //Adding the url to the arraylist
                        fileSizes.add(attachmentObject.getString("file_size")); //Adding the size of the file to the array list
                    }
                }
                syllabusItem.setAttachmentUrls(attachmentUrls);
                syllabusItem.setFileSizes(fileSizes);
                syllabusItems.add(syllabusItem);
            }
            // The adapter is notified once after the whole array is added, and then both the
            // progress view and the no-data text are hidden.
            adapter.notifyDataSetChanged();
            loadingProgressBar.setVisibility(View.INVISIBLE);
            noDataText.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented in native-lib and returns the URL used for the syllabus POST request.
     */
    private static native String getParentSyllabusList();

    //load the native library
    static {
        // Runs when the class is initialised, before getParentSyllabusList can be called; if the
        // library cannot load, the JVM throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
}
