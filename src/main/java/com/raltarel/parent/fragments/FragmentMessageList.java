/*
 * Shows a paged list of messages for the parent's selected student, fetched by POST through a
 * shared Volley queue and drawn by a RecyclerView adapter that wraps messageItems. Each page is
 * requested with an offset equal to the current list size, and scrolling to the end while idle
 * asks for the next page. A filter bottom sheet switches paging to a second endpoint that also
 * sends criteria, search text and a date range. When offline, the list is rebuilt from a
 * first-page response that MainActivity stored earlier, and local broadcasts update comment counts
 * or read state, or reload the list on a child switch.
 */
package com.raltarel.parent.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import adapter.MessageAdapter;
import model.MessageItem;
import session.SessionManager;
import util.NetworkUtil;
import network.VolleySingleton;
import listener.RecyclerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMessageList extends Fragment {

    /**
     * Created in setUpViews, which runs from onCreateView, so it already exists when onStart
     * registers it.
     */
    private BroadcastReceiver receiver;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ArrayList<MessageItem> messageItems;
    private MessageAdapter messageAdapter;
    private TextView noMessagesText;
    /**
     * Scroll metrics are written by onScrolled and read by checkLoadMore once scrolling settles;
     * refreshMessages and a newly applied filter reset them to 0.
     */
    private int firstVisiblePosition = 0;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    /**
     * Written only when the state becomes SCROLL_STATE_IDLE, whose value is 0, and reset to 0 on
     * refresh or filter.
     */
    private int scrollState = 0;
    /**
     * Counts fetches since the last reset, and responses read its value when they arrive. A value
     * of 1 marks the first page, which decides caching and whether an empty server result shows
     * the empty-state text or a "no more" toast.
     */
    private int requestCount = 0;
    /**
     * While true, checkLoadMore will not page. It starts true so nothing pages before the first
     * batch is parsed, parseMessages clears it, and a server reply of status false sets it again.
     */
    private boolean loading = true;
    private RelativeLayout bottomProgressLayout;
    private RelativeLayout loadingLayout;
    private String messageId;
    /**
     * Filter parameters sent by fetchFilteredMessages; they hold "0" until FilterCallback
     * overwrites them.
     */
    private String criteriaType = "0";
    private String searchText = "0";
    private String fromDate = "0";
    private String toDate = "0";
    /**
     * Picks the filtered or the plain endpoint for later pages; it is set by FilterCallback and
     * cleared by refreshMessages.
     */
    private boolean filterApplied = false;

    static {
        // Loads the native library that backs getMessagesList and getMessagesListFilter; the
        // static initializer runs at class load, before either method can be called.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any menu items already present so that this screen's menu holds only the filter
        // item inflated next.
        menu.clear();
        inflater.inflate(R.menu.menu_message_list_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_message_filter) {
            showFilterDialog(getView());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            IntentFilter intentFilter = new IntentFilter();
            // These action strings must match the ones compared in the receiver's onReceive, or
            // the broadcasts are ignored.
            intentFilter.addAction("postCommentNotification");
            intentFilter.addAction("childSwitchNotification");
            intentFilter.addAction("entityRead");
            if (getActivity() != null) {
                // Registration here pairs with unregistration in onStop, so broadcasts are handled
                // only while the fragment is started.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The session filter state is cleared on every stop, just as onCreateView clears it on
            // creation.
            clearSessionFilters();
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lay_fragment_message_list, container, false);
        // Session filters are reset before the views are built, so the screen begins unfiltered.
        clearSessionFilters();
        setUpViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turning on the options menu each time the fragment resumes leads to onCreateOptionsMenu
        // adding the filter item.
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_messages));
        }
    }

    /**
     * Sets the session filter flag to inactive and writes "" only to the criteria and date fields
     * that are not already empty.
     */
    private void clearSessionFilters() {
        SessionManager.getInstance(getActivity()).setFilterActive(false);
        if (!SessionManager.getInstance(getActivity()).getFilterCriteria().equals("")) {
            SessionManager.getInstance(getActivity()).setFilterCriteria("");
        }
        if (!SessionManager.getInstance(getActivity()).getFilterFromDate().equals("")) {
            SessionManager.getInstance(getActivity()).setFilterFromDate("");
        }
        if (!SessionManager.getInstance(getActivity()).getFilterToDate().equals("")) {
            SessionManager.getInstance(getActivity()).setFilterToDate("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // When an "id" argument is present and the device is online, the details screen for
            // that message opens first. The list load is then posted 500 ms later on the current
            // thread's looper. Otherwise the list loads at once, from the cache if offline.
            if (getArguments() != null && NetworkUtil.getConnectionType(getActivity()) != NetworkUtil.OFFLINE) {
                messageId = getArguments().getString("id");
                openMessageDetails();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                }, 500);
            } else {
                loadMessages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onScrolled only records positions; the load-more check runs when scrolling comes to
        // rest, so a fling does not start a request for each frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = newState;
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The child count of the fragment's RecyclerView is the number of item views
                // currently laid out, which is about the number on screen.
                visibleItemCount = FragmentMessageList.this.recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    private void loadMessages() {
        try {
            if (NetworkUtil.getConnectionType(getActivity()) == NetworkUtil.OFFLINE) {
                // Offline path: the full-screen spinner is hidden because no request will be made.
                loadingLayout.setVisibility(View.INVISIBLE);
                if (getActivity() != null) {
                    // MainActivity maps the "message" key to a name, and the cached response is
                    // used only when data is stored under that name.
                    String jsonName = ((MainActivity) getActivity()).getStoredValue("message");
                    if (((MainActivity) getActivity()).hasStoredValue(jsonName)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        try {
                            // The cached payload is parsed again, and only a response with status
                            // true is turned into list items.
                            JSONObject jsonResponse = new JSONObject(((MainActivity) getActivity()).getStoredResponse(jsonName).toString());
                            boolean success = jsonResponse.getBoolean("status");
                            if (success) {
                                handleCachedMessages(jsonResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The empty-state text appears only if nothing has been loaded or
                        // requested yet; after that, the offline toast alone is shown.
                        if (requestCount == 0) {
                            noMessagesText.setVisibility(View.VISIBLE);
                        }
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            } else {
                // Online path: the first call uses offset 0 because the list is empty.
                // messageItems is null only before setUpViews has run.
                if (messageItems != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    fetchMessages(messageItems.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerViewMessages);
        noMessagesText = rootView.findViewById(R.id.textViewNoMessageFound);
        bottomProgressLayout = rootView.findViewById(R.id.relativeLayoutBottomProgressBar);
        loadingLayout = rootView.findViewById(R.id.relativeLayoutLoadingProgressBar);
        messageItems = new ArrayList<>();
        messageAdapter = new MessageAdapter(getActivity(), messageItems);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an item opens the details screen in "load" mode with the whole tapped
                // MessageItem. The screen is added with addFragment, while openMessageDetails uses
                // replaceFragment.
                Fragment fragment = new FragmentMessageDetails();
                // The details screen gets this fragment's own target fragment, not this fragment,
                // with request code 123.
                fragment.setTargetFragment(getTargetFragment(), 123);
                Bundle bundle = new Bundle();
                // The cast succeeds only if MessageItem implements Serializable.
                bundle.putSerializable("message", (Serializable) messageItems.get(position));
                bundle.putString("type", "load");
                fragment.setArguments(bundle);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).addFragment(fragment);
                }
            }

        }));

        try {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals("postCommentNotification")) {
                            String msgId = intent.getStringExtra("messageId");
                            // When the broadcast has no "comments" extra, the count becomes 0.
                            int commentsCount = intent.getIntExtra("comments", 0);
                            updateCommentCount(msgId, commentsCount);
                        } else if (intent.getAction().equals("childSwitchNotification")) {
                            refreshMessages();
                        } else if (intent.getAction().equals("entityRead")) {
                            // A read notice with no extras is ignored; otherwise its "id" extra
                            // marks the matching item as read.
                            if (intent.getExtras() != null) {
                                String id = intent.getStringExtra("id");
                                markMessageRead(id);
                            }
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Requests the next page once the list has been scrolled to its end.
    private void checkLoadMore() {
        // All conditions must hold: a valid first position (findFirstVisibleItemPosition returns
        // -1 when nothing is shown), the list idle, the last item visible, no load in progress,
        // the adapter footer visible, and the device online. For example, with 20 items, the first
        // visible at 14 and 6 on screen, 20 == 14 + 6, so the next page is requested at offset 20.
        if (firstVisiblePosition >= 0 && scrollState == 0 && totalItemCount == firstVisiblePosition + visibleItemCount && !loading && messageAdapter.getProgressFooter().getVisibility() == View.VISIBLE && !loading && NetworkUtil.getConnectionType(getActivity()) != NetworkUtil.OFFLINE) {
            // loading is set before the request goes out, so another idle event cannot queue the
            // same offset twice.
            loading = true;
            if (filterApplied) {
                fetchFilteredMessages(messageItems.size());
            } else {
                loadMoreMessages(messageItems.size());
            }
        }
    }

    private void loadMoreMessages(int offSet) {
        // The bottom spinner is hidden again by parseMessages or by the response and error
        // handlers.
        bottomProgressLayout.setVisibility(View.VISIBLE);
        fetchMessages(offSet);
    }

    private void markMessageRead(String id) {
        // Only the first item whose id matches, ignoring case, is marked read; a null id matches
        // nothing.
        for (int x = 0; x < messageItems.size(); x++) {
            if (messageItems.get(x).getMessageId().equalsIgnoreCase(id)) {
                messageItems.get(x).setIsRead("1");
                messageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Adds one MessageItem per array entry to the end of the list. A missing required key, or an
     * is_reply_allowed value that is not an integer, throws. The catch below then leaves the items
     * added so far in the list, but skips the adapter refresh and the spinner and loading updates.
     */
    private void parseMessages(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MessageItem messageItem = new MessageItem();
                messageItem.setMessageId(jsonObject.getString("message_id"));
                messageItem.setMessageText(jsonObject.getString("message_text"));
                messageItem.setCreatedOn(jsonObject.getString("created_on"));
                messageItem.setSentBy(jsonObject.getString("sent_by"));
                messageItem.setSentTo(jsonObject.getString("sent_to"));
                messageItem.setUserImageUrl(jsonObject.getString("user_image_url"));
                messageItem.setCommentsCount(jsonObject.getString("comments_count"));
                messageItem.setReplyAllowed(Integer.parseInt(jsonObject.getString("is_reply_allowed")));
                messageItem.setIsRead(jsonObject.getString("is_read"));
                // optString returns an empty string for a missing key, so the subject becomes ""
                // rather than staying unset.
                if (jsonObject.optString("subject") != null) {
                    messageItem.setSubject(jsonObject.optString("subject"));
                }
                // URLs and file sizes are kept in two parallel lists, so index i in both lists
                // describes the same attachment; each entry needs both "url" and "file_size".
                JSONArray jsonArray1 = jsonObject.getJSONArray("attachment_urls");
                ArrayList<String> attachmentUrls = new ArrayList<>();
                ArrayList<String> attachmentSizes = new ArrayList<>();
                if (jsonArray1.length() != 0) {
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject innerObj = jsonArray1.getJSONObject(j);
                        attachmentUrls.add(innerObj.getString("url"));
                        attachmentSizes.add(innerObj.getString("file_size"));
                    }
                }
                messageItem.setAttachmentUrls(attachmentUrls);
                messageItem.setAttachmentSizes(attachmentSizes);
                messageItems.add(messageItem);
            }
            // A single notify follows the whole batch. Clearing loading afterwards lets the next
            // idle scroll request another page.
            messageAdapter.notifyDataSetChanged();
            loadingLayout.setVisibility(View.INVISIBLE);
            noMessagesText.setVisibility(View.INVISIBLE);
            loading = false;
            bottomProgressLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMessageDetails() {
        Fragment fragment = new FragmentMessageDetails();
        // In "fetch" mode the details screen gets only the message id and must load the message
        // itself. This fragment is its target, with request code 123.
        fragment.setTargetFragment(this, 123);
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageID", messageId);
        bundle.putString("type", "fetch");
        fragment.setArguments(bundle);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).replaceFragment(fragment);
        }
    }

    public void showFilterDialog(View v) {
        FilterBottomSheet dialog = FilterBottomSheet.newInstance();
        Bundle bundle = new Bundle();
        // The "messages" screen name tells the shared bottom sheet which screen it is filtering.
        bundle.putString("screen_name", "messages");
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "ActionBottomDialog");
        dialog.setFilterListener(new FilterCallback());
    }

    /**
     * Receives the bottom sheet's result. With status false nothing happens; with status true the
     * list and all paging state are reset and page one of the filtered results is requested.
     */
    private class FilterCallback implements FilterBottomSheet.FilterSelectionListener {

        @Override
        public void onFilterApplied(boolean status, int selectedOption, String textFormDate, String textToDate, String searchedText) {
            if (status) {
                filterApplied = status;
                // The chosen option is sent as its decimal string, for example 2 becomes "2".
                criteriaType = String.valueOf(selectedOption);
                fromDate = textFormDate;
                toDate = textToDate;
                // Search text is lowercased before it is stored, so the server receives it in
                // lower case.
                searchText = searchedText.toLowerCase();
                messageItems.clear();
                messageAdapter.notifyDataSetChanged();
                firstVisiblePosition = 0;
                visibleItemCount = 0;
                totalItemCount = 0;
                scrollState = 0;
                loading = true;
                requestCount = 0;
                // The list was just cleared, so the size passed here is 0.
                fetchFilteredMessages(messageItems.size());
            }
        }
    }

    public void fetchMessages(final int offSet) {
        // The empty-state text is hidden only on the first request of a cycle; requestCount is
        // incremented before the request is queued, so the response sees a value of 1 for that
        // first page.
        if (requestCount == 0) {
            noMessagesText.setVisibility(View.INVISIBLE);
        }
        requestCount++;
        Request<String> postRequest = new StringRequest(Request.Method.POST, getMessagesList(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean st = jsonObject.getBoolean("status");
                            if (st) {
                                JSONArray jsonArray = jsonObject.getJSONArray("messages");
                                // A status true reply with an empty array changes neither the list
                                // nor the flags.
                                if (jsonArray.length() != 0) {
                                    // Only a non-empty first page is stored through MainActivity
                                    // under "message"; this is what the offline path replays.
                                    if (requestCount == 1) {
                                        loading = false;
                                        if (getActivity() != null) {
                                            ((MainActivity) getActivity()).storeResponse(jsonObject.toString(), "message");
                                        }
                                    }
                                    parseMessages(jsonArray);
                                }
                            } else {
                                loadingLayout.setVisibility(View.INVISIBLE);
                                // A status false reply on the first page means no messages at all;
                                // on later pages it means the end of the list, and loading stays
                                // true so paging stops.
                                if (requestCount == 1) {
                                    noMessagesText.setVisibility(View.VISIBLE);
                                } else {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                loading = true;
                                bottomProgressLayout.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingLayout.setVisibility(View.INVISIBLE);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingLayout.setVisibility(View.INVISIBLE);
                // After a failed later page, loading is cleared so another scroll to the end can
                // try the same offset again; after a failed first request it stays true.
                if (requestCount > 1) {
                    loading = false;
                }
                bottomProgressLayout.setVisibility(View.INVISIBLE);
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
                params.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
                params.put("type", "parent");
                params.put("offset", String.valueOf(offSet));
                return params;
            }
        };
        // 15-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 15
        // seconds.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(postRequest);
    }

    public void fetchFilteredMessages(final int offSet) {
        // Follows the same request counting and response handling as fetchMessages, but uses the
        // filtered endpoint and the fields set by FilterCallback.
        if (requestCount == 0) {
            noMessagesText.setVisibility(View.INVISIBLE);
        }
        requestCount++;
        Request<String> postRequest = new StringRequest(Request.Method.POST, getMessagesListFilter(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean st = jsonObject.getBoolean("status");
                            if (st) {
                                JSONArray jsonArray = jsonObject.getJSONArray("messages");
                                if (jsonArray.length() != 0) {
                                    // A filtered first page is stored under the same "message"
                                    // key, replacing any unfiltered cache.
                                    if (requestCount == 1) {
                                        loading = false;
                                        if (getActivity() != null) {
                                            ((MainActivity) getActivity()).storeResponse(jsonObject.toString(), "message");
                                        }
                                    }
                                    parseMessages(jsonArray);
                                }
                            } else {
                                loadingLayout.setVisibility(View.INVISIBLE);
                                if (requestCount == 1) {
                                    noMessagesText.setVisibility(View.VISIBLE);
                                } else {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                loading = true;
                                bottomProgressLayout.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingLayout.setVisibility(View.INVISIBLE);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingLayout.setVisibility(View.INVISIBLE);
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
                params.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
                params.put("type", "parent");
                // The filter fields are read when the request is sent; they hold "0" until a
                // filter has been applied.
                params.put("criteriaType", criteriaType);
                params.put("searchText", searchText);
                params.put("fromDate", fromDate);
                params.put("toDate", toDate);
                params.put("offset", String.valueOf(offSet));
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(postRequest);
    }

    /**
     * Run on a child switch. It clears the list and paging state and drops the filter, then
     * reloads from offset 0, or from the cache when offline. The session's filter fields are left
     * as they are.
     */
    private void refreshMessages() {
        messageItems.clear();
        messageAdapter.notifyDataSetChanged();
        firstVisiblePosition = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        scrollState = 0;
        loading = true;
        requestCount = 0;
        filterApplied = false;
        loadMessages();
    }

    private void handleCachedMessages(JSONObject jsonObject) {
        // A cached load counts as a request, so loadMessages treats the list as already loaded and
        // no longer shows the empty-state text on a later offline load.
        requestCount++;
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("messages");
            if (jsonArray.length() != 0) {
                // loading is cleared as after a network page, but checkLoadMore still requires a
                // connection, so nothing pages while offline.
                loading = false;
                parseMessages(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every item with a matching id gets the new count and its own item-changed notification; a
     * null list is skipped.
     */
    private void updateCommentCount(String id, int count) {
        if (messageItems != null) {
            for (int itr = 0; itr < messageItems.size(); itr++) {
                if (id.equals(messageItems.get(itr).getMessageId())) {
                    messageItems.get(itr).setCommentsCount(String.valueOf(count));
                    messageAdapter.notifyItemChanged(itr);
                }
            }
        }
    }

    // Endpoint URLs supplied by the native library.
    private static native String getMessagesList();

    /**
     * Filtered-list endpoint, used by fetchFilteredMessages.
     */
    private static native String getMessagesListFilter();

}
