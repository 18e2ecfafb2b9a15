/*
 * Shows the details of one homework item, either fetched from the server or passed in through the
 * fragment arguments, and lets the user download and open its attachments. onCreateView runs
 * initViews to bind the views, then onActivityCreated reads the "type" argument and either runs
 * fetchHomeworkDetails, whose Volley callback builds the HomeworkItem, or reads a serialized item;
 * both paths end in populateDetails. populateDetails fills the text views, builds the
 * downloadedStatus list and the attachment adapter, and those two are later changed by
 * AttachmentHandler when a download started from downloadOrOpenAttachment reports success. A
 * receiver for the "childSwitchNotification" action is created in initViews and handed over in
 * onStart and onStop.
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

import e6.HomeworkItem;
import f6.SessionManager;
import g6.FileDownloadTask;
import h6.DateFormatter;
import h6.NetworkUtil;
import i6.VolleySingleton;
import a6.AttachmentAdapter;
import z5.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHomeworkDetails extends Fragment {

    private TextView subjectView;
    private TextView assignedToView;
    private TextView descriptionView;
    private TextView createdDateView;
    private TextView dueDateView;
    private RelativeLayout loadingLayout;
    private ConstraintLayout infoLayout;
    private ConstraintLayout attachmentsLayout;
    private RecyclerView attachmentsRecyclerView;
    private AttachmentAdapter attachmentsAdapter;
    /**
     * One flag per attachment, in the same order as the homework's attachment URLs, true when a
     * file with the name from buildFileName already exists; the adapter reads this list and
     * AttachmentHandler rewrites entries in place.
     */
    private ArrayList<Boolean> downloadedStatus;
    private TextView noDetailsView;
    /**
     * Stays null until a fetch succeeds with a non-empty data array or a "load" argument supplies
     * a serialized item.
     */
    private HomeworkItem homework;
    private BroadcastReceiver downloadReceiver;
    /**
     * Holds "" until onActivityCreated copies the "homeworkID" argument for a fetch; it is sent as
     * the dataId form field.
     */
    private String homeworkId = "";

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    private static native String getHomeworkDetails();

    static {
        System.loadLibrary("native-lib");
    }

    private void fetchHomeworkDetails() {
        // The request URL is the string returned by the native getHomeworkDetails, and the POST
        // body comes from the getParams override below.
        StringRequest request = new StringRequest(Request.Method.POST, getHomeworkDetails(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // A response whose status is false goes to the else branch, and a missing
                    // status key throws, which lands in the catch block.
                    if (responseObject.getBoolean("status")) {

                        JSONArray homeworkArray = responseObject.getJSONArray("data");

                        // With an empty data array the homework field is left as it was, yet the
                        // info layout is still shown and populateDetails still runs.
                        if (homeworkArray.length() != 0) {
                            homework = new HomeworkItem();
                            // Only the first element of the data array is read, and any further
                            // elements are ignored.
                            JSONObject object = homeworkArray.getJSONObject(0);
                            if (object.has("id")) {
                                homework.setId(object.getString("id"));
                            }
                            if (object.has("subject")) {
                                homework.setSubject(object.getString("subject"));
                            }
                            if (object.has("description")) {
                                homework.setDescription(object.getString("description"));
                            }
                            if (object.has("due_date")) {
                                homework.setDueDate(object.getString("due_date"));
                            }
                            if (object.has("created_on")) {
                                homework.setCreatedOn(object.getString("created_on"));
                            }
                            if (object.has("assigned_to")) {
                                homework.setAssignedTo(object.getString("assigned_to"));
                            }
                            if (object.has("is_read")) {
                                homework.setIsRead(object.getString("is_read"));
                            }
                            // If the attachments key is absent, setAttachmentUrls and setFileSizes
                            // are never called, so the item keeps whatever attachment lists it
                            // started with.
                            if (object.has("attachments")) {
                                JSONArray attachments = object.getJSONArray("attachments");
                                ArrayList<String> attachmentUrls = new ArrayList<>();
                                ArrayList<String> fileSizes = new ArrayList<>();
                                if (attachments.length() != 0) {
                                    for (int i = 0; i < attachments.length(); i++) {
                                        JSONObject attachmentObject = attachments.getJSONObject(i);
                                        // Each attachment must have both attachment_url and
                                        // file_size; if either is missing, getString throws and
                                        // the whole response is handled as a failure by the catch
                                        // block.
                                        attachmentUrls.add(attachmentObject.getString("attachment_url"));
                                        fileSizes.add(attachmentObject.getString("file_size"));
                                    }
                                }
                                homework.setAttachmentUrls(attachmentUrls);
                                homework.setFileSizes(fileSizes);
                            }
                        }
                        // Hide progress bar layout
                        loadingLayout.setVisibility(RelativeLayout.INVISIBLE);
                        // Display the layout
                        infoLayout.setVisibility(ConstraintLayout.VISIBLE);

                        // populateDetails runs only after the loader is hidden and the info layout
                        // is shown, so the filled views are visible straight away.
                        populateDetails();

                    } else {
                        noDetailsView.setVisibility(TextView.VISIBLE);
                        loadingLayout.setVisibility(RelativeLayout.INVISIBLE);
                    }
                } catch (Exception e) {
                    // Any JSON parsing error or runtime exception in the handler hides the loader,
                    // shows the no-details text, and shows a toast only while the fragment is
                    // still attached.
                    e.printStackTrace();
                    noDetailsView.setVisibility(TextView.VISIBLE);
                    loadingLayout.setVisibility(RelativeLayout.INVISIBLE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDetailsView.setVisibility(TextView.VISIBLE);
                loadingLayout.setVisibility(RelativeLayout.INVISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley sends these pairs as form fields of the POST body, with the session
                // token, parent id and student id read from SessionManager at send time.
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("dataId", homeworkId);
                params.put("dataType", "homework");
                params.put("type", "parent");
                return params;
            }
        };

        // This sets a 15000 ms initial timeout, at most one retry, and a backoff multiplier of
        // 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);

    }


    /*****************************
     * CLASS MEMBER FUNCTIONS
     ******************************/


    /***
     * This function initializes the views of an item in
     * the layout
     *
     * @param layout : The layout in which the views to be
     *               initialized are present
     ***/
    private void initViews(View layout) {
        subjectView = layout.findViewById(R.id.textViewSubject);
        assignedToView = layout.findViewById(R.id.textViewAssignedTo);
        descriptionView = layout.findViewById(R.id.textViewDescription);
        createdDateView = layout.findViewById(R.id.textViewCreatedDate);
        dueDateView = layout.findViewById(R.id.textViewDueDate);
        attachmentsLayout = layout.findViewById(R.id.linearLayoutAttachments);
        attachmentsRecyclerView = layout.findViewById(R.id.recyclerViewAttachments);
        loadingLayout = layout.findViewById(R.id.relativeLayoutLoadingProgressBar);
        infoLayout = layout.findViewById(R.id.linearLayoutInfo);
        noDetailsView = layout.findViewById(R.id.textViewNoDetailsFound);

        // Taps on the horizontal attachment list are routed by adapter position, which matches the
        // indexes into the homework's attachment URL list.
        attachmentsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // On Android 6.0 and above, request the storage permission
                // if it has not been granted yet
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SessionManager.getInstance(getActivity()).hasStoragePermission()) {
                    if (getActivity() == null)
                        return;
                    ((MainActivity) getActivity()).requestStoragePermission();
                }

                // The download-or-open step runs on the same tap whether or not a permission
                // request was made just before it.
                downloadOrOpenAttachment(position);
            }
        }));

        try {
            // The receiver reacts only to the "childSwitchNotification" action and answers it by
            // calling onBackPressed on the host activity, which moves away from these details.
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null && intent.getAction().equals("childSwitchNotification")) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /****
     * This function populates the views
     * of this fragment
     *****/
    private void populateDetails() {
        if (homework != null) {
            subjectView.setText(homework.getSubject());
            // An empty created date leaves the view's layout text unchanged instead of passing ""
            // to DateFormatter.
            if (!homework.getCreatedOn().equalsIgnoreCase("")) {
                createdDateView.setText(DateFormatter.formatCreatedDate(homework.getCreatedOn()));
            }
            if (!homework.getDueDate().equalsIgnoreCase("")) {
                dueDateView.setText(DateFormatter.formatDueDate(homework.getDueDate()));
            }
            assignedToView.setText(homework.getAssignedTo());
            descriptionView.setText(Html.fromHtml(homework.getDescription()));
            // An is_read value of "0" causes a request marking this item as read with "1", but
            // only when NetworkUtil reports a connection; offline views are not marked.
            if (homework.getIsRead().equalsIgnoreCase("0")) {
                if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NO_CONNECTION) {
                    WebUtil.markEntityAsRead(getActivity(), homework.getId(), "1");
                }
            }
        }

        // The list is rebuilt on every call, so it always starts out matching what is on disk at
        // that moment.
        downloadedStatus = new ArrayList<>();
        try {
            // If homework is null or has no attachment list, the exception is caught below and the
            // attachments section is hidden.
            if (homework.getAttachmentUrls().size() != 0) {
                for (int i = 0; i < homework.getAttachmentUrls().size(); i++) {
                    String fileName = buildFileName(i);
                    if (getActivity() != null) {
                        // A flag is added only while the fragment is attached, so a detached
                        // fragment would produce fewer flags than URLs.
                        if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                            downloadedStatus.add(true);
                        } else {
                            downloadedStatus.add(false);
                        }
                    }
                }
                attachmentsLayout.setVisibility(ConstraintLayout.VISIBLE);
                // The adapter gets the same downloadedStatus list object, which is why
                // AttachmentHandler can change entries and then just call notifyDataSetChanged.
                attachmentsAdapter = new AttachmentAdapter(getActivity(), homework.getAttachmentUrls(), homework.getFileSizes(), downloadedStatus);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                attachmentsRecyclerView.setLayoutManager(manager);
                attachmentsRecyclerView.setAdapter(attachmentsAdapter);
            } else {
                attachmentsLayout.setVisibility(ConstraintLayout.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            attachmentsLayout.setVisibility(ConstraintLayout.GONE);
        }

    }


    /***
     * This function opens an attachment if it
     * has been downloaded.
     *
     * @param index : The position of the attachment
     *              in the arraylist of attachments
     ***/
    private void openAttachment(int index) {
        // The name is rebuilt from the same inputs used when downloading, so it points to the same
        // file, and nothing happens if that file is not found.
        String fileName = buildFileName(index);
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                ((MainActivity) getActivity()).openFile(fileName);
            }
        }
    }


    /***
     * This function builds the file name of
     * the attachment. It adds the subject,
     * homework id and index of the attachment
     * for uniqueness.
     *
     * @param index : The index of the attachment
     *              whose file name is to be
     *              generated.
     * @return the file name, or an empty string on failure
     ***/
    private String buildFileName(int index) {
        String fileName = "";
        String extension = null;
        try {
            // The URL is split on every dot and the last piece becomes the extension; for
            // "files/sheet.pdf" the tokens are "files/sheet" and "pdf".
            String[] tokens = homework.getAttachmentUrls().get(index).split("\\.");
            // Spaces become underscores, then characters such as ?, *, :, ; and | are also
            // replaced with underscores, so the subject can be used inside a file name.
            String subjectInfo = homework.getSubject().replaceAll("\\ ", "\\_").replaceAll("[|?*<\":,;>+\\\\[\\\\]/']", "\\_").trim();
            if (tokens.length > 0) {
                extension = tokens[tokens.length - 1];
            }

            // For subject "Maths Work", id "42", index 0 and URL "files/sheet.pdf", the name is
            // "Maths_Work_42_0_h.pdf"; any exception before this line leaves the name as "".
            fileName = subjectInfo + "_" + homework.getId() + "_" + index + "_h." + extension;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }


    /***
     * This function downloads the attachment if it has not been
     * downloaded previously. It just opens the attachment if it has been
     * downloaded.
     *
     * @param index : The position of attachment in the arraylist
     *              of attachments in homework item
     ***/
    private void downloadOrOpenAttachment(int index) {
        try {
            // The check for an existing file and the download both use this name, so a finished
            // download is found on the next tap and opened without fetching it again.
            String fileName = buildFileName(index);

            if (getActivity() != null) {
                if (((MainActivity) getActivity()).isFileDownloaded(fileName)) {
                    ((MainActivity) getActivity()).openFile(fileName);
                } else {
                    if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NO_CONNECTION) {
                        // A new AttachmentHandler carries the tapped index, so the result message
                        // updates and opens the right attachment even if other downloads are
                        // running.
                        new FileDownloadTask(getActivity(), homework.getAttachmentUrls().get(index), fileName, new AttachmentHandler(index)).execute();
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
     * *****************************
     * FRAGMENT LIFECYCLE FUNCTIONS
     * ******************************
     */


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String type = bundle.getString("type");
                if (type != null) {
                    // Any other type value, or a missing one, leaves every layout in its inflated
                    // state and starts no request.
                    if (type.equalsIgnoreCase("fetch")) {
                        loadingLayout.setVisibility(RelativeLayout.VISIBLE);
                        // The id must be stored before fetchHomeworkDetails, because getParams
                        // reads this field when the request is sent.
                        homeworkId = bundle.getString("homeworkID");
                        fetchHomeworkDetails();
                    } else if (type.equalsIgnoreCase("load")) {
                        infoLayout.setVisibility(ConstraintLayout.VISIBLE);
                        // In the load path the info layout is shown at once and no network request
                        // is made, since the whole item arrives in the arguments.
                        homework = (HomeworkItem) bundle.getSerializable("homework");
                        populateDetails();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lay_fragment_homework_details, container, false);
        // To consume touch events of the fragment
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Views are bound here, before onActivityCreated, so the visibility changes made there
        // find non-null fields.
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is shown again when returning to this fragment
        // from another screen.
        if (getActivity() != null) {
            // Set Toolbar title
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_homework_details));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Only the "childSwitchNotification" action is added, the same action that the
            // receiver's onReceive checks for.
            intentFilter.addAction("childSwitchNotification");
            if (getActivity() != null) {
                // The receiver built in initViews and this filter are passed here on each onStart,
                // and the same receiver object is passed again in onStop, so the two calls stay
                // paired over each start/stop cycle.
                g0.a_2.b(getActivity()).c(downloadReceiver,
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
                // This uses the same downloadReceiver instance that was passed in onStart, which
                // keeps the onStart and onStop calls matched.
                g0.a_2.b(getActivity()).e(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * Custom Handler used to receive messages from the
     * task of downloading attachments of homework.
     */
    class AttachmentHandler extends Handler {
        /**
         * The attachment index is fixed when the handler is created and is used both to update
         * downloadedStatus and to open the file.
         */
        private int position;

        AttachmentHandler(int position) {
            this.position = position;
        }

        @Override
        public void handleMessage(Message msg) {
            // The message object is cast to boolean, so it must be a Boolean; a false value leaves
            // the list and the adapter unchanged.
            super.handleMessage(msg);
            // Check for whether download is successful to open the file
            if ((boolean) msg.obj) {

                // Update the change in downloadedStatus variable
                downloadedStatus.remove(position);
                // Removing and then inserting at the same index keeps the list length the same, so
                // the flags stay aligned with the adapter positions; for example, [false, false]
                // with position 1 becomes [false, true].
                downloadedStatus.add(position, true);
                // Update the adapter
                attachmentsAdapter.notifyDataSetChanged();

                // On Android 6.0 and above, request the storage permission
                // if it has not been granted yet
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SessionManager.getInstance(getActivity()).hasStoragePermission()) {
                    if (getActivity() == null)
                        return;
                    ((MainActivity) getActivity()).requestStoragePermission();
                }

                // The file is opened through openAttachment, which looks for it again under the
                // name from buildFileName before opening it.
                openAttachment(position);
            }

        }
    }
}
