/*
 * Shows a parent's profile as an editable form, loads it from the server and posts changes back.
 * Loading starts in onActivityCreated: fetchProfile sends a Volley POST and copies each field of
 * the JSON reply into the form. Clicks come through onClick, which opens a date picker, starts the
 * image picker, or validates and then calls updateProfile. The fields dob and encodedImage carry
 * the chosen date and image between those handlers and the update request. Both endpoint URLs come
 * from native methods that resolve against the library loaded in the static block.
 */
package com.raltarel.parent.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import session.SessionManager;
import utils.DateFormatter;
import utils.FilePathResolver;
import utils.InputValidator;
import utils.NetworkUtil;
import network.VolleySingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be a MainActivity, because toolbar, message, progress, keyboard and
 * permission calls all cast getActivity() to it. The fragment is its own click listener for the
 * date field, the date icon, the image chooser and the update button.
 */
public class FragmentParentProfile extends Fragment implements View.OnClickListener{

    /**
     * Set through setUpdateListener and notified only after an update the server reports as
     * successful; it may stay null.
     */
    private ProfileUpdateListener updateListener;

    /**
     * Written by bindViews and filled from the server reply or an accepted image; every field
     * below is null until onCreateView has run.
     */
    private ImageView profilePicView;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText mobileNoField;
    private EditText streetField;
    private EditText cityField;
    private EditText stateField;
    private EditText countryField;
    private EditText workingAsField;
    private EditText workLocationField;
    private EditText workPhoneField;
    private EditText deskExtensionField;
    /**
     * Made non-focusable in bindViews, so tapping it opens the picker instead of the keyboard; it
     * shows a formatted date while dob keeps the value sent to the server.
     */
    private EditText dateOfBirthField;
    private EditText aboutMeField;
    private EditText expertiseField;
    private EditText awardsRecognitionField;
    private EditText spouseField;

    /**
     * Base64 JPEG of the chosen picture, or null when none has been picked; once set, it is sent
     * with every later update from this instance.
     */
    private String encodedImage;
    /**
     * Date in the form posted to the server, set by the picker as year-month-day without zero
     * padding, or copied as received from the profile reply.
     */
    private String dob= "";


    static {
        // Loads the library that provides getParentProfile and getUpdateParentProfile; it runs
        // when the class is first initialised, before either native method can be called.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lay_fragment_parent_profile, container, false);
        // Binding has to come before any network call, because the response handlers write
        // straight into these fields.
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is restored after another screen has changed it.
        if(getActivity()!= null)
            ((MainActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_parent_profile));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Deferred to this point so that getActivity() is non-null for the connectivity check, the
        // progress dialog and the request queue.
        loadProfileIfOnline();
    }

    /**
     * Sends the request only when NetworkUtil reports some connection; otherwise it shows the
     * connection error message and leaves the form empty.
     */
    private void loadProfileIfOnline() {
        if(NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.TYPE_NOT_CONNECTED)
            fetchProfile();
        else
        if(getActivity()!= null)
            ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
    }

    @Override
    public void onClick(View v) {
        // The text field and the calendar icon share one case, so both open the same picker.
        switch (v.getId()) {
            case R.id.editTextDateOfBirth:
            case R.id.imgViewDateOfBirth:
                showDatePicker(dateOfBirthField);
                break;
            case R.id.fabSelectProfilePic:
                // Below API 23 runtime permission does not exist, so the chooser opens at once; on
                // newer versions it depends on the permission flag stored in SessionManager, and
                // otherwise MainActivity is asked to request the permission.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || SessionManager.getInstance(getActivity()).isPermissionGranted())
                    openImageChooser();
                else {
                    if(getActivity()!= null)
                        ((MainActivity)getActivity()).requestPermission();
                }
                break;
            case R.id.fabUpdateProfile:
                // Nothing is sent unless validation passes; validateFields has already flagged the
                // offending field.
                if(validateFields())
                    updateProfile();
                break;
            default:
                break;
        }
    }

    /**
     * Opens on today's date, not on the stored dob, and writes the chosen date into both dob and
     * the given field.
     */
    private void showDatePicker(final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog dateOfBirthPickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The month from the picker is zero-based, hence the +1, and no padding is
                        // added: 5 January 2010 arrives as (2010, 0, 5) and is stored as
                        // "2010-1-5".
                        dob = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        editText.setText(DateFormatter.formatDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        dateOfBirthPickerDialog.getDatePicker();
        dateOfBirthPickerDialog.show();
    }

    /**
     * Looks up every form view by id and wires the clickable ones to this fragment; the layout
     * must contain all of these ids, or the later calls on them fail.
     */
    public void bindViews(View view){
        profilePicView = (ImageView) view.findViewById(R.id.imageViewProfilePic);
        firstNameField = (EditText) view.findViewById(R.id.editTextFirstName);
        lastNameField = (EditText) view.findViewById(R.id.editTextLastName);
        mobileNoField = (EditText) view.findViewById(R.id.editTextMobileNo);
        streetField = (EditText) view.findViewById(R.id.editTextStreet);
        cityField = (EditText) view.findViewById(R.id.editTextCity);
        stateField = (EditText) view.findViewById(R.id.editTextState);
        countryField = (EditText) view.findViewById(R.id.editTextCountry);
        workingAsField = (EditText) view.findViewById(R.id.editTextWorkingAs);
        workLocationField = (EditText) view.findViewById(R.id.editTextWorkLocation);
        workPhoneField = (EditText) view.findViewById(R.id.editTextWorkPhone);
        deskExtensionField = (EditText) view.findViewById(R.id.editTextDeskExtension);
        dateOfBirthField = (EditText) view.findViewById(R.id.editTextDateOfBirth);
        aboutMeField = (EditText) view.findViewById(R.id.editTextAboutMe);
        expertiseField = (EditText) view.findViewById(R.id.editTextExpertise);
        awardsRecognitionField = (EditText) view.findViewById(R.id.editTextAwardAndRecognition);
        spouseField = (EditText) view.findViewById(R.id.editTextSpouse);

        ImageView dobImgView = (ImageView) view.findViewById(R.id.imgViewDateOfBirth);
        FloatingActionButton updateProfile = (FloatingActionButton) view.findViewById(R.id.fabUpdateProfile);
        ConstraintLayout chooserLayout = (ConstraintLayout) view.findViewById(R.id.fabSelectProfilePic);

        updateProfile.setOnClickListener(this);
        chooserLayout.setOnClickListener(this);
        dobImgView.setOnClickListener(this);
        dateOfBirthField.setFocusable(false);
        dateOfBirthField.setOnClickListener(this);
    }

    /**
     * Checks only first name, last name and mobile number, in that order; the else-if chain stops
     * at the first failure, so at most one field shows an error and gets focus.
     */
    public boolean validateFields() {
        boolean isValid = true;
        View focus = null;
        if (firstNameField.getText().toString().isEmpty()) {
            focus = firstNameField;
            firstNameField.setError("Please enter first name");
            isValid = false;
        } else if (InputValidator.checkText(firstNameField.getText().toString()) == 0 ||
                InputValidator.checkCharacters(firstNameField.getText().toString()) == 0) {
            focus = firstNameField;
            firstNameField.setText("");
            firstNameField.setError("Please enter first name");
            isValid = false;
        } else if (lastNameField.getText().toString().isEmpty()) {
            focus = lastNameField;
            lastNameField.setError("Please enter last name");
            isValid = false;
        } else if (InputValidator.checkText(lastNameField.getText().toString()) == 0 ||
                InputValidator.checkCharacters(lastNameField.getText().toString()) == 0) {
            focus = lastNameField;
            lastNameField.setText("");
            lastNameField.setError("Please enter last name");
            isValid = false;
        } else if (mobileNoField.getText().toString().isEmpty()) {
            focus = mobileNoField;
            mobileNoField.setError("Please enter mobile number");
            isValid = false;
        } else if (InputValidator.checkText(mobileNoField.getText().toString()) == 0 ||
                InputValidator.checkCharacters(mobileNoField.getText().toString()) == 0) {
            focus = mobileNoField;
            mobileNoField.setText("");
            mobileNoField.setError("Please enter mobile number");
            isValid = false;
        } else if (mobileNoField.getText().toString().length() != 10) {
            focus = mobileNoField;
            mobileNoField.setError("Please enter valid mobile number");
            isValid = false;
        }
        if(focus != null)
            focus.requestFocus();
        return isValid;
    }
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1 is the value onActivityResult tests for to recognise the chosen image.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Compresses to JPEG at quality 30 in memory and returns the bytes as Base64 text, DEFAULT
     * flags including line breaks; any exception gives null, which updateProfile treats as no
     * image.
     */
    public String encodeBitmap(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imageUri = null;
        if (data != null)
            imageUri = data.getData();
        // Only request code 1 is handled; every failure, such as a bitmap that cannot be loaded,
        // is caught below and only logged.
        if (requestCode == 1) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                String path = FilePathResolver.getPath(getActivity(), imageUri);
                // When no file path can be resolved, the bitmap is encoded with no extension or
                // size check, and the preview is not updated.
                if (path == null)
                    encodedImage = encodeBitmap(bitmap);
                if (path != null) {
                    // Only these six spellings of the extensions are accepted; any other path,
                    // including a mixed-case one, produces the valid image message.
                    if (path.endsWith(".jpg") || path.endsWith(".jpeg") ||
                            path.endsWith(".png") || path.endsWith(".PNG")
                            || path.endsWith(".JPG") || path.endsWith(".JPEG")) {
                        File file = new File(path);
                        // Integer division truncates toward kilobytes: a 3,145,727-byte file gives
                        // 3071 and is accepted, while 3,145,728 bytes gives 3072 and is rejected
                        // by the strict comparison.
                        long size = file.length() / 1024;
                        long sizeLimitInKb = 3072;
                        if (size < sizeLimitInKb) {
                            encodedImage = encodeBitmap(bitmap);
                            profilePicView.setImageBitmap(bitmap);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.max_size), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.valid_image), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchProfile() {
        // The dialog is not cancelable, so it stays up until a response or error handler dismisses
        // it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", false, false);
        // The URL is whatever string the native getParentProfile returns; the body comes from
        // getParams below.
        StringRequest request = new StringRequest(StringRequest.Method.POST, getParentProfile(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When status is false no field is touched, and the dialog is simply
                    // dismissed.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject singleObj = jsonArray.getJSONObject(i);
                            // With org.json, a JSON null read through getString comes back as the
                            // text "null", so this test keeps such values out of the form; a
                            // missing key throws instead and is handled by the outer catch.
                            if (!(singleObj.getString("first_name")).equals("null"))
                                firstNameField.setText(singleObj.getString("first_name"));
                            if (!(singleObj.getString("last_name")).equals("null"))
                                lastNameField.setText(singleObj.getString("last_name"));
                            if (!(singleObj.getString("phone_no")).equals("null"))
                                mobileNoField.setText(singleObj.getString("phone_no"));
                            if (!(singleObj.getString("street")).equals("null"))
                                streetField.setText(singleObj.getString("street"));
                            if (!(singleObj.getString("city")).equals("null"))
                                cityField.setText(singleObj.getString("city"));
                            if (!(singleObj.getString("state")).equals("null"))
                                stateField.setText(singleObj.getString("state"));
                            if (!(singleObj.getString("country")).equals("null"))
                                countryField.setText(singleObj.getString("country"));
                            if (!(singleObj.getString("working_as")).equals("null"))
                                workingAsField.setText(singleObj.getString("working_as"));
                            if (!(singleObj.getString("work_location")).equals("null"))
                                workLocationField.setText(singleObj.getString("work_location"));
                            if (!(singleObj.getString("work_phone")).equals("null"))
                                workPhoneField.setText(singleObj.getString("work_phone"));
                            // A dob of "0000-00-00" is kept in dob, so it is posted back
                            // unchanged, but it is not shown in the field.
                            if (!(singleObj.getString("dob")).equals("null")) {
                                dob = singleObj.getString("dob");
                                if (!dob.equals("0000-00-00") && getActivity() != null)
                                    dateOfBirthField.setText(DateFormatter.formatDate(singleObj.getString("dob")));}
                            if (!(singleObj.getString("about_me")).equals("null"))
                                aboutMeField.setText(singleObj.getString("about_me"));
                            if (!(singleObj.getString("desk_extension")).equals("null"))
                                deskExtensionField.setText(singleObj.getString("desk_extension"));
                            if (!(singleObj.getString("expertise")).equals("null"))
                                expertiseField.setText(singleObj.getString("expertise"));
                            if (!(singleObj.getString("awards_recognition")).equals("null"))
                                awardsRecognitionField.setText(singleObj.getString("awards_recognition"));
                            if (!(singleObj.getString("spouse")).equals("null"))
                                spouseField.setText(singleObj.getString("spouse"));
                            // Has its own try so that a problem with the image does not skip the
                            // rest of the loop or the dismissal below.
                            try {
                                String image = singleObj.getString("image_url");
                                if (image != null && !image.equals("")) {
                                    p5.d_2.f().c(image, profilePicView);
                                } else {
                                    profilePicView.setImageResource(R.drawable.icon_profile_placeholder);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Dismissal happens on this path and in both failure paths, so the
                    // non-cancelable dialog cannot be left open.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    // A missing key or malformed reply lands here; fields already filled before
                    // the failure keep their values.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on timeout or HTTP failure after the retry policy gives up.
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these when it builds the POST body; the student id comes from
                // SessionManager as a non-string value, hence String.valueOf.
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("userId", SessionManager.getInstance(getActivity()).getUserId());
                params.put("type", "parent");
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                return params;
            }
        };
        // A 15000 ms timeout, one retry and a backoff multiplier of 1, so the retry waits the same
        // 15 seconds again.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);

    }

    /**
     * Provides the fetch URL from the native library loaded in the static block.
     */
    private native  static String getParentProfile();

    public void setUpdateListener(ProfileUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Lets the owner react once the server has accepted an update, such as refreshing profile data
     * shown elsewhere.
     */
    public interface ProfileUpdateListener {
        void onProfileUpdated();
    }

    /**
     * Hides the keyboard, shows MainActivity's progress indicator and posts the whole form; each
     * response path below turns the indicator off again.
     */
    public void updateProfile() {
        try {
            if (getActivity() != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    ((MainActivity)getActivity()).hideKeyboard(getActivity(),view.getWindowToken());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((MainActivity)getActivity()).showProgress(true);
        StringRequest request = new StringRequest(StringRequest.Method.POST, getUpdateParentProfile(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If the fragment has been detached by the time the reply arrives, the reply is
                // dropped, along with the step that hides the progress indicator.
                if (getActivity() == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        ((MainActivity)getActivity()).showProgress(false);
                        ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.profile_updation_success));
                        // Runs before the listener is notified, so the listener is called after
                        // this fragment manager call has been made.
                        getFragmentManager().X0();
                        if (updateListener != null)
                            updateListener.onProfileUpdated();
                    } else {
                       ((MainActivity) getActivity()).showProgress(false);
                       ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.profile_updation_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((MainActivity)getActivity()).showProgress(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    ((MainActivity)getActivity()).showProgress(false);
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These values are read when Volley builds the body, so they reflect the form at
                // send time; fields that failed no validation may still be empty strings.
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("type", "parent");
                params.put("userId", SessionManager.getInstance(getActivity()).getUserId());
                params.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
                params.put("firstName", firstNameField.getText().toString());
                params.put("lastName", lastNameField.getText().toString());
                params.put("phoneNo", mobileNoField.getText().toString());
                params.put("street", streetField.getText().toString());
                params.put("state", stateField.getText().toString());
                params.put("city", cityField.getText().toString());
                params.put("country", countryField.getText().toString());
                params.put("workingAs", workingAsField.getText().toString());
                params.put("workLocation", workLocationField.getText().toString());
                params.put("workPhone", workPhoneField.getText().toString());
                params.put("deskExtension", deskExtensionField.getText().toString());
                // Comes from dob, not from the displayed field, so the server gets the unformatted
                // value; it is an empty string if no date was loaded or chosen.
                params.put("dob", dob);
                params.put("aboutMe", aboutMeField.getText().toString());
                params.put("expertise", expertiseField.getText().toString());
                params.put("awardsRecognition", awardsRecognitionField.getText().toString());
                params.put("spouse", spouseField.getText().toString());
                params.put("faxNumber", "");

                String tagImage = "containsImage";
                String containsImage = "false";
                String tagSelectedImage = "image";
                // The containsImage flag is always sent; the image key is added only when it is
                // "true", so the server can tell whether image is present.
                if (encodedImage != null) {
                    containsImage = "true";
                    params.put(tagImage, containsImage);
                    params.put(tagSelectedImage, encodedImage);
                } else {
                    params.put(tagImage, containsImage);
                }
                return params;
            }
        };
        // Same retry policy as the fetch: one retry, 15 seconds each try.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);
    }
    /**
     * Provides the update URL from the native library loaded in the static block.
     */
    private  native static String getUpdateParentProfile();
}
