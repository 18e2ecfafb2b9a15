/*
 * Shows one notice's details, either from a Notice passed in the fragment arguments or by posting
 * a request for it by id and parsing the JSON reply. onActivityCreated picks the path from the
 * "type" argument, and both paths end in showNotice. showNotice fills the text views, marks an
 * unread notice as read, and builds a horizontal attachment list whose downloaded flags come from
 * MainActivity.isFileDownloaded. Tapping an attachment opens the local copy or starts a
 * FileDownloadTask, whose DownloadHandler flips that position's flag and opens the file. A
 * local-broadcast receiver, registered in onStart and removed in onStop, leaves the screen when a
 * child switch is announced.
 */
package com.raltarel.parent.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.raltarel.parent.util.WebUtil;

import adapters.AttachmentAdapter;
import models.Notice;
import session.SessionManager;
import broadcast.LocalBroadcastHelper;
import tasks.FileDownloadTask;
import helpers.DateFormatter;
import helpers.NetworkUtil;
import network.VolleySingleton;
import listeners.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Needs a MainActivity host: several paths cast getActivity() to it for file checks, opening
 * files, permissions, messages and the toolbar title.
 */
public class FragmentNoticeDetails extends Fragment {

    static {
        // Runs once when the class is initialised, before any call to the native getNoticeDetails
        // method declared below.
        System.loadLibrary("native-lib");
    }

    private TextView assignedToView, descriptionView, titleView, createdDateView, noDetailsView, subjectView;
    private ConstraintLayout attachmentsLayout, infoLayout;
    private Notice notice;
    private RecyclerView attachmentsRecyclerView;
    private BroadcastReceiver switchReceiver;
    /**
     * One flag per attachment, in the same index order as the notice's attachment list. It is
     * rebuilt on each showNotice and handed to the adapter, so DownloadHandler edits it in place
     * and a notifyDataSetChanged call is enough to redraw.
     */
    private ArrayList<Boolean> downloadedFlags;
    private RelativeLayout loadingLayout;
    private AttachmentAdapter attachmentsAdapter;
    /**
     * Stays empty unless the "fetch" path copies the "noticeID" argument into it; it is sent as
     * the request's dataId.
     */
    private String noticeId = "";

    // URL of the notice details endpoint, supplied by the native library
    private static native String getNoticeDetails();

    /**
     * Posts form parameters through Volley, and the listeners run when the reply arrives. A false
     * status, a network error, a parse exception and an empty data array all end the same way: the
     * no-details text shows and the loader hides. Only a non-empty data array reveals the info
     * layout, and only its first element is read.
     */
    private void fetchNoticeDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNoticeDetails(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // getBoolean throws when "status" is missing, and that case lands in the catch
                    // below like any other malformed reply.
                    if (!responseObj.getBoolean("status")) {
                        noDetailsView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                    } else {
                        JSONArray details = responseObj.getJSONArray("data");
                        // With an empty data array, the "no details" text is shown and the info
                        // layout stays hidden.
                        if (details.length() != 0) {
                            notice = new Notice();
                            JSONObject data = details.getJSONObject(0);
                            if (data.has("id")) {
                                notice.setId(data.getString("id"));
                            }
                            if (data.has("title")) {
                                notice.setTitle(data.getString("title"));
                            }
                            if (data.has("description")) {
                                notice.setDescription(data.getString("description"));
                            }
                            if (data.has("assigned_to")) {
                                notice.setAssignedTo(data.getString("assigned_to"));
                            }
                            if (data.has("created_on")) {
                                notice.setCreatedOn(data.getString("created_on"));
                            }
                            if (data.has("is_read")) {
                                notice.setIsRead(data.getString("is_read"));
                            }
                            // Subject is read with optString, which gives an empty string when the
                            // key is absent, so a notice without one still gets a subject that
                            // showNotice then hides.
                            if (data.optString("subject") != null) {
                                notice.setSubject(data.optString("subject"));
                            }
                            // URLs and sizes are added in pairs, so index i of both lists
                            // describes the same attachment. An entry lacking either key makes
                            // getString throw, and the whole reply is then treated as a failure.
                            if (data.has("attachments")) {
                                JSONArray attachments = data.getJSONArray("attachments");
                                ArrayList<String> attachmentsArray = new ArrayList<>();
                                ArrayList<String> attachmentFileSizes = new ArrayList<>();

                                if (attachments.length() != 0) {
                                    for (int i = 0; i < attachments.length(); i++) {
                                        JSONObject attachment = attachments.getJSONObject(i);
                                        String attachmentUrl = attachment.getString("attachment_url");
                                        String attachmentSize = attachment.getString("file_size");

                                        attachmentsArray.add(attachmentUrl);
                                        attachmentFileSizes.add(attachmentSize);
                                    }
                                }
                                notice.setAttachments(attachmentsArray);
                                notice.setAttachmentSizes(attachmentFileSizes);
                            }
                        }
                        // An empty data array skipped the parsing above; returning here keeps the
                        // info layout hidden and showNotice uncalled.
                        if (details.length() == 0) {
                            noDetailsView.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.INVISIBLE);
                            return;
                        }
                        loadingLayout.setVisibility(View.INVISIBLE);
                        infoLayout.setVisibility(View.VISIBLE);
                        showNotice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noDetailsView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDetailsView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the session values
                // are read at send time, not when the request object is created.
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type", "parent");
                params.put("dataId", noticeId);
                params.put("dataType", "notice");
                return params;
            }
        };
        // Each attempt may take up to 15000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The listeners above touch views, so this must only run after initViews has bound them.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.textViewTitle);
        assignedToView = view.findViewById(R.id.textViewAssignedTo);
        descriptionView = view.findViewById(R.id.textViewDescription);
        createdDateView = view.findViewById(R.id.textViewCreatedDate);
        attachmentsLayout = view.findViewById(R.id.linearLayoutAttachments);
        attachmentsRecyclerView = view.findViewById(R.id.recyclerViewAttachments);
        loadingLayout = view.findViewById(R.id.relativeLayoutLoadingProgressBar);
        infoLayout = view.findViewById(R.id.linearLayoutInfo);
        noDetailsView = view.findViewById(R.id.textViewNoDetailsFound);
        subjectView = view.findViewById(R.id.textViewSubject);

        // The touch listener reports the tapped position. On API 23 and up without a stored
        // storage permission it asks the host to request one, then continues to
        // downloadOrOpenAttachment without waiting for the answer.
        attachmentsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!SessionManager.getInstance(getActivity()).isStoragePermissionGranted()) {
                        if (getActivity() == null) return;
                        ((MainActivity) getActivity()).requestStoragePermission();
                    }
                }
                downloadOrOpenAttachment(position);
            }
        }));
        try {
            // Created here and registered in onStart; on "childSwitchNotification" it presses back
            // on the host, so this screen closes when the selected child changes.
            switchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals("childSwitchNotification")) {
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when notice is null. Title and description go through Html.fromHtml so markup
     * in them renders, and the date is formatted only when created_on is non-empty.
     */
    private void showNotice() {
        if (notice != null) {

            assignedToView.setText(notice.getAssignedTo());
            descriptionView.setText(Html.fromHtml(notice.getDescription()));
            titleView.setText(Html.fromHtml(notice.getTitle()));
            if (getActivity() != null && !notice.getCreatedOn().equals("")) {
                createdDateView.setText(DateFormatter.formatDate(notice.getCreatedOn()));
            }
            // A notice whose is_read is "0" in any case is marked read through WebUtil with entity
            // type "3". This happens only when NetworkUtil reports a connection; offline it stays
            // unread here and is tried again the next time it is shown.
            if (notice.getIsRead().equalsIgnoreCase("0")) {
                if (NetworkUtil.getStatus(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                    WebUtil.markEntityAsRead(getActivity(), notice.getId(), "3");
                }
            }
            // Flags are rebuilt from the files on disk each time, so an attachment downloaded
            // earlier shows as downloaded.
            downloadedFlags = new ArrayList<>();
            try {
                boolean fileAlreadyDownloaded;
                if (notice.getAttachments().size() != 0) {
                    for (int i = 0; i < notice.getAttachments().size(); i++) {
                        fileAlreadyDownloaded = ((MainActivity) getActivity()).isFileDownloaded(getAttachmentFileName(i));
                        if (fileAlreadyDownloaded) {
                            downloadedFlags.add(true);
                        } else {
                            downloadedFlags.add(false);
                        }
                    }
                    // The attachments section appears only when there is at least one attachment;
                    // otherwise the else branch hides it.
                    attachmentsLayout.setVisibility(View.VISIBLE);

                    attachmentsAdapter = new AttachmentAdapter(getActivity(), notice.getAttachments(), notice.getAttachmentSizes(), downloadedFlags);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    // Attachments scroll sideways in a single row.
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    attachmentsRecyclerView.setLayoutManager(layoutManager);
                    attachmentsRecyclerView.setAdapter(attachmentsAdapter);
                } else {
                    attachmentsLayout.setVisibility(View.GONE);
                }

                // The subject shows unless it is empty or the literal text "null", which is what
                // org.json's optString returns for a JSON null.
                if (!notice.getSubject().equals("") && !notice.getSubject().equals("null") && notice.getSubject() != null) {
                    subjectView.setVisibility(View.VISIBLE);
                    subjectView.setText(notice.getSubject());
                } else {
                    subjectView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in the attachment or subject block hides the attachments section,
                // and the subject view keeps whatever visibility it already had.
                attachmentsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the file only when it already exists locally; otherwise nothing happens.
     */
    private void openAttachment(int attachmentPosition) {
        String fileName = getAttachmentFileName(attachmentPosition);
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                ((MainActivity) getActivity()).openFile(fileName);
            }
        }
    }

    /**
     * The same name is used to check, download and open a file, so changing its format makes
     * earlier downloads look absent. Example: title "Exam Time: Term 1", id "42", position 0 and
     * URL ending "sheet.pdf". Spaces become "_", the colon is in the replaced character set, and
     * the result is "Exam_Time__Term_1_42_0_n.pdf". The extension is the text after the URL's last
     * dot; a URL with no dot yields the whole URL. When an exception is caught, the method returns
     * "".
     */
    private String getAttachmentFileName(int attachmentPosition) {
        // Local file name built from the notice title, notice id, position and the url's extension
        String fileName = "";
        try {
            String encodedName = notice.getAttachments().get(attachmentPosition);
            String[] split = encodedName.split("\\.");
            String title = notice.getTitle().replaceAll("\\ ", "\\_").replaceAll("[|?*<\\\":,;>+\\\\[\\\\]/']", "\\_").trim();
            String extension = null;
            if (split.length > 0) {
                extension = split[split.length - 1];
            }
            fileName = title + "_" + notice.getId() + "_" + attachmentPosition + "_n" + "." + extension;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Opens the local copy if it exists. Otherwise, when connected, it starts a FileDownloadTask
     * with the attachment URL, the target name and a DownloadHandler bound to this position;
     * offline it shows a connection message instead.
     */
    private void downloadOrOpenAttachment(int attachmentPosition) {
        try {
            String fileName = getAttachmentFileName(attachmentPosition);
            if (getActivity() != null) {
                if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                    ((MainActivity) getActivity()).openFile(fileName);
                } else {
                    if (NetworkUtil.getStatus(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                        FileDownloadTask downloadTask = new FileDownloadTask(getActivity(), notice.getAttachments().get(attachmentPosition), fileName, new DownloadHandler(attachmentPosition));
                        downloadTask.execute();
                    } else {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initViews has already run in onCreateView, so the loader and info layout can be used here.
     * "fetch" shows the loader and requests the notice by "noticeID", while "load" shows a
     * serialized Notice from "notice" at once. Both are matched ignoring case; any other or
     * missing type leaves the layout as inflated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle extras = getArguments();
            if (extras != null) {
                String type = extras.getString("type");
                if (type != null) {
                    if (type.equalsIgnoreCase("fetch")) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        noticeId = extras.getString("noticeID");
                        fetchNoticeDetails();
                    } else if (type.equalsIgnoreCase("load")) {
                        infoLayout.setVisibility(View.VISIBLE);
                        notice = (Notice) extras.getSerializable("notice");
                        showNotice();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu keeps the host's items off this screen.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lay_fragment_notices_details, container, false);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the message filter group in case the host's menu still contains it.
        menu.setGroupVisible(R.id.menu_message_filter, false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back after returning from another screen.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_notice_details));
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("childSwitchNotification");
            if (getActivity() != null) {
                // Paired with the unregister in onStop, so the receiver only listens while the
                // fragment is started.
                LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(switchReceiver, intentFilter);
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
                LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(switchReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the download result for one attachment position, with msg.obj expected to be a
     * Boolean. A false result changes nothing, and a failed cast is caught and logged.
     */
    class DownloadHandler extends Handler {

        private int position = 0;

        DownloadHandler(int position) {
            this.position = position;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Boolean downloaded = (Boolean) msg.obj;
                if (downloaded) {
                    // Removing and re-adding at the same index keeps the list length equal to the
                    // attachment count; because position is an int, remove(int) removes by index.
                    downloadedFlags.remove(position);
                    downloadedFlags.add(position, true);
                    attachmentsAdapter.notifyDataSetChanged();

                    // Below API 23 there are no runtime permissions to check, so the file opens
                    // directly.
                    if (Build.VERSION.SDK_INT < 23)
                        openAttachment(position);
                    else {
                        if (!SessionManager.getInstance(getActivity()).isStoragePermissionGranted()) {
                            if (getActivity() == null) return;
                            ((MainActivity) getActivity()).requestStoragePermission();
                        }
                        // Opens the file even after a permission request; openAttachment itself
                        // only acts when the file is found.
                        openAttachment(position);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
