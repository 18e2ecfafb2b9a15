/*
 * Shows the parent's notices for the current student as a list filled page by page. Each page
 * comes from a POST request whose offset is the number of notices already held, and the first page
 * of each fresh list is saved to the activity's cache and read back when there is no connection.
 * onCreateView builds the views, the adapter over the shared notices list and the broadcast
 * receiver. onActivityCreated starts the first load and hands the recycler view a scroll listener
 * whose idle callback asks for the next page. The plain and the filtered fetch both parse answers
 * through addNoticesFromJson and coordinate through pageNumber, canLoadMore and listGeneration,
 * while broadcasts and the filter sheet restart or update the list.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import network.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.NoticeAdapter;
import model.Notice;
import session.SessionManager;
import broadcast.LocalBroadcastHelper;
import api.VolleySingleton;
import listener.RecyclerItemClickListener;

public class FragmentNoticeList extends Fragment {

    private TextView noNoticesText;
    private RecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout loadingProgressBar;
    private RelativeLayout bottomProgressBar;
    private ArrayList<Notice> notices;
    /**
     * The scroll listener writes the first three fields and loadMoreIfAtEnd reads them. pageNumber
     * counts the pages started since the last reset: it goes up when a request starts or when
     * cached data is applied, so an answer reads 1 for the first page of a list.
     */
    private int firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0,scrollState = 0, pageNumber = 0;
    /**
     * canLoadMore works as a busy-or-done flag: paging at the list end runs only while it is
     * false. It becomes false after each non-empty page or failed request, and true when a page request starts, when
     * the server answers status false, and on reset.
     */
    private boolean canLoadMore = true, showingDetails = false;
    /**
     * Taken from the arguments' "id" entry and handed to the details screen by openNoticeDetails.
     */
    private String noticeId;
    /**
     * Built in initViews, so it exists before onStart registers it; onStop unregisters the same
     * instance.
     */
    private BroadcastReceiver receiver;

    /**
     * Filter values sent by fetchFilteredNotices; they hold "0" until NoticeFilterListener stores
     * a valid choice.
     */
    private String criteriaType = "0", searchText = "0", fromDate = "0", toDate = "0";
    /**
     * Only NoticeFilterListener writes this, always to true, so once a valid filter is chosen,
     * end-of-list paging in loadMoreIfAtEnd calls the filtered endpoint.
     */
    private boolean filterActive = false;
    /**
     * Bumped by resetList. Each fetch captures the value when it starts, and its callbacks return
     * early if the value has changed, so answers meant for a cleared list are not appended to the
     * new one.
     */
    private int listGeneration = 0;

    /**
     * With arguments and a connection, the fragment opens the details of the notice named by the
     * "id" argument and posts the list load 500 ms later through a Handler on the current thread;
     * otherwise it loads the list at once. An exception in either branch only clears
     * showingDetails and is printed, and the scroll listener is still set up afterwards.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try{
            if(getArguments() != null && NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.TYPE_NOT_CONNECTED){
                showingDetails = true;
                noticeId = getArguments().getString("id");
                openNoticeDetails();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNotices();
                    }
                },500);
            }else{
                loadNotices();
            }
        }catch (Exception e){
            showingDetails = false;
            e.printStackTrace();
        }

        // onScrolled keeps the latest child count and the two layout manager values for the
        // end-of-list check, which runs only when scrolling comes to rest, so paging is checked
        // once per stop rather than on every scroll step.
        recyclerView.k(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount =  layoutManager.Z();
                firstVisibleItem = layoutManager.c2();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    scrollState = newState;
                    loadMoreIfAtEnd();
                }
            }
        });
    }

    /**
     * Opens the details screen in "fetch" mode with only the stored id under "noticeID", whereas
     * an item tap passes the whole Notice in "load" mode. showingDetails is cleared here, so the
     * true set just before in onActivityCreated lasts only until this call.
     */
    private void openNoticeDetails() {
        showingDetails = false;
        Fragment fragment = new FragmentNoticeDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable("noticeID",noticeId);
        bundle.putString("type","fetch"); // load or fetch
        fragment.setArguments(bundle);
        if(getActivity() != null)
        ((MainActivity)getActivity()).openFragment(fragment);
    }

    /**
     * Turns this fragment's options menu on and picks the toolbar title from showingDetails each
     * time the fragment resumes; with no activity attached nothing changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()!=null) {
            setHasOptionsMenu(true);
            if (showingDetails)
                ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_notice_details));
            else
                ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_notice_list));
        }
    }

    /**
     * initViews has to run here, before onActivityCreated, because the first load and the scroll
     * listener use the views, adapter and list it creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_notice_list, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds the views, builds the adapter over a new notices list and a linear layout manager,
     * wires item taps to the details screen and creates the broadcast receiver that onStart
     * registers.
     */
    private void initViews(View view) {

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerViewNotices);
        noNoticesText = (TextView)view.findViewById(R.id.textViewNoNoticesFound);
        bottomProgressBar = (RelativeLayout)view.findViewById(R.id.relativeLayoutBottomProgressBar);
        loadingProgressBar = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoadingProgressBar);
        notices = new ArrayList<>();
        noticeAdapter = new NoticeAdapter(getActivity(), notices);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.F2(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(noticeAdapter);

        // A tap looks up the Notice at the tapped adapter position in notices and opens it in
        // "load" mode through the activity's addFragment, not openFragment.
        recyclerView.j(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Fragment fragment = new FragmentNoticeDetails();
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice",(Serializable) notices.get(position));
                bundle.putString("type","load");
                fragment.setArguments(bundle);
                if(getActivity() != null)
                    ((MainActivity)getActivity()).addFragment(fragment);
            }
        }));

        try{
            // A childSwitchNotification broadcast clears and reloads the list. An entityRead
            // broadcast must carry extras and marks the notice whose id is in "id" as read.
            // Broadcasts without an action are ignored.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals("childSwitchNotification")) {
                            resetList();
                        } else if (intent.getAction().equals("entityRead") && intent.getExtras() != null) {
                            String noticeIdentifier = intent.getStringExtra("id");
                            markNoticeRead(noticeIdentifier);
                        }
                    }
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scans notices for the first id that matches ignoring case, sets its read flag to "1" and
     * refreshes the adapter; a null or unknown id matches nothing and leaves the list as it is.
     */
    private void markNoticeRead(String noticeIdentifier) {
        for(int i=0; i<notices.size(); i++){
            if(notices.get(i).getId().equalsIgnoreCase(noticeIdentifier)){
                notices.get(i).setIsRead("1");
                noticeAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns the list to its first-load state. canLoadMore is true so no end-of-list request
     * starts meanwhile, pageNumber is 0 so the next answer counts as page 1 and is cached, and
     * listGeneration is bumped so pending callbacks are dropped. loadNotices then starts over from
     * offset 0, with filterActive and the stored filter values left unchanged.
     */
    private void resetList() {
        notices.clear();
        noticeAdapter.notifyDataSetChanged();

        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        scrollState = 0;
        canLoadMore = true;
        pageNumber = 0;
        listGeneration++;

        loadNotices();
    }

    /**
     * A page is requested only when the scroll is idle, the last item is on screen, canLoadMore is
     * false, the adapter's footer is visible and there is a connection. For example, 20 notices
     * with items 14 to 19 visible gives 14 + 6 = 20, so offset 20 is requested. canLoadMore is set
     * true first so a second idle event cannot start a duplicate request.
     */
    private void loadMoreIfAtEnd() {
        if (firstVisibleItem >= 0) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if ((totalItemCount == firstVisibleItem + visibleItemCount) && !canLoadMore) {
                    // to check if the footer is visible
                    if (noticeAdapter.getFooterView().getVisibility() == View.VISIBLE && !canLoadMore) {
                        if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.TYPE_NOT_CONNECTED) {
                            canLoadMore = true;
                            if (filterActive) {
                                fetchFilteredNotices(notices.size());
                            } else {
                                showBottomLoaderAndFetch(notices.size());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the unfiltered paging path shows the bottom progress bar before fetching;
     * addNoticesFromJson or the fetch callbacks hide it again.
     */
    private void showBottomLoaderAndFetch(int offset) {
        bottomProgressBar.setVisibility(View.VISIBLE);
        fetchNotices(offset);
    }

    /**
     * Offline, it reads the cached answer stored under the activity's "notice" key and applies it
     * if its status is true; with no cache, it shows the empty text on a first load and a
     * connection error message. Online, it shows the full-screen loader and fetches from the
     * current list size, which is 0 after a reset. Exceptions only clear showingDetails and are
     * printed.
     */
    private void loadNotices() {
        try {
            // if there is no internet connection get last available student's notice list
            // from local cache
            if (NetworkUtil.getConnectivityStatus(getActivity()) == NetworkUtil.TYPE_NOT_CONNECTED) {
                showingDetails = false;
                loadingProgressBar.setVisibility(View.INVISIBLE);

                if(getActivity()!=null) {
                    final String key = ((MainActivity) getActivity()).getCacheKey("notice");
                    if (((MainActivity) getActivity()).hasCachedData(key)) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.offline_page));
                        try {
                            // The cached value is parsed from its string form; a parse error is
                            // printed and leaves the list unchanged.
                            JSONObject jsonObject = new JSONObject(((MainActivity) getActivity()).getCachedData(key).toString());
                            if (jsonObject.getBoolean("status")) {
                                applyCachedNotices(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (pageNumber == 0) {
                            noNoticesText.setVisibility(View.VISIBLE);
                        }
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            } else {
                if(notices != null){
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    fetchNotices(notices.size());
                }
            }
        }catch (Exception e){
            showingDetails = false;
            e.printStackTrace();
        }
    }

    /**
     * Counts the cached answer as a page even when its notices array is empty; an empty array
     * leaves canLoadMore and the list unchanged.
     */
    private void applyCachedNotices(JSONObject jsonObject) {
        pageNumber++;
        try {
            JSONArray array = jsonObject.getJSONArray("notices");
            if(array.length() != 0) {
                canLoadMore = false;
                addNoticesFromJson(array);
            }
        } catch (Exception e) {
            showingDetails = false;
            e.printStackTrace();
        }
    }

    /**
     * Appends one Notice per array entry to the shared list, then refreshes the adapter once and
     * hides both loaders and the empty text. The required fields are read with getString and
     * getJSONArray, which throw when a key is missing. Such an exception ends the loop: it keeps
     * the notices already appended in this call and skips the refresh and loader updates that
     * follow.
     */
    private void addNoticesFromJson(JSONArray jsonArray){
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Notice notice = new Notice();
                notice.setId(obj.getString("id"));
                notice.setAssignedTo(obj.getString("assigned_to"));
                notice.setTitle(obj.getString("title"));
                notice.setDescription(obj.getString("description"));
                notice.setCreatedBy(obj.getString("created_by"));
                notice.setCreatedOn(obj.getString("created_on"));
                notice.setIsRead(obj.getString("is_read"));

                // optString returns an empty string for a missing key, so subject is set on every
                // notice, empty when the entry has none.
                if(obj.optString("subject")!=null){
                    notice.setSubject(obj.optString("subject"));
                }

                JSONArray attachmentArray = obj.getJSONArray("attachment_urls");
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> fileSizeList = new ArrayList<>();
                // url and file_size are added together for each attachment, so index j in both
                // lists describes the same attachment.
                if(attachmentArray.length() != 0){
                    for(int j=0; j < attachmentArray.length(); j++){
                        JSONObject object = attachmentArray.getJSONObject(j);
                        list.add(object.getString("url"));
                        fileSizeList.add(object.getString("file_size"));
                    }
                }

                notice.setAttachmentUrls(list);
                notice.setAttachmentFileSizes(fileSizeList);
                notices.add(notice);
            }

            noticeAdapter.notifyDataSetChanged();
            loadingProgressBar.setVisibility(View.INVISIBLE);
            noNoticesText.setVisibility(View.INVISIBLE);
            canLoadMore = false;
            bottomProgressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            showingDetails = false;
            e.printStackTrace();
        }
    }

    /*
     * Native methods
     */
    private static native String getNoticesList();

    /**
     * getNoticesListFilter and getNoticesList above supply the POST URLs for the filtered and
     * plain fetches; they are implemented in the native library that the static block loads.
     */
    private static native String getNoticesListFilter();

    /**
     * Requests one page starting at offset, the number of notices already held. pageNumber goes up
     * before sending and is read again when the answer arrives, so it tells whether the answer is
     * the list's first page. The generation captured here lets the callbacks ignore answers for a
     * list that resetList has since cleared.
     */
    public void fetchNotices(final int offset){

        if(pageNumber == 0) {
            noNoticesText.setVisibility(View.INVISIBLE);
        }
        pageNumber++;

        final int generation = listGeneration;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNoticesList(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (generation != listGeneration) return;
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            // Status true with a non-empty array appends the page. Status true
                            // with an empty array changes nothing: the loaders stay as they are
                            // and canLoadMore stays true, which keeps end-of-list paging off.
                            if(jsonObject.getBoolean("status")){
                                JSONArray array = jsonObject.getJSONArray("notices");
                                if(array.length() != 0) {
                                    canLoadMore = false;
                                    // only the first page is kept as the offline copy
                                    if(pageNumber == 1 && getActivity()!=null){
                                        ((MainActivity)getActivity()).saveCachedData(jsonObject.toString(),"notice");
                                    }
                                    addNoticesFromJson(array);
                                }
                            }else{
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                                if(pageNumber == 1) {
                                    noNoticesText.setVisibility(View.VISIBLE);
                                } else {
                                    if(getActivity()!=null)
                                        Toast.makeText(getActivity(),getResources().getString(R.string.no__more_notices),Toast.LENGTH_SHORT).show();
                                }
                                canLoadMore = true;
                                bottomProgressBar.setVisibility(View.INVISIBLE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            showingDetails = false;
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                            if(getActivity()!=null)
                            Toast.makeText(getActivity(),getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network or server error sets canLoadMore false, so the next idle scroll at
                    // the end of the list retries the same offset.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (generation != listGeneration) return;
                        showingDetails = false;
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        canLoadMore = false;
                        bottomProgressBar.setVisibility(View.INVISIBLE);
                        if(getActivity()!=null)
                        Toast.makeText(getActivity(),getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as POST form fields; studentId is turned into a string and offset is the
                // size passed in, e.g. 0 for the first page and 20 after one page of 20.
                params.put("token",SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId",SessionManager.getInstance(getActivity()).getParentId());
                params.put("studentId",String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type","parent");
                params.put("offset", String.valueOf(offset));
                return params;
            }
        };
        // Volley's DefaultRetryPolicy with a 15000 ms timeout, one retry and backoff multiplier 1,
        // so the retry waits up to 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().a(stringRequest);
    }

    /**
     * Same paging, callbacks and caching as fetchNotices, posting to the filtered URL with the
     * stored criteriaType, searchText, fromDate and toDate added. Its first page is saved under
     * the same "notice" cache key, so the offline copy then holds the filtered result.
     */
    public void fetchFilteredNotices(final int offset){

        if(pageNumber == 0) {
            noNoticesText.setVisibility(View.INVISIBLE);
        }
        pageNumber++;

        final int generation = listGeneration;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNoticesListFilter(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (generation != listGeneration) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("status")) {
                                JSONArray array = jsonObject.getJSONArray("notices");
                                if (array.length() != 0) {
                                    canLoadMore = false;
                                    // only the first page is kept as the offline copy
                                    if(pageNumber == 1 && getActivity()!=null){
                                        ((MainActivity)getActivity()).saveCachedData(jsonObject.toString(),"notice");
                                    }
                                    addNoticesFromJson(array);
                                }
                            } else {
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                                if (pageNumber == 1) {
                                    noNoticesText.setVisibility(View.VISIBLE);
                                } else {
                                    if(getActivity()!=null)
                                    Toast.makeText(getActivity(), getResources().getString(R.string.no__more_notices), Toast.LENGTH_SHORT).show();
                                }
                                canLoadMore = true;
                                bottomProgressBar.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showingDetails = false;
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                            if(getActivity()!=null)
                            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (generation != listGeneration) return;
                        showingDetails = false;
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        canLoadMore = false;
                        bottomProgressBar.setVisibility(View.INVISIBLE);
                        if(getActivity()!=null)
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("studentId",String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type","parent");
                params.put("criteriaType", criteriaType);
                params.put("searchText", searchText);
                params.put("fromDate", fromDate);
                params.put("toDate", toDate);
                params.put("offset", String.valueOf(offset));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().a(stringRequest);
    }

    /**
     * Creates the filter sheet with screen_name "notices", passes it to u with the fragment
     * manager and a tag, and then sets a NoticeFilterListener on it.
     */
    public void showFilterDialog(View view) {
        FilterBottomSheet actionBottomDialogFragment = FilterBottomSheet.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "notices");
        actionBottomDialogFragment.setArguments(bundle);
        actionBottomDialogFragment.u(getFragmentManager(), "ActionBottomDialog");
        actionBottomDialogFragment.setFilterSelectionListener(new NoticeFilterListener());
    }

    /**
     * A valid choice stores the filter, clears the list and scroll snapshot, resets canLoadMore
     * and pageNumber, and fetches the filtered first page from offset 0; an invalid choice is
     * ignored. Unlike resetList, it leaves listGeneration unchanged and does not show the
     * full-screen loader.
     */
    private class NoticeFilterListener implements FilterBottomSheet.FilterSelectionListener {
        @Override
        public void onFilterSelected(boolean isValid, int criteriaType, String fromDate, String toDate, String searchText) {
            if (isValid) {
                filterActive = isValid;
                // criteriaType arrives as an int and is kept as a string because getParams sends
                // string values.
                FragmentNoticeList.this.criteriaType = String.valueOf(criteriaType);
                FragmentNoticeList.this.fromDate = fromDate;
                FragmentNoticeList.this.toDate = toDate;
                FragmentNoticeList.this.searchText = searchText;
                notices.clear();
                noticeAdapter.notifyDataSetChanged();

                firstVisibleItem = 0;
                visibleItemCount = 0;
                totalItemCount = 0;
                scrollState = 0;
                canLoadMore = true;
                pageNumber = 0;
                fetchFilteredNotices(notices.size());
            }
        }
    }

    /**
     * Registers the receiver for the two actions it handles, pairing with the unregister in
     * onStop; a failure is printed and the list keeps working without broadcast updates.
     */
    @Override
    public void onStart() {
        super.onStart();
        try{
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("childSwitchNotification");
            intentFilter.addAction("entityRead");
            if(getActivity()!=null) {
                LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Items already in the menu are dropped before the filter menu is inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_message_list_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item opens the sheet; every selection still goes to the superclass, whose
        // result is returned.
        if (item.getItemId() == R.id.menu_message_filter) {
            showFilterDialog(getView());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the notification state kept in SessionManager: the opened-from-notification flag,
     * plus the type, entity id and student id when they are non-empty. It then unregisters the
     * receiver. Any exception is printed so stopping continues.
     */
    @Override
    public void onStop() {
        super.onStop();
        try{
            SessionManager.getInstance(getActivity()).setOpenedFromNotification(false);
            if(!SessionManager.getInstance(getActivity()).getNotificationType().equals(""))
                SessionManager.getInstance(getActivity()).setNotificationType("");

            if(!SessionManager.getInstance(getActivity()).getNotificationEntityId().equals(""))
                SessionManager.getInstance(getActivity()).setNotificationEntityId("");

            if(!SessionManager.getInstance(getActivity()).getNotificationStudentId().equals(""))
                SessionManager.getInstance(getActivity()).setNotificationStudentId("");
            if(getActivity()!=null)
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    static {
        // Runs once when the class is initialized, so the native URL methods are loaded before any
        // fetch.
        System.loadLibrary("native-lib");
    }
}
