/*
 * Shows one classwork item for the selected child. The item either comes from a serialized
 * Classwork in the arguments ("load") or is fetched by POST using an id from the arguments
 * ("fetch"). onActivityCreated picks the path, and both lead to populateDetails, which fills the
 * text views, sends a read mark for unread items and builds the attachment list. Each attachment's
 * downloaded flag comes from checking the name produced by buildFileName. Tapping an attachment
 * opens the local file or starts a FileDownloadTask whose DownloadHandler flips that flag and
 * opens the file. A local broadcast receiver, active between onStart and onStop, pops the screen
 * on "childSwitchNotification".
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
import models.Classwork;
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

public class FragmentClassworkDetails extends Fragment {

    private TextView subjectView, assignedToView, periodView, descriptionView, createdDateView, noDetailsView;
    /**
     * Set either from the server reply or from the arguments. populateDetails, buildFileName, the
     * tap handler and DownloadHandler all read it.
     */
    private Classwork classwork;
    private String classworkId;
    /**
     * Holds one entry per attachment in attachment order and is shared with AttachmentAdapter.
     * DownloadHandler replaces entries by index, so the list has to stay aligned with the
     * attachment list.
     */
    private ArrayList<Boolean> downloadedFlags;
    private ConstraintLayout attachmentsLayout, infoLayout;
    private RecyclerView attachmentsRecyclerView;
    private AttachmentAdapter attachmentAdapter;
    private RelativeLayout loadingLayout;
    /**
     * Created in bindViews, registered in onStart and unregistered in onStop, so it only reacts
     * while the fragment is started.
     */
    private BroadcastReceiver childSwitchReceiver;

    static {
        // The library must be loaded before getClassworkDetails supplies the URL for the detail
        // request.
        System.loadLibrary("native-lib");
    }

    // Supplied by native-lib.
    private static native String getClassworkDetails();

    /**
     * Posts the classwork id with session data and builds classwork from the first element of
     * "data". Every branch hides the loading layout, then shows either the info layout and its
     * details or the no-details text.
     */
    private void fetchClassworkDetails() {
        Request<String> jsonObjectRequest = new StringRequest(Request.Method.POST, getClassworkDetails(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.getBoolean("status")) {
                        JSONArray array = mainObject.getJSONArray("data");
                        // Only the first element of "data" is used. If the array is empty,
                        // the no-details message is shown instead of the info layout.
                        if (array.length() != 0) {
                            classwork = new Classwork();
                            JSONObject innerObject = array.getJSONObject(0);
                            // Each property is copied only if its key is present, so a missing key
                            // leaves that property at whatever Classwork holds by default.
                            if (innerObject.has("id")) {
                                classwork.setId(innerObject.getString("id"));
                            }

                            if (innerObject.has("subject")) {
                                classwork.setSubject(innerObject.getString("subject"));
                            }

                            if (innerObject.has("description")) {
                                classwork.setDescription(innerObject.getString("description"));
                            }

                            if (innerObject.has("due_date")) {
                                classwork.setDueDate(innerObject.getString("due_date"));
                            }

                            if (innerObject.has("period_no")) {
                                classwork.setPeriodNo(innerObject.getString("period_no"));
                            }

                            if (innerObject.has("created_on")) {
                                classwork.setCreatedOn(innerObject.getString("created_on"));
                            }

                            if (innerObject.has("assigned_to")) {
                                classwork.setAssignedTo(innerObject.getString("assigned_to"));
                            }

                            if (innerObject.has("is_read")) {
                                classwork.setIsRead(innerObject.getString("is_read"));
                            }

                            // URLs and sizes are collected into parallel lists at matching
                            // indices. An entry lacking "attachment_url" or "file_size" throws,
                            // which sends the whole reply to the catch and shows the no-details
                            // text.
                            if (innerObject.has("attachments")) {
                                JSONArray jsonArray = innerObject.getJSONArray("attachments");
                                ArrayList<String> urlsList = new ArrayList<>(),
                                        sizesList = new ArrayList<>();
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        urlsList.add(jsonObject.getString("attachment_url"));
                                        sizesList.add(jsonObject.getString("file_size"));
                                    }
                                }
                                classwork.setAttachments(urlsList);
                                classwork.setFileSizes(sizesList);
                            }
                        }

                        loadingLayout.setVisibility(View.INVISIBLE);
                        // The empty-array case is tested again after the loading layout is hidden,
                        // so an empty "data" shows the no-details text and never reaches
                        // populateDetails.
                        if (array.length() == 0) {
                            noDetailsView.setVisibility(View.VISIBLE);
                            return;
                        }
                        infoLayout.setVisibility(View.VISIBLE);
                        populateDetails();
                    } else {
                        // A false "status" is treated the same as an empty result.
                        noDetailsView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    // Any parsing exception, such as a missing "status" or "data" key, ends here
                    // with the no-details text and a toast.
                    e.printStackTrace();
                    noDetailsView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDetailsView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("token", SessionManager.getInstance(getActivity()).getToken());
                map.put("parentId", SessionManager.getInstance(getActivity()).getUserId());
                map.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                map.put("type", "parent");
                map.put("dataId", classworkId);
                map.put("dataType", "classwork");
                return map;
            }
        };

        // Each attempt gets a 15000 ms initial timeout with Volley's default retries and backoff.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getActivity()).getRequestQueue().a(jsonObjectRequest);
    }

    private void bindViews(View view) {
        subjectView = view.findViewById(R.id.textViewSubject);
        assignedToView = view.findViewById(R.id.textViewAssignedTo);
        periodView = view.findViewById(R.id.textViewPeriod);
        descriptionView = view.findViewById(R.id.textViewDescription);
        createdDateView = view.findViewById(R.id.textViewCreatedDate);
        attachmentsLayout = view.findViewById(R.id.linearLayoutAttachments);
        attachmentsRecyclerView = view.findViewById(R.id.recyclerViewAttachments);
        loadingLayout = view.findViewById(R.id.relativeLayoutLoadingProgressBar);
        infoLayout = view.findViewById(R.id.linearLayoutInfo);
        noDetailsView = view.findViewById(R.id.textViewNoDetailsFound);

        attachmentsRecyclerView.j(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Below API 23 there are no runtime permissions, so the tap proceeds. Otherwise
                // the stored permission flag decides; if permission is missing, the activity is
                // asked to request it and this tap is dropped.
                if (Build.VERSION.SDK_INT < 23 ||
                        SessionManager.getInstance(getActivity()).isPermissionGranted()) {
                    downloadOrOpenAttachment(position);
                } else {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).requestPermission();
                    }
                }
            }
        }));

        try {
            // Backs out of this screen when the selected child changes, so the previous child's
            // classwork is not left on display.
            childSwitchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals("childSwitchNotification")) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When classwork is set, fills the text views and, if is_read is "0" and there is
     * connectivity, calls WebUtil.markAsRead with the id and "2". It then rebuilds downloadedFlags
     * and the adapter from scratch on each call.
     */
    private void populateDetails() {
        if (classwork != null) {
            subjectView.setText(classwork.getSubject());
            // The created date is formatted only when non-empty; otherwise the view keeps its
            // layout text.
            if (!classwork.getCreatedOn().equalsIgnoreCase("")) {
                createdDateView.setText(DateFormatter.formatDate(classwork.getCreatedOn()));
            }
            assignedToView.setText(classwork.getAssignedTo());
            // The description is rendered through Html.fromHtml, so markup in it shows as
            // formatting rather than as raw tags.
            descriptionView.setText(Html.fromHtml(classwork.getDescription()));
            periodView.setText(classwork.getPeriodNo());
            if (classwork.getIsRead().equalsIgnoreCase("0")) {
                if (NetworkUtil.getConnectivityStatus(getActivity()) !=
                        NetworkUtil.NOT_CONNECTED) {
                    WebUtil.markAsRead(getActivity(), classwork.getId(), "2");
                }
            }
        }

        downloadedFlags = new ArrayList<>();
        // A null attachment list, for example when the reply had no "attachments" key, throws
        // inside this try and hides the attachments section. An empty list hides it through the
        // else branch.
        try {
            if (classwork.getAttachments().size() != 0) {
                for (int i = 0; i < classwork.getAttachments().size(); i++) {
                    String fileName = buildFileName(i);
                    if (getActivity() != null) {
                        // A flag is added only while the activity is attached. For example, two
                        // attachments with only the first already on disk give [true, false].
                        if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                            downloadedFlags.add(true);
                        } else {
                            downloadedFlags.add(false);
                        }
                    }
                }

                attachmentsLayout.setVisibility(View.VISIBLE);
                attachmentAdapter = new AttachmentAdapter(getActivity(), classwork.getAttachments(), classwork.getFileSizes(), downloadedFlags);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.F2(RecyclerView.HORIZONTAL);
                attachmentsRecyclerView.setLayoutManager(layoutManager);
                attachmentsRecyclerView.setAdapter(attachmentAdapter);
            } else {
                attachmentsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            attachmentsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the file only when it is already on disk and does nothing otherwise.
     */
    private void openAttachment(int position) {
        String fileName = buildFileName(position);
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                ((MainActivity) getActivity()).openFile(fileName);
            }
        }
    }

    /**
     * Builds a repeatable local name from the subject, classwork id, position and URL extension;
     * the same name is used both for the on-disk check and as the download target. For example,
     * subject "Maths Test", id "42", position 1 and URL ".../sheet.pdf" give
     * "Maths_Test_42_1_c.pdf". Any exception makes the method return an empty string.
     */
    private String buildFileName(int position) {
        String fileName = "";
        try {
            String[] attachmentUrlSplit = classwork.getAttachments().get(position).split("\\.");
            String stmName = classwork.getSubject().replaceAll("\\ ", "\\_");
            // Replaces each character from the bracketed set with an underscore, then trims
            // surrounding whitespace.
            stmName = stmName.replaceAll("[|?*<\\\":,;>+\\\\[\\\\]/']", "\\_").trim();
            // The extension is the text after the last dot in the attachment URL.
            String extension = attachmentUrlSplit.length > 0 ? attachmentUrlSplit[attachmentUrlSplit.length - 1] : null;
            fileName = stmName + "_" + classwork.getId() + "_" + position + "_c." + extension;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Opens the file if it is already on disk. Otherwise it downloads the file when there is
     * connectivity, using a DownloadHandler bound to this position, or shows the connection error.
     */
    private void downloadOrOpenAttachment(int position) {
        try {
            String fileName = buildFileName(position);
            if (getActivity() != null) {
                if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                    ((MainActivity) getActivity()).openFile(fileName);
                } else {
                    if (NetworkUtil.getConnectivityStatus(getActivity()) !=
                            NetworkUtil.NOT_CONNECTED) {
                        FileDownloadTask downloadTask = new FileDownloadTask(getActivity(), classwork.getAttachments().get(position), fileName, new DownloadHandler(position));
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
     * Runs after onCreateView, so the views used here are already bound. A "fetch" type shows the
     * loading layout and requests the item by "classworkID", and a "load" type shows the info
     * layout and uses the serialized "classwork". Any other or missing type leaves both layouts
     * hidden.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String type = bundle.getString("type");
                if (type != null) {
                    if (type.equalsIgnoreCase("fetch")) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        classworkId = bundle.getString("classworkID");
                        fetchClassworkDetails();
                    } else if (type.equalsIgnoreCase("load")) {
                        infoLayout.setVisibility(View.VISIBLE);
                        classwork = (Classwork) bundle.getSerializable("classwork");
                        populateDetails();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_classwork_details, container, false);

        // The empty listener makes the root clickable, so taps are consumed here instead of
        // reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bindViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_classwork_details));
        }
    }

    /**
     * Registers the receiver each time the fragment starts; this pairs with the unregister call in
     * onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");
            if (getActivity() != null) {
                LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(childSwitchReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering here means child-switch broadcasts are ignored while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getActivity() != null) {
                LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(childSwitchReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Marks the attachment as downloaded once the task reports success, then tries to open it.
    class DownloadHandler extends Handler {

        /**
         * Index into downloadedFlags and the attachment list that this handler updates.
         */
        private int position;

        DownloadHandler(int position) {
            this.position = position;
        }

        /**
         * msg.obj is cast to a boolean success flag. A false value leaves the flags and list
         * unchanged, and a missing or non-boolean value throws and is caught below.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if ((boolean) msg.obj) {
                    // Removing and re-adding at the same index replaces that flag. For example,
                    // [false, false] with position 1 becomes [false, true], and
                    // notifyDataSetChanged redraws the list.
                    downloadedFlags.remove(position);
                    downloadedFlags.add(position, true);
                    attachmentAdapter.notifyDataSetChanged();
                    // Below API 23 no runtime permission check is made before opening the file.
                    if (Build.VERSION.SDK_INT < 23) {
                        openAttachment(position);
                    } else {
                        if (SessionManager.getInstance(getActivity()).isPermissionGranted()) {
                            openAttachment(position);
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            ((MainActivity) getActivity()).requestPermission();
                            openAttachment(position);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
