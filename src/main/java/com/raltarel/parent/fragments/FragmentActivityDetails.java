/*
 * Shows the details of one school activity, either fetched from the server with a POST (argument
 * type "fetch") or taken ready-made from the fragment arguments (type "load"). Both paths end in
 * populateViews, which fills the text views, marks an unread item as read and builds the
 * attachment list. It also records, per attachment, whether a file with the name from
 * buildFileName already exists. Tapping an attachment either opens that file or starts a
 * FileDownloadTask whose AttachmentHandler flips the matching flag and opens the file. Between
 * onStart and onStop a local broadcast receiver listens for "childSwitchNotification" and
 * navigates back when it arrives.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.raltarel.parent.util.WebUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import utils.DateFormatter;
import utils.NetworkUtil;

import adapters.AttachmentAdapter;
import models.ActivityItem;
import session.SessionManager;
import broadcast.LocalBroadcastHelper;
import tasks.FileDownloadTask;
import network.VolleySingleton;
import listeners.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose views are bound in onCreateView, so onActivityCreated can rely on loadingLayout,
 * infoLayout and the other views already being set.
 */
public class FragmentActivityDetails extends Fragment
{
    static
    {
        // Runs once when the class is loaded, before any call to the native getActivityDetails, so
        // that the method can be resolved; if the library cannot be loaded, class initialisation
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * The item being displayed; it is assigned either by the response parser or from the
     * "activity" argument, and is read by populateViews, buildFileName and downloadAttachment.
     */
    private ActivityItem activity;
    private TextView titleText;
    private TextView assignedToText;
    private TextView locationText;
    private TextView fromDateText;
    private TextView toDateText;
    private TextView fromTimeText;
    private TextView toTimeText;
    private TextView bringToSchoolText;
    private TextView descriptionText;
    private TextView createdByText;
    private TextView noDetailsText;
    private LinearLayout attachmentsLayout;
    private RecyclerView attachmentsRecycler;
    private AttachmentAdapter attachmentAdapter;
    private CircleImageView createdByImage;
    /**
     * Parallel to the attachment list: index i is true when the file for attachment i is already
     * stored. It is rebuilt by populateViews and updated in place by AttachmentHandler.
     */
    private ArrayList<Boolean> downloadedFlags;
    private RelativeLayout loadingLayout;
    private LinearLayout infoLayout;
    /**
     * Created in bindViews, registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver childSwitchReceiver;
    /**
     * Stays empty unless the "fetch" path sets it; it is sent as the dataId request parameter.
     */
    private String activityId = "";

    //a native function which returns the endpoint url to fetch details of a activity
    private static native String getActivityDetails();


    /*---------------------------load details of selected activity-------------------------------------*/
    private void loadActivityDetails()
    {
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getActivityDetails(), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONObject response_json = new JSONObject(response);
                    // A false status shows the no-details message; a missing "status" key makes
                    // getBoolean throw, which lands in the catch block and also shows a toast.
                    if(response_json.getBoolean("status"))
                    {
                        JSONArray dataArray = response_json.getJSONArray("data");
                        // An empty data array hides the loader and shows the no-details message.
                        // Only the first element of the array is ever used.
                        if(dataArray.length() != 0)
                        {
                            // Each key is copied only when present, so keys absent from the JSON
                            // leave the matching ActivityItem property as the model sets it.
                            activity = new ActivityItem();
                            JSONObject activity_json = dataArray.getJSONObject(0);
                            if(activity_json.has("id"))
                                activity.setId(activity_json.getString("id"));
                            if(activity_json.has("title"))
                                activity.setTitle(activity_json.getString("title"));
                            if(activity_json.has("assigned_to"))
                                activity.setAssignedTo(activity_json.getString("assigned_to"));
                            if(activity_json.has("location"))
                                activity.setLocation(activity_json.getString("location"));
                            if(activity_json.has("date_from"))
                                activity.setFromDate(activity_json.getString("date_from"));
                            if(activity_json.has("date_to"))
                                activity.setToDate(activity_json.getString("date_to"));
                            if(activity_json.has("time_from"))
                                activity.setFromTime(activity_json.getString("time_from"));
                            if(activity_json.has("time_to"))
                                activity.setToTime(activity_json.getString("time_to"));
                            if(activity_json.has("details"))
                                activity.setDetails(activity_json.getString("details"));
                            if(activity_json.has("created_by"))
                                activity.setCreatedBy(activity_json.getString("created_by"));
                            if(activity_json.has("required_items"))
                                activity.setRequiredItems(activity_json.getString("required_items"));
                            if(activity_json.has("teacher_image_url"))
                                activity.setTeacherImageUrl(activity_json.getString("teacher_image_url"));
                            if(activity_json.has("is_read"))
                                activity.setReadStatus(activity_json.getString("is_read"));
                            if(activity_json.has("attachments"))
                            {
                                // Every attachment object must carry both "attachment_url" and
                                // "file_size", otherwise getString throws and the whole response
                                // goes to the catch block. Both lists are filled in the same
                                // order, so size i belongs to URL i.
                                JSONArray attachmentsArray = activity_json.getJSONArray("attachments");
                                ArrayList<String> attachments = new ArrayList<>();
                                ArrayList<String> attachmentSizes = new ArrayList<>();
                                if(attachmentsArray.length() != 0)
                                {
                                    for(int i = 0; i < attachmentsArray.length(); i++)
                                    {
                                        JSONObject attachment_json = attachmentsArray.getJSONObject(i);
                                        attachments.add(attachment_json.getString("attachment_url"));
                                        attachmentSizes.add(attachment_json.getString("file_size"));
                                    }
                                }
                                // The lists are set even when the array is empty, which lets
                                // populateViews see a zero-size list and hide the attachments
                                // section.
                                activity.setAttachments(attachments);
                                activity.setAttachmentSizes(attachmentSizes);
                            }
                        }
                        // The loader is hidden in both outcomes; only the layout that is then
                        // shown differs.
                        loadingLayout.setVisibility(View.INVISIBLE);
                        if(dataArray.length() != 0)
                        {
                            infoLayout.setVisibility(View.VISIBLE);
                            populateViews();
                        }
                        else
                            noDetailsText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        noDetailsText.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                    }
                }
                catch(Exception e)
                {
                    // Reached for any exception thrown while parsing or while populateViews runs
                    // here.
                    e.printStackTrace();
                    noDetailsText.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    // The fragment may already be detached when the response arrives, in which
                    // case no toast is shown.
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Called for connection failures, timeouts and error HTTP responses; no retry is
                // made beyond the retry policy.
                noDetailsText.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                if(getActivity() != null)
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // The form parameters are read from the session when Volley builds the request
                // body, not when the request object is created.
                HashMap<String, String> map = new HashMap<>();
                map.put("token", SessionManager.getInstance(getActivity()).getToken());
                map.put("dataId", activityId);
                map.put("dataType", "activity");
                map.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                // The student id is converted with String.valueOf before it is sent.
                map.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                map.put("type", "parent");
                return map;
            }
        };
        // Allows fifteen seconds per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Returns at once; the outcome arrives later through the listeners above.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }
    /*-------------------------------------------------------------------------------------------------*/



    /*--------------------------------initialize views--------------------------------------------*/
    private void bindViews(View view)
    {
        titleText = (TextView)view.findViewById(R.id.textViewTitle);
        assignedToText = (TextView)view.findViewById(R.id.textViewAssignedTo);
        locationText = (TextView)view.findViewById(R.id.textViewLocation);
        fromDateText = (TextView)view.findViewById(R.id.textViewFromDate);
        toDateText = (TextView)view.findViewById(R.id.textViewToDate);
        fromTimeText = (TextView)view.findViewById(R.id.textViewFromTime);
        toTimeText = (TextView)view.findViewById(R.id.textViewToTime);
        bringToSchoolText = (TextView)view.findViewById(R.id.textViewBringToSchool);
        descriptionText = (TextView)view.findViewById(R.id.textViewDescription);
        createdByText = (TextView)view.findViewById(R.id.textViewCreatedBy);
        attachmentsLayout = (LinearLayout)view.findViewById(R.id.linearLayoutAttachments);
        attachmentsRecycler = (RecyclerView)view.findViewById(R.id.recyclerViewAttachments);
        createdByImage = (CircleImageView)view.findViewById(R.id.circleImageViewCreatedBy);
        loadingLayout = (RelativeLayout)view.findViewById(R.id.relativeLayoutLoadingProgressBar);
        infoLayout = (LinearLayout)view.findViewById(R.id.linearLayoutInfo);
        noDetailsText = (TextView)view.findViewById(R.id.textViewNoDetailsFound);
        // Taps on attachment rows are handled by the click listener built here.
        attachmentsRecycler.j(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            // The position is the index into the attachment list and into downloadedFlags. When
            // permission is missing, only the request is made, so the user has to tap again after
            // granting it.
            @Override
            public void onItemClick(View view, int position)
            {
                //in order to open a particular file, we should have permission to access external storage
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || SessionManager.getInstance(getActivity()).isStoragePermitted())
                    downloadAttachment(position);
                else if(getActivity() != null)
                    ((MainActivity)getActivity()).requestStoragePermission();
            }
        }));
        try
        {
            // The receiver ignores intents without an action and reacts only to
            // "childSwitchNotification", closing this screen through the host activity's back
            // handling.
            childSwitchReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    if(intent.getAction() != null)
                    {
                        if(intent.getAction().equals("childSwitchNotification"))
                        {
                            if(getActivity() != null)
                                getActivity().onBackPressed();
                        }
                    }
                }
            };
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /*--------------------------------------------------------------------------------------------------*/


    /*--------------------------set details to the corresponding views--------------------------------*/
    private void populateViews()
    {
        // A null item, for example a "load" bundle without the serialized activity, leaves every
        // view as the layout defines it.
        if(activity != null)
        {
            titleText.setText(activity.getTitle());
            assignedToText.setText(activity.getAssignedTo());
            locationText.setText(activity.getLocation());
            bringToSchoolText.setText(activity.getRequiredItems());
            descriptionText.setText(activity.getDetails());
            createdByText.setText(activity.getCreatedBy());
            // Dates and times are formatted only when non-empty, so an empty value keeps the
            // layout's default text.
            if(!activity.getFromDate().equals(""))
                fromDateText.setText(DateFormatter.formatDate(activity.getFromDate()));
            if(!activity.getToDate().equals(""))
                toDateText.setText(DateFormatter.formatDate(activity.getToDate()));
            if(!activity.getFromTime().equals(""))
                fromTimeText.setText(DateFormatter.formatTime(activity.getFromTime()));
            if(!activity.getToTime().equals(""))
                toTimeText.setText(DateFormatter.formatTime(activity.getToTime()));
            // The read call is made only for items whose read status is "0" and only when there is
            // a connection, so offline views leave the item unread.
            if(activity.getReadStatus().equalsIgnoreCase("0") && NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NO_CONNECTION)
                WebUtil.markEntityAsRead(getActivity(), activity.getId(), "4");
            // Failures in image loading are caught here so that the attachment section below is
            // still built.
            try
            {
                if(activity.getTeacherImageUrl() != null && !activity.getTeacherImageUrl().equals(""))
                    p5.d_2.f().c(activity.getTeacherImageUrl(), createdByImage);
                else
                    createdByImage.setImageResource(R.drawable.icon_profile_placeholder);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // A new list is built on every call so that its size matches the current attachment
            // list.
            downloadedFlags = new ArrayList<>();
            try
            {
                //check which attachments have already been downloaded
                if(activity.getAttachments() != null)
                {
                    // Each flag comes from the host activity's isDownloaded check on the name
                    // buildFileName gives for that index.
                    if(activity.getAttachments().size() != 0)
                    {
                        for(int i = 0; i < activity.getAttachments().size(); i++)
                        {
                            String fileName = buildFileName(i);
                            if(((MainActivity)getActivity()).isDownloaded(fileName))
                                downloadedFlags.add(true);
                            else
                                downloadedFlags.add(false);
                        }
                        // AttachmentHandler later updates downloadedFlags and calls
                        // notifyDataSetChanged on this adapter to refresh the rows.
                        attachmentsLayout.setVisibility(View.VISIBLE);
                        attachmentAdapter = new AttachmentAdapter(getActivity(), activity.getAttachments(), activity.getAttachmentSizes(), downloadedFlags);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        // The layout manager is created with the HORIZONTAL constant before it is
                        // attached to the list.
                        layoutManager.F2(LinearLayoutManager.HORIZONTAL);
                        attachmentsRecycler.setLayoutManager(layoutManager);
                        attachmentsRecycler.setAdapter(attachmentAdapter);
                    }
                    else
                        attachmentsLayout.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                // Any failure while building the list hides the whole attachments section.
                attachmentsLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }
    /*---------------------------------------------------------------------------------*/



    /*--------------------------open the corresponding attachment-----------------------------*/
    private void openAttachment(int position)
    {
        // Does nothing when the file is not stored or the fragment is detached.
        String fileName = buildFileName(position);
        if(getActivity() != null && ((MainActivity)getActivity()).isDownloaded(fileName))
            ((MainActivity)getActivity()).openDownloadedFile(fileName);
    }
    /*----------------------------------------------------------------------------------------*/


    /*-----------------------construct file name----------------------*/
    private String buildFileName(int position)
    {
        try
        {
            // The extension is taken as the last dot-separated part of the attachment URL; for
            // example "notes.v2.pdf" splits into "notes", "v2" and "pdf", giving "pdf".
            String [] splitArray = activity.getAttachments().get(position).split("\\.");
            // Spaces become underscores, and the next line replaces each character in the listed
            // set with an underscore as well.
            String title = activity.getTitle().replaceAll("\\ ", "\\_");
            title = title.replaceAll("[|?*<\\\":,;>+\\\\[\\\\]/']", "\\_");
            title = title.trim();
            String extension = null;
            if(splitArray.length > 0)
                extension = splitArray[splitArray.length - 1];
            // For example, a title "Field Trip", id "12", position 0 and extension "pdf" give
            // "Field_Trip_12_0_a.pdf". The same inputs always give the same name, which is how
            // stored files are found again.
            return (title + "_" + activity.getId() + "_" + position + "_" + "a" + "." + extension);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Returned when any step throws, for example when the position is out of range or the
        // title is null.
        return "";
    }
    /*---------------------------------------------------------------*/



    /*-----------------download an existing attachment---------------------------------*/
    private void downloadAttachment(int position)
    {
        try
        {
            // The name is computed before any network work, so an existing file is opened without
            // a download.
            String fileName = buildFileName(position);
            if(getActivity() != null)
            {
                if(((MainActivity)getActivity()).isDownloaded(fileName))
                    ((MainActivity)getActivity()).openDownloadedFile(fileName);
                else
                {
                    // Downloads start only when there is a connection; otherwise the host shows
                    // the connection error message.
                    if(NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NO_CONNECTION)
                    {
                        // The handler is created on the thread calling this method, and its looper
                        // receives the task's result; it carries the position so the right flag is
                        // updated.
                        FileDownloadTask task = new FileDownloadTask(getActivity(), activity.getAttachments().get(position),
                                fileName, new AttachmentHandler(position));
                        // Runs asynchronously; the result arrives later through
                        // AttachmentHandler.handleMessage.
                        task.execute();
                    }
                    else
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /*---------------------------------------------------------------------------------------*/




    /*----------------------------method invocations----------------------------------------------*/
    /*--------------------------------------------------------------------------------------------*/

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try
        {
            // The argument "type" chooses the path: "fetch" also needs "activityID", and "load"
            // needs the serialized "activity". A missing bundle, a missing type or any other value
            // shows nothing.
            Bundle bundle = getArguments();
            if(bundle != null)
            {
                String type = bundle.getString("type");
                if(type != null)
                {
                    if(type.equalsIgnoreCase("fetch"))   //if fetching activity details is needed
                    {
                        // The loader is shown before the request so it covers the time until
                        // either listener hides it.
                        loadingLayout.setVisibility(View.VISIBLE);
                        activityId = bundle.getString("activityID");
                        loadActivityDetails();
                    }
                    else if(type.equalsIgnoreCase("load"))  //if activity details are already passed
                    {
                        // Details are already at hand here, so the content is shown at once
                        // without the loader.
                        infoLayout.setVisibility(View.VISIBLE);
                        activity = (ActivityItem) bundle.getSerializable("activity");
                        populateViews();
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated with attachToRoot false, and the views are bound before it is
        // returned, so they are ready for onActivityCreated.
        View v = inflater.inflate(R.layout.lay_fragment_activity_details, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on every resume so the toolbar shows this screen's title again after returning to
        // it.
        if(getActivity() != null)
            ((MainActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_activity_details));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            // Registered in onStart and removed in onStop, so the child-switch broadcast is
            // handled only while the fragment is started.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("childSwitchNotification");
            if(getActivity() != null)
                LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(childSwitchReceiver, intentFilter);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        try
        {
            // Matches the registration in onStart; exceptions, such as those from an unregistered
            // receiver, are caught and printed.
            if(getActivity() != null)
                LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(childSwitchReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /*---------------------------------------------------------------------------------------------*/



    class AttachmentHandler extends Handler
    {
        /**
         * Index of the attachment whose download this handler reports.
         */
        private int position;

        AttachmentHandler(int position)
        {
            this.position = position;
        }

        /**
         * message.obj is expected to hold a Boolean download result; false does nothing, and a
         * value of another type causes a ClassCastException, which is caught below.
         */
        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            try
            {
                boolean downloadStatus = (boolean) message.obj;
                if(downloadStatus)
                {
                    // Removing and then reinserting at the same index keeps the size and order of
                    // the list; for example flags [false, false, true] at position 1 become
                    // [false, true, true].
                    downloadedFlags.remove(position);
                    downloadedFlags.add(position, true);
                    attachmentAdapter.notifyDataSetChanged();
                    // After a successful download the file is opened straight away when storage
                    // access is allowed; otherwise permission is requested and the file stays
                    // unopened.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        openAttachment(position);
                    else
                    {
                        if(SessionManager.getInstance(getActivity()).isStoragePermitted())
                            openAttachment(position);
                        else if(getActivity() != null)
                            ((MainActivity) getActivity()).requestStoragePermission();
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
