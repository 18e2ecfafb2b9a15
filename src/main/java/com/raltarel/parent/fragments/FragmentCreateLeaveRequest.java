/*
 * Lets a parent send a leave request for the currently selected child. The screen shows the
 * child's name and photo, takes from and to dates through date pickers, checks the reason text,
 * and POSTs everything. Each pick updates the visible field, formatted by DateFormatter, and also
 * a year-month-day string, and those strings are what the request sends. pickerTarget tells the
 * shared picker callback which of the two strings to set. After a successful response, the
 * LeaveRequestListener given to setListener is called one second later. A local broadcast
 * receiver, live between onStart and onStop, reloads the profile when the selected child changes.
 */
package com.raltarel.parent.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import database.ProfileRepository;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import models.LeaveRequest;

import network.VolleySingleton;

import org.json.JSONObject;

import p5.d_2;

import session.SessionManager;

import utils.DateFormatter;
import utils.NetworkUtil;

/**
 * One onClick handles both date icons and the submit button, choosing by view id.
 */
public class FragmentCreateLeaveRequest extends Fragment implements View.OnClickListener {
    private EditText fromDateInput, toDateInput, reasonInput;
    /**
     * These are built from year, month + 1 and day joined with hyphens, with no zero padding; for
     * example, month index 2 and day 7 end in "-3-7". They are sent as-is in the request.
     */
    private String fromDate, toDate;
    /**
     * 0 selects the from date and 1 the to date. It is set in onClick just before the picker
     * opens.
     */
    private int pickerTarget;
    private TextView nameText;
    private ImageView profileImage;
    private BroadcastReceiver receiver;

    /**
     * Must be set through setListener before a request succeeds, because the success path calls it
     * with no null check.
     */
    private LeaveRequestListener listener;

    public FragmentCreateLeaveRequest() {

    }

    // Method for loading the selected profile
    private void loadProfile() {
        // Get profile in a LeaveRequest object
        ProfileRepository profileRepository = new ProfileRepository(getActivity());
        // The repository is queried with the session's child index plus one, so index 0 reads
        // profile 1. A profile must exist for that key, because the result is used without a
        // check.
        LeaveRequest leaveRequest = profileRepository.getProfile(SessionManager.getInstance(getContext()).getChildIndex() + 1);

        nameText.setText(leaveRequest.getName());

        // Profile Image
        if (leaveRequest.getImageUrl() != null && !leaveRequest.getImageUrl().equals("")) {
            d_2.f().c(leaveRequest.getImageUrl(), profileImage);
        } else {
            // A null or empty image URL falls back to the placeholder drawable.
            profileImage.setImageResource(R.drawable.icon_profile_placeholder);
        }
    }

    // method for counting number of characters without newline characters
    private int countNonNewlineChars(String input) {
        // Counts every character except '\n'; for example, "a\nb" gives 2. The result is 0 only
        // for an empty string or a string made only of newlines.
        int count = 0;

        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) != '\n') {
                count++;
            }
        }

        return count;
    }

    /**
     * Counts characters that Character.isWhitespace rejects, so spaces, tabs and newlines are all
     * skipped; for example, " \t\n" gives 0. A non-breaking space is not whitespace to that method
     * and is counted.
     */
    private int countNonWhitespaceChars(String input) {
        int count = 0;

        for (int i = 0; i < input.length(); i++) {
            if (!Character.isWhitespace(input.charAt(i))) {
                count++;
            }
        }

        return count;
    }

    // Method to bind views to variables
    private void bindViews(View mainView) {
        // Any exception while finding views or loading the profile is logged, and the screen is
        // still returned.
        try {
            // Initialize the objects

            // EditTexts for the input parameters
            fromDateInput = mainView.findViewById(R.id.editTextFromDate);
            toDateInput = mainView.findViewById(R.id.editTextToDate);
            reasonInput = mainView.findViewById(R.id.editTextReason);

            // ImageViews for selecting dates
            ImageView imageViewFromDate = mainView.findViewById(R.id.imageViewFromDate);
            ImageView imageViewToDate = mainView.findViewById(R.id.imageViewToDate);

            // Button for creating entity
            AppCompatButton createLeaveRequestButton = mainView.findViewById(R.id.appCompatBtnCreateLeaveRequest);

            // TextView for the profile name
            nameText = mainView.findViewById(R.id.textViewName);

            // ImageView for storing profile image
            profileImage = mainView.findViewById(R.id.imageViewProfilePic);

            // The profile is loaded here so that the name and photo appear as soon as the view is
            // built.
            loadProfile();

            // Set onClickListener for the views
            imageViewToDate.setOnClickListener(this);
            imageViewFromDate.setOnClickListener(this);

            createLeaveRequestButton.setOnClickListener(this);

            try {
                // Method for handling the notifications
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction() != null) {
                            if (intent.getAction().equals("childSwitchNotification")) {
                                loadProfile();
                            }
                        }
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the URL for sending the leave request. It is implemented in native-lib, which is
     * loaded in the static block.
     */
    private static native String sendLeaveAbsenceRequest();

    // Method to show date picker
    private void showDatePicker(EditText actionEditText) {
        // Obtain the current date
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. DatePicker months are zero-based, hence the month + 1
        // in the callback.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Set the date in the respective fields
                if (pickerTarget == 0) {
                    fromDate = year + "-" + (month + 1) + "-" + day;
                } else if (pickerTarget == 1) {
                    toDate = year + "-" + (month + 1) + "-" + day;
                }

                // The field shows the DateFormatter form, while the raw string stored above is
                // what gets sent.
                actionEditText.setText(DateFormatter.formatDate(year + "-" + (month + 1) + "-" + day));

                // "yyyy-MM-dd" still parses unpadded values such as "-3-7", because
                // SimpleDateFormat reads numeric fields by value when parsing.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                try{
                    // The range is checked only once both fields have text. If from is after to,
                    // only the field just picked is cleared. The stored string keeps the rejected
                    // date until the next pick, but validateForm reads the text fields, so
                    // submitting stays blocked.
                    if (!fromDateInput.getText().toString().isEmpty() && !toDateInput.getText().toString().isEmpty()) {
                        Date fromDate = dateFormat.parse(FragmentCreateLeaveRequest.this.fromDate);
                        Date toDate = dateFormat.parse(FragmentCreateLeaveRequest.this.toDate);

                        if (fromDate.compareTo(toDate) > 0) {
                            actionEditText.setText("");

                            ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.to_date_from_date));
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // Set the minimum allowable date
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        // Open the date picker
        datePickerDialog.show();
    }

    // OnClick event of the views of that interface
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewFromDate: // ImageView for selecting FROM DATE
                // pickerTarget must be set before showDatePicker, because the callback reads it
                // when a date is chosen.
                pickerTarget = 0;

                showDatePicker(fromDateInput);

                break;
            case R.id.imageViewToDate: // ImageView for selecting TO DATE
                pickerTarget = 1;

                showDatePicker(toDateInput);

                break;
            case R.id.appCompatBtnCreateLeaveRequest: // Button for creating leave request
                // Validate the form
                if (validateForm()) {
                    // Send the leave request only when the device is online
                    if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.TYPE_NOT_CONNECTED) {
                        // Sends only after the form is valid and the device is online; when
                        // offline, a message is shown instead.
                        submitLeaveRequest();
                    } else {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
                        }
                    }
                }

                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View mainView = inflater.inflate(R.layout.lay_fragment_create_leave_request, container, false);
        bindViews(mainView);

        return mainView;
    }

    /**
     * Callback fired after a successful submit, once the delay has passed.
     */
    public interface LeaveRequestListener {
        void onLeaveRequestSent();
    }

    public void setListener(LeaveRequestListener listener) {
        // Replaces any earlier listener. Only one is held at a time.
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the leave-application title each time the screen becomes visible again.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_leave_application));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try{
            // Event for notifications
            IntentFilter intentFilter = new IntentFilter();
            // Only child switches matter here, because this screen shows just the selected child's
            // profile.
            intentFilter.addAction("childSwitchNotification");

            if(getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try{
            if(getActivity() != null) {
                // Paired with the registration in onStart, so the receiver is live only while the
                // fragment is started.
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method for validating the form
    public boolean validateForm() {
        // validate the from date
        if (fromDateInput.getText().toString().isEmpty()) {
            // Fields are checked in order: from date, to date, then reason. The first failure gets
            // focus and an error, and the method returns false. Each field that passes has its
            // earlier error cleared; for example, with the from date filled and the to date empty,
            // the from error is cleared, the to error is set, and the reason is not checked.
            fromDateInput.requestFocus();
            fromDateInput.setError("Please enter from date");

            return false;
        } else {
            fromDateInput.setError(null);
        }

        // validate the to date
        if (toDateInput.getText().toString().isEmpty()) {
            toDateInput.requestFocus();
            toDateInput.setError("Please enter to date");

            return false;
        } else {
            toDateInput.setError(null);
        }

        // validate reason
        if (reasonInput.getText().toString().isEmpty()) {
            reasonInput.requestFocus();
            reasonInput.setError("Please enter leave reason");

            return false;
        } else {
            reasonInput.setError(null);
        }

        // Check if the text contains only whitespace
        if (countNonWhitespaceChars(reasonInput.getText().toString()) == 0) {
            // A reason made only of whitespace, such as "   ", is cleared so the error shows on an
            // empty field.
            reasonInput.setText("");
            reasonInput.requestFocus();
            reasonInput.setError("Please enter leave reason");

            return false;
        }

        // A reason made only of newlines is cleared here in the same way.
        if (countNonNewlineChars(reasonInput.getText().toString()) == 0) {
            reasonInput.setText("");
            reasonInput.requestFocus();
            reasonInput.setError("Please enter leave reason");

            return false;
        }

        return true;
    }

    // Method for creating leave request
    public void submitLeaveRequest() {
        // A failure while hiding the keyboard is logged and does not stop the submit.
        try {
            //Hide the keyboard
            if(getActivity() != null) {
                View view = getActivity().getCurrentFocus();

                if (view != null) {
                    ((MainActivity) getActivity()).hideKeyboard(getActivity(), view.getWindowToken());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show progress dialog
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Leave Application", "Please Wait...", false, false);

        // Initialize a StringRequest
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendLeaveAbsenceRequest(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The progress dialog was created with cancelable false, so it stays
                            // until one of the callback paths dismisses it; each path here and in
                            // the error listener does so.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");

                            if (status) {
                                // Hide the progress dialog
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.leave_request_sent));

                                // The one-second delay leaves the confirmation message visible
                                // before the listener reacts.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        listener.onLeaveRequestSent();
                                    }
                                }, 1000);
                            } else {
                                // Hide the progress dialog
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // A response with "status" false keeps the form filled so the user
                                // can send again.
                                if (getActivity() != null) {
                                    ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.leave_request_failed));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Hide the progress dialog
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            // Proceed the error
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hide the progress dialog
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // Method to pass parameters to the target link
            @Override
            protected Map<String, String> getParams() {
                // The dates are the stored year-month-day strings, not the formatted text. The
                // reason is sent exactly as typed, including any leading or trailing whitespace.
                Map<String, String> parameters = new HashMap<>();

                parameters.put("token", SessionManager.getInstance(getActivity()).getToken());
                parameters.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
                parameters.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                parameters.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                parameters.put("type", "parent");
                parameters.put("fromDate", fromDate);
                parameters.put("toDate", toDate);
                parameters.put("reason", reasonInput.getText().toString());
                return parameters;
            }
        };

        // Set timeout and retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        // Get a RequestQueue
        RequestQueue queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();

        // Add the StringRequest to the RequestQueue
        queue.add(stringRequest);
    }

    static{
        // Loaded when the class is initialized, before the native URL method can be called.
        System.loadLibrary("native-lib");
    }
}
