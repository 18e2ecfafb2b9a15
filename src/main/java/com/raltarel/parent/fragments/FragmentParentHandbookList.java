/*
 * Shows the parent's handbook list in a vertical RecyclerView, filled by a network POST when
 * online or from cached JSON when offline. onCreateView builds the views, the shared items list
 * and the adapter before onActivityCreated starts the first load, so loadHandbooks depends on that
 * order. Both sources feed the same parse step, which appends HandbookItem objects to the list the
 * adapter reads and then hides the spinner and the empty text. A local broadcast receiver,
 * registered between onStart and onStop, clears the list and reloads when a child switch is
 * announced, and requestCount counts loads since the last reset so that only the first online
 * response is cached.
 */
package com.raltarel.parent.fragments;

import com.raltarel.parent.adapters.HandbookAdapter;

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

import com.raltarel.parent.models.HandbookItem;
import com.raltarel.parent.session.SessionManager;
import com.raltarel.parent.broadcast.LocalBroadcastHelper;
import com.raltarel.parent.utils.NetworkUtil;
import com.raltarel.parent.network.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentParentHandbookList extends Fragment {

    /**
     * Backing list shared with the adapter; it is changed in place and not replaced after
     * initViews, so the adapter must be notified after every change.
     */
    private ArrayList<HandbookItem> items;
    private HandbookAdapter adapter;
    /**
     * Counts loads since creation or the last reset; loadCachedHandbooks and requestHandbooks each
     * add one, requestHandbooks uses 0 to hide the empty text, and onResponse caches only when the
     * value is exactly 1 at response time.
     */
    private int requestCount = 0;
    private RelativeLayout loadingLayout;

    private TextView noHandbookText;
    /**
     * Created in initViews and registered in onStart, so it already exists by registration as long
     * as onCreateView ran first.
     */
    private BroadcastReceiver childSwitchReceiver;

    public FragmentParentHandbookList() {
        // Required empty public constructor
    }

    static {
        // Runs once when the class is initialised, before getParentHandbookList can be called.
        System.loadLibrary("native-lib");
    }

    /**
     * Supplies the URL string passed to the StringRequest in requestHandbooks.
     */
    private static native String getParentHandbookList();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the views, list and adapter that loadHandbooks touches
        // already exist.
        loadHandbooks();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.lay_fragment_parent_handbook_list, container, false);

        initViews(view);

        return view;
    }

    // initializing all the views
    private void initViews(View view) {

        loadingLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoadingProgressBar);

        RecyclerView recyclerHandbook = (RecyclerView) view.findViewById(R.id.recyclerParentHandbook);

        // text shown when no handbook is found
        noHandbookText = (TextView) view.findViewById(R.id.textViewNoHandbookFound);

        // items
        items = new ArrayList<>();

        // setting adapter
        adapter = new HandbookAdapter(getActivity(), items);

        // setting layout manager to recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerHandbook.setLayoutManager(layoutManager);

        recyclerHandbook.setAdapter(adapter);


        try {
            // Only the childSwitchNotification action triggers a reload; an intent with any other
            // action, or none, is ignored.
            childSwitchReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    if(intent.getAction() != null && intent.getAction().equals("childSwitchNotification")) {

                        resetAndReload();
                    }
                }
            };
        }catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Clearing and notifying before the reload keeps the previous child's items from appearing
     * beside the new ones, and resetting requestCount to 0 lets the next online response be cached
     * again.
     */
    private void resetAndReload() {
        items.clear();
        adapter.notifyDataSetChanged();
        requestCount = 0;
        loadHandbooks();
    }

    // method to load handbooks
    private void loadHandbooks() {

        try {
            // Offline, the cache is tried and the loading layout is never shown; online, the
            // spinner is shown and a request is sent.
            if (NetworkUtil.getConnectivityStatus(getActivity()) == NetworkUtil.NOT_CONNECTED) {
                if (getActivity() != null) {

                    // The lookup key is built by MainActivity from the name "handbook", the same
                    // name requestHandbooks passes to cacheData.
                    final String cacheKey = ((MainActivity) getActivity()).getCacheKey("handbook");
                    // load the cached data if there is any for this key
                    if (((MainActivity) getActivity()).isCached(cacheKey)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));

                        try {
                            // loading cached handbooks
                            JSONObject obj = new JSONObject(((MainActivity) getActivity()).getCachedData(cacheKey).toString());
                            // Cached JSON has the same shape as a server response; a false status
                            // shows nothing and leaves the empty text as it was.
                            if (obj.getBoolean("status")) {

                                loadCachedHandbooks(obj);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } else {

                        // With no network and no cache, the empty text is shown together with a
                        // connection error message.
                        noHandbookText.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            } else {

                // items is created in initViews, so this check keeps the request from starting
                // before the views exist.
                if (items != null) {

                    loadingLayout.setVisibility(View.VISIBLE);
                    requestHandbooks();
                }
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
    }

    // parsing and adding cached handbooks
    private void loadCachedHandbooks(JSONObject obj) {

        // Counting a cached load means a later online response gets requestCount 2 rather than 1
        // and is not cached, until resetAndReload sets it back to 0.
        requestCount++;

        try {

            JSONArray handbookBriefArray = obj.getJSONArray("parent_handbook");

            // An empty array adds nothing and leaves the empty text and spinner as they were.
            if (handbookBriefArray.length() != 0) {
                addHandbooks(handbookBriefArray);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the toolbar title each time the fragment resumes; the null check covers a
        // fragment that is no longer attached.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_handbook));
    }

    // adding handbooks from JSONArray
    private void addHandbooks(JSONArray o) {

        try {

            // Each JSON object becomes one HandbookItem; getString throws on a missing key, which
            // ends the loop and skips the notify and visibility updates below, while items already
            // added stay in the list.
            for (int i = 0; i < o.length(); i++) {

                JSONObject object = o.getJSONObject(i);

                HandbookItem handbookItem = new HandbookItem();

                handbookItem.setTitle(object.getString("title"));
                handbookItem.setDescription(object.getString("description"));
                handbookItem.setId(object.getString("id"));
                handbookItem.setCreatedBy(object.getString("created_by"));
                handbookItem.setCreatedOn(object.getString("created_on"));

                // Each item carries exactly one attachment URL and one file size, wrapped in
                // single-element lists because the setters take lists.
                ArrayList<String> attachmentUrlList = new ArrayList<>();
                ArrayList<String> fileSizeList = new ArrayList<>();

                attachmentUrlList.add(object.getString("attachment_url"));
                fileSizeList.add(object.getString("file_size"));

                handbookItem.setAttachmentUrls(attachmentUrlList);
                handbookItem.setFileSizes(fileSizeList);

                items.add(handbookItem);

            }

            // A single notify after the whole batch rather than one per insert.
            adapter.notifyDataSetChanged();

            loadingLayout.setVisibility(View.INVISIBLE);
            noHandbookText.setVisibility(View.INVISIBLE);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {

            IntentFilter intentFilter = new IntentFilter();
            // Must match the action string checked in the receiver's onReceive.
            intentFilter.addAction("childSwitchNotification");

            if(getActivity()!= null) {

                LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(
                        childSwitchReceiver,
                        intentFilter);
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
                // Because the receiver is removed in onStop, switch notifications sent while the
                // fragment is stopped are missed and trigger no reload.
                LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(childSwitchReceiver);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // requesting parent handbooks
    public void requestHandbooks() {

        // if it is the first request, hide the no handbook text
        if (requestCount == 0)
            noHandbookText.setVisibility(View.INVISIBLE);

        requestCount++;


         // POST to the URL returned by the native method; the listener below parses the same
         // status and parent_handbook shape that the offline path reads from cache.
         Request<String> requestHandbookList = new StringRequest(Request.Method.POST,
                         getParentHandbookList(), new Response.Listener<String>() {
                     @Override
                     public void onResponse(String response) {

                         try {

                             JSONObject obj = new JSONObject(response);
                             // A false status and an empty parent_handbook array both end with the
                             // spinner hidden and the empty text shown, and neither is cached.
                             if (obj.getBoolean("status")) {

                                 JSONArray handbookBriefArray = obj.getJSONArray("parent_handbook");

                                 if (handbookBriefArray.length() != 0) {

                                     // cache only for the first request
                                     if (requestCount == 1) {

                                         // Caches the whole response object, not just the array,
                                         // so the offline path can read the status flag again.
                                         if (getActivity() != null) {

                                             ((MainActivity) getActivity()).cacheData(obj.toString(), "handbook");
                                         }
                                     }

                                     addHandbooks(handbookBriefArray);
                                 } else {

                                     loadingLayout.setVisibility(View.INVISIBLE);
                                     noHandbookText.setVisibility(View.VISIBLE);
                                 }
                             } else {

                                 loadingLayout.setVisibility(View.INVISIBLE);
                                 noHandbookText.setVisibility(View.VISIBLE);
                             }
                         } catch (Exception e) {
                             // A parse failure shows the same empty state as a network error, plus
                             // a toast when still attached.
                             e.printStackTrace();
                             loadingLayout.setVisibility(View.INVISIBLE);
                             noHandbookText.setVisibility(View.VISIBLE);
                             if (getActivity() != null) {
                                 Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                             }
                         }
                     }
                 }, new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {

                         loadingLayout.setVisibility(View.INVISIBLE);
                         noHandbookText.setVisibility(View.VISIBLE);
                         if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                         }
                     }
                 }) {
                     // Volley sends these as the form-encoded POST body, and the session values
                     // are read each time Volley builds that body.
                     @Override
                     protected Map<String, String> getParams() {

                         Map<String, String> params = new HashMap<>();
                         params.put("token", SessionManager.getInstance(getActivity()).getToken());
                         params.put("type", "parent");
                         params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                         params.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
                         return params;
                     }
                 };

        // Sets a 15000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        requestHandbookList.setRetryPolicy(new DefaultRetryPolicy(15000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding to the shared queue sends the request asynchronously, so this method returns
        // while the loading layout stays visible until a listener hides it.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(requestHandbookList);
    }
}
