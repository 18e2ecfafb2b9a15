/*
 * Shows the signed-in parent's profile. Once the host activity exists, it checks connectivity and
 * then POSTs the session token, user id, student id and the fixed type "parent" to a URL returned
 * by a native method. It fills the cached text views and the image from the reply's "userInfo"
 * array. Views are bound in onCreateView, which runs before the fetch starts, so the response
 * handlers can write straight into the fields. The edit button opens a profile editor whose
 * listener refetches after an update. A gallery pick decodes, encodes and previews an image,
 * rejecting unknown extensions and files of 3072 KB or more.
 */
package com.raltarel.parent.fragments;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import session.SessionManager;
import utils.DateFormatter;
import utils.FilePathResolver;
import utils.NetworkUtil;
import network.VolleySingleton;
import imaging.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener; bindViews registers it on the edit button, and onClick
 * dispatches on the clicked view's id.
 */
public class FragmentParentProfileDetails extends Fragment implements View.OnClickListener {
    private ImageView profileImage;
    /**
     * Stays null until a fetch runs with suppressProgress false; every handler null-checks it
     * before dismissing.
     */
    private ProgressDialog progressDialog = null;
    /**
     * dob keeps the raw date string from the last reply, and encodedImage keeps the Base64 text of
     * the last picked image.
     */
    private String dob = "",encodedImage;
    private TextView nameText, mobileNoText,streetText, cityText,stateText,countryText,workingAsText,workLocationText,workPhoneText,deskExtensionText,dobText,aboutMeText,expertiseText,awardsText,spouseText;
    /**
     * openEditProfile sets this to true and nothing here resets it, so every later fetch in this
     * fragment's life skips the blocking dialog.
     */
    private boolean suppressProgress=false;

    static {
        // Loads the native library when the class is initialised, before getParentProfileDetails
        // can be called; if the library is missing, initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the endpoint URL that fetchProfileDetails passes to its StringRequest.
     */
    private static native String getParentProfileDetails();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView=inflater.inflate(R.layout.lay_fragment_parent_profile_details, container, false);

        // Binding here ensures the fields are set before onActivityCreated starts the fetch that
        // writes into them.
        bindViews(rootView);

        return rootView;
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1 must match PICK_IMAGE_FROM_GALLERY_REQUEST_CODE in onActivityResult, or
        // the result is ignored.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }
    private void openEditProfile() {
        // Set before the editor opens, so the refetch its listener triggers relies on the
        // activity's progress indicator rather than a second ProgressDialog.
        suppressProgress=true;
        FragmentParentProfile fragmentParentProfile = new FragmentParentProfile();
        fragmentParentProfile.setUpdateListener(new RefreshOnEditListener());
        // Assumes the host is a MainActivity; the editor is shown through that activity's fragment
        // switching.
        if (getActivity() != null) ((MainActivity) getActivity()).openFragment(fragmentParentProfile);
    }
    private class RefreshOnEditListener implements FragmentParentProfile.ProfileUpdateListener {
        @Override
        public void onProfileUpdated() {
            ((MainActivity) getActivity()).showProgress(true);
            // Refetches the details; the response or error handler switches the activity progress
            // off again.
            fetchProfileDetails();
        }
    }
    private void checkConnectionAndLoad() {
        // Any status other than NOT_CONNECTED counts as online; offline shows a message and no
        // request is made.
        int status = NetworkUtil.getConnectivityStatus(getActivity());
        if (status!=NetworkUtil.NOT_CONNECTED){
            fetchProfileDetails();
        }else if (getActivity()!=null) {
            ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Compresses to JPEG at quality 30, then Base64-encodes with DEFAULT flags, which wrap the
     * output into lines. Any exception, such as a null bitmap, is logged and null is returned.
     */
    public String encodeBitmap(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            return encodedImage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void bindViews(View rootview) {
        //Binding the views
        //Image View
        this.profileImage = rootview.findViewById(R.id.iv_parent_profile);
        //TextView
        this.nameText = rootview.findViewById(R.id.tv_parent_profile_name);
        this.mobileNoText = rootview.findViewById(R.id.tv_parent_profile_mobile_no);
        this.streetText = rootview.findViewById(R.id.tv_parent_profile_street);
        this.cityText = rootview.findViewById(R.id.tv_parent_profile_city);
        this.stateText = rootview.findViewById(R.id.tv_parent_profile_state);
        this.countryText = rootview.findViewById(R.id.tv_parent_profile_country);
        this.workingAsText = rootview.findViewById(R.id.tv_parent_profile_working_as);
        this.workLocationText = rootview.findViewById(R.id.tv_parent_profile_work_location);
        this.workPhoneText = rootview.findViewById(R.id.tv_parent_profile_contact_no);
        this.deskExtensionText = rootview.findViewById(R.id.tv_parent_profile_desk_extension);
        this.dobText = rootview.findViewById(R.id.tv_parent_profile_DOB);
        this.aboutMeText = rootview.findViewById(R.id.tv_parent_profile_about_me);
        this.expertiseText = rootview.findViewById(R.id.tv_parent_profile_expertise);
        this.awardsText = rootview.findViewById(R.id.tv_parent_ward_recognition);
        this.spouseText = rootview.findViewById(R.id.tv_parent_spouse);
        // Kept only as a local; it is the one view that bindViews registers with this listener.
        FloatingActionButton fabDetails = rootview.findViewById(R.id.fb_edit_profile);

        fabDetails.setOnClickListener(this);
    }

    public void fetchProfileDetails() {
        if (!suppressProgress) {
            // Both booleans are false: the dialog is not indeterminate and cannot be cancelled, so
            // only the handlers below close it.
            this.progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", false, false);
        }
        // Volley builds the POST body from getParams; the response and error listeners run on the
        // main thread, so they can touch views directly.
        StringRequest profileDetailsRequest = new StringRequest(Request.Method.POST, getParentProfileDetails(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // getBoolean throws if "status" is missing or not a boolean, which sends
                    // control to the outer catch and its error toast.
                    boolean status = jsonResponse.getBoolean("status");
                    // When status is false nothing is filled in, but progress is still hidden
                    // below and no toast is shown.
                    if (status) {
                        JSONArray jsonArray = jsonResponse.getJSONArray("userInfo");
                        // Every entry writes into the same views, so with several entries the last
                        // one decides what is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // org.json returns the text "null" for a JSON null, hence the string
                            // comparisons. For example, first "Ana" and last "null" gives "Ana",
                            // while first "null" and last "Lee" gives " Lee" with a leading space.
                            String name = "";
                            if (!jsonObject.getString("first_name").equals("null")) {
                                name = jsonObject.getString("first_name");
                            }
                            if (!jsonObject.getString("last_name").equals("null")) {
                                name = name.concat(" ").concat(jsonObject.getString("last_name"));
                            }
                            // Pattern used for most fields: the text "null" leaves the view
                            // unchanged, an empty string shows "NA", and any other value is shown
                            // as is. A missing key throws and aborts the whole reply.
                            if (!jsonObject.getString("phone_no").equals("null")) {
                                if (!jsonObject.getString("phone_no").equals("null") && !jsonObject.getString("phone_no").equals("")) {
                                    mobileNoText.setText(jsonObject.getString("phone_no"));
                                } else {
                                    mobileNoText.setText("NA");
                                }
                            }
                            // An empty name, meaning both parts were "null", shows "NA".
                            if (!name.equals("")) {
                                nameText.setText(name);
                            } else {
                                nameText.setText("NA");
                            }
                            if (!jsonObject.getString("street").equals("null")) {
                                if (!jsonObject.getString("street").equals("")) {
                                    streetText.setText(jsonObject.getString("street"));
                                } else {
                                    streetText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("city").equals("null")) {
                                if (!jsonObject.getString("city").equals("")) {
                                    cityText.setText(jsonObject.getString("city"));
                                } else {
                                    cityText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("state").equals("null")) {
                                if (!jsonObject.getString("state").equals("")) {
                                    stateText.setText(jsonObject.getString("state"));
                                } else {
                                    stateText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("country").equals("null")) {
                                if (!jsonObject.getString("country").equals("")) {
                                    countryText.setText(jsonObject.getString("country"));
                                } else {
                                    countryText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("working_as").equals("null")) {
                                if (!jsonObject.getString("working_as").equals("")) {
                                    workingAsText.setText(jsonObject.getString("working_as"));
                                } else {
                                    workingAsText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("work_location").equals("null")) {
                                if (!jsonObject.getString("work_location").equals("")) {
                                    workLocationText.setText(jsonObject.getString("work_location"));
                                } else {
                                    workLocationText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("work_phone").equals("null")) {
                                if (!jsonObject.getString("work_phone").equals("")) {
                                    workPhoneText.setText(jsonObject.getString("work_phone"));
                                } else {
                                    workPhoneText.setText("NA");
                                }
                            }
                            // The raw value is stored in dob before any check. "0000-00-00" and
                            // the empty string show "NA". A real date is formatted through
                            // DateFormatter only while the fragment is attached; otherwise the
                            // view is left unchanged.
                            if (!jsonObject.getString("dob").equals("null")) {
                                dob = jsonObject.getString("dob");
                                if (!jsonObject.getString("dob").equals("")) {
                                    if (!dob.equals("0000-00-00")) {
                                        if (getActivity() != null) {
                                            dobText.setText(DateFormatter.formatDate(jsonObject.getString("dob")));
                                        }
                                    } else {
                                        dobText.setText("NA");
                                    }
                                } else {
                                    dobText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("about_me").equals("null")) {
                                if (!jsonObject.getString("about_me").equals("")) {
                                    aboutMeText.setText(jsonObject.getString("about_me"));
                                } else {
                                    aboutMeText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("desk_extension").equals("null")) {
                                if (!jsonObject.getString("desk_extension").equals("")) {
                                    deskExtensionText.setText(jsonObject.getString("desk_extension"));
                                } else {
                                    deskExtensionText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("expertise").equals("null")) {
                                if (!jsonObject.getString("expertise").equals("")) {
                                    expertiseText.setText(jsonObject.getString("expertise"));
                                } else {
                                    expertiseText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("awards_recognition").equals("null")) {
                                if (!jsonObject.getString("awards_recognition").equals("")) {
                                    awardsText.setText(jsonObject.getString("awards_recognition"));
                                } else {
                                    awardsText.setText("NA");
                                }
                            }
                            if (!jsonObject.getString("spouse").equals("null")) {
                                if (!jsonObject.getString("spouse").equals("")) {
                                    spouseText.setText(jsonObject.getString("spouse"));
                                } else {
                                    spouseText.setText("NA");
                                }
                            }
                            // Wrapped in its own try so that a missing "image_url" key is only
                            // logged, without undoing the text fields already set.
                            try {
                                String profileImageUrl = jsonObject.getString("image_url");
                                // An empty URL shows the placeholder drawable; otherwise
                                // ImageLoader loads the image into the view.
                                if (profileImageUrl != null && !profileImageUrl.equals("")) {
                                    ImageLoader.getInstance().displayImage(profileImageUrl, profileImage);
                                } else {
                                    profileImage.setImageResource(R.drawable.icon_profile_placeholder);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs on every successful parse, including status false, so both the activity
                    // indicator and the dialog are cleared.
                    if (getActivity()!=null)
                        ((MainActivity)getActivity()).showProgress(false);
                    if (progressDialog!=null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity()!=null)
                        ((MainActivity)getActivity()).showProgress(false);
                    if (progressDialog!=null)
                        progressDialog.dismiss();
                    if (getActivity()!=null)
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on a network failure, a server error, or a timeout once retries are used
                // up; the cleanup matches the parse-failure path.
                if (getActivity()!=null)
                    ((MainActivity)getActivity()).showProgress(false);
                if (progressDialog!=null)
                    progressDialog.dismiss();
                if (getActivity()!=null)
                    Toast.makeText(getActivity(),getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("userId", SessionManager.getInstance(getActivity()).getUserId());
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type", "parent");
                return params;
            }
        };
        // The initial timeout is 15000 ms, with Volley's default retry count and backoff
        // multiplier.
        profileDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared request queue from VolleySingleton.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(profileDetailsRequest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the host activity exists; the views were already bound in
        // onCreateView.
        checkConnectionAndLoad();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must equal the request code 1 used in openImagePicker.
        int PICK_IMAGE_FROM_GALLERY_REQUEST_CODE = 1;
        String filePath;
        Uri selectedImage = null;
        Bitmap bitmap;
        // selectedImage stays null when no intent data comes back; any exception in the steps
        // below is caught and only logged.
        if (data != null) {
            selectedImage = data.getData();
        }
        if (requestCode == PICK_IMAGE_FROM_GALLERY_REQUEST_CODE) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                // encodedImage is assigned before the extension and size checks, so it holds the
                // picked image even when the preview is refused.
                encodedImage = encodeBitmap(bitmap);
                filePath = FilePathResolver.getPath(getActivity(), selectedImage);
                // A null path skips both the preview and any toast.
                if (filePath != null) {
                    // The suffix match is case-sensitive and lists only all-lowercase and
                    // all-uppercase forms, so a path ending ".Jpg" gets the invalid-image toast.
                    if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png") || filePath.endsWith(".PNG") || filePath.endsWith(".JPG") || filePath.endsWith(".JPEG")) {
                        File file = new File(filePath);
                        long imageLength = file.length();
                        // Integer division rounds down. For example, 3,145,727 bytes gives 3071 KB
                        // and is shown, while 3,145,728 bytes gives 3072 KB and is refused with
                        // the max-size toast.
                        long sizeInKb = imageLength / 1024;
                        if (sizeInKb < 3072) {
                            profileImage.setImageBitmap(bitmap);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.max_size), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(),getResources().getString(R.string.valid_image), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabSelectProfilePic:
            // Devices below API 23 have no runtime permissions, so the picker opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                openImagePicker();
            } else {
                // Relies on the permission flag stored in SessionManager to decide whether the
                // picker can open.
                if (SessionManager.getInstance(getActivity()).isPermissionGranted()) {
                    openImagePicker();
                } else {
                    // Asks the activity to request storage permission; this branch does not open
                    // the picker afterwards.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).requestStoragePermission();
                    }
                }
            }
                break;
            case R.id.fb_edit_profile:
                // Opens the editor; see openEditProfile for the progress suppression this causes.
                openEditProfile();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so coming back from the editor restores it.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_parent_profile));
    }
}
