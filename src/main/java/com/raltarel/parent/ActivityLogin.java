/*
 * Signs a parent in by posting the credentials to a URL supplied by the native library and
 * unpacking the JSON reply into the session and a list of children. bindViews sends the login
 * button, the remember-me box and the forgot-password link to onClick. For the button, onClick
 * hides the keyboard, validates the fields and calls attemptLogin, which shows the progress bar
 * and calls performLogin. On success the session is filled, the children are saved through
 * ProfileRepository and MainActivity opens; failure paths show a snackbar. onCreate prefills the
 * fields from the session when remember-me was set.
 */
package com.raltarel.parent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.raltarel.parent.util.WebUtil;

import data.ProfileRepository;
import model.LeaveRequest;
import session.SessionManager;
import connectivity.NetworkUtil;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rebuilt on each successful response and handed to ProfileRepository; each entry describes
     * one child of the account.
     */
    private ArrayList<LeaveRequest> students;
    private EditText usernameField, passwordField;
    private CheckBox rememberMeCheckBox;
    private TextView loginLabel, forgotPasswordLink;
    private ProgressBar progressBar;

    static {
        // Loaded at class initialisation so checkLogin can be called.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the URL the login request is posted to.
     */
    private static native String checkLogin();

    private void openForgotPassword() {
        startActivity(new Intent(ActivityLogin.this, ActivityForgotPassword.class));
    }

    private void bindViews() {
        usernameField = findViewById(R.id.editTextUsername);
        passwordField = findViewById(R.id.editTextPassword);
        ConstraintLayout loginButton = findViewById(R.id.appCompatButtonLogin);
        rememberMeCheckBox = findViewById(R.id.checkBoxRememberMe);
        loginLabel = findViewById(R.id.tv_lbl_login);
        progressBar = findViewById(R.id.pb_login);

        forgotPasswordLink = findViewById(R.id.tv_forgot_password);
        forgotPasswordLink.setTextColor(getResources().getColor(R.color.colorPrimary));

        // All three clickable views share this activity as listener; onClick tells them apart by
        // view id.
        loginButton.setOnClickListener(this);
        rememberMeCheckBox.setOnClickListener(this);
        forgotPasswordLink.setOnClickListener(this);
    }

    private void attemptLogin() {
        // When offline nothing is sent and the progress bar stays hidden. When online the label is
        // swapped for the progress bar until a callback restores it.
        if (NetworkUtil.getConnectionType(ActivityLogin.this) != NetworkUtil.NO_CONNECTION) {
            loginLabel.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Both values are trimmed here, so a field holding only spaces passes validateInputs
            // and is sent as an empty string.
            performLogin(usernameField.getText().toString().trim(),
                    passwordField.getText().toString().trim());
        } else {
            showSnackbar(getResources().getString(R.string.internet_connection_error));
        }
    }

    public void performLogin(String finalUsername, String finalPassword) {

        Request<String> request = new StringRequest(
                Request.Method.POST,
                checkLogin(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // A true status means the credentials were accepted. False leads to
                            // the login-failure snackbar, and a parse error or missing key leads
                            // to the generic one.
                            if (jsonResponse.getBoolean("status")) {
                                // The token is stored before the children are checked, so it stays
                                // in the session even when the account is turned away below for
                                // having no child.
                                SessionManager.getInstance(ActivityLogin.this)
                                        .setApiToken(jsonResponse.getString("api_token"));

                                JSONArray parentsInfo = jsonResponse.getJSONArray("parent_info");
                                int i = 0;

                                students = new ArrayList<>();

                                // Walks each parent entry. i advances only in the branch with
                                // children, and the other branch returns, so the loop always moves
                                // on or exits.
                                while (i < parentsInfo.length()) {
                                    JSONObject parentInfo = parentsInfo.getJSONObject(i);
                                    JSONArray studentInfo = parentInfo.getJSONArray("students");

                                    if (studentInfo.length() != 0) {

                                        int j = 0;

                                        // j is advanced by setPosition(++j) below, not here, so
                                        // positions are 1-based: the first child gets 1, the third
                                        // gets 3. Removing that increment would make this loop
                                        // endless.
                                        while (j < studentInfo.length()) {
                                            JSONObject studentJSONObject = studentInfo.getJSONObject(j);
                                            LeaveRequest student = new LeaveRequest();
                                            // The id arrives as a string; a non-numeric value
                                            // throws NumberFormatException and ends in the generic
                                            // error snackbar.
                                            student.setId(Integer.parseInt(studentJSONObject.getString("id")));
                                            student.setSchoolId(studentJSONObject.getString("school_id"));
                                            student.setSchoolName(studentJSONObject.getString("school_name"));
                                            String fullName = studentJSONObject.getString("first_name") + " " +
                                                    studentJSONObject.getString("last_name");
                                            student.setFullName(fullName);
                                            student.setEmail(studentJSONObject.getString("email"));

                                            student.setImageUrl(studentJSONObject.getString("student_image_url"));

                                            student.setPosition(++j);

                                            // Read from this parent's first child on every pass,
                                            // so after the loop the session holds that first
                                            // child's id.
                                            int studentId = Integer.parseInt(
                                                    studentInfo.getJSONObject(0).getString("id"));

                                            SessionManager.getInstance(ActivityLogin.this)
                                                    .setStudentId(studentId);

                                            students.add(student);
                                        }

                                        // These session fields are overwritten for each parent
                                        // that has children, so with several parents the session
                                        // keeps the last one's details.
                                        SessionManager.getInstance(ActivityLogin.this)
                                                .setParentName(parentInfo.getString("first_name") + " " +
                                                        parentInfo.getString("last_name"));
                                        SessionManager.getInstance(ActivityLogin.this)
                                                .setPhoneNumber(parentInfo.getString("phone_no"));

                                        SessionManager.getInstance(ActivityLogin.this)
                                                .setParentId(parentInfo.getString("id"));
                                        SessionManager.getInstance(ActivityLogin.this)
                                                .setParentEmail(parentInfo.getString("email"));

                                        SessionManager.getInstance(ActivityLogin.this)
                                                .setAddress(parentInfo.getString("address"));

                                        SessionManager.getInstance(ActivityLogin.this)
                                                .setImageUrl(parentInfo.getString("image_url"));

                                        SessionManager.getInstance(ActivityLogin.this)
                                                .setSchoolId(parentInfo.getString("school_id"));

                                        i++;
                                    } else {

                                        // A parent with no children aborts the whole login. Only
                                        // the progress bar is hidden, a dialog explains why, and
                                        // nothing below runs, so neither the logged-in flag nor
                                        // the children are stored.
                                        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                            progressBar.setVisibility(View.GONE);
                                        }

                                        AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityLogin.this)
                                                .h("No child assigned for this account, please contact School Administrator...")
                                                .d(false)
                                                .k("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        dialog.a().show();
                                        return;
                                    }
                                }

                                // Children are saved only after every parent entry has been read
                                // without reaching the empty case.
                                new ProfileRepository(ActivityLogin.this)
                                        .saveStudents(students);

                                // The username is stored as typed, not trimmed like the value that
                                // was sent; the password is stored trimmed.
                                SessionManager.getInstance(ActivityLogin.this)
                                        .setUsername(usernameField.getText().toString());
                                SessionManager.getInstance(ActivityLogin.this)
                                        .setLoggedIn(true);
                                SessionManager.getInstance(ActivityLogin.this)
                                        .setPassword(passwordField.getText().toString().trim());

                                // The label is restored only while the progress bar is still
                                // visible.
                                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                    loginLabel.setVisibility(View.VISIBLE);
                                    loginLabel.setText(getResources().getString(R.string.sign_in));
                                }

                                String token = SessionManager.getInstance(ActivityLogin.this)
                                        .getApiToken();

                                // Navigation depends on the token read back from the session. If
                                // it comes back null, the user stays here with the sign-in label
                                // restored.
                                if (token != null) {
                                    WebUtil.uploadFcmToken(ActivityLogin.this);
                                    startActivity(new Intent(
                                            ActivityLogin.this, MainActivity.class));
                                    // Called after starting MainActivity so the login screen
                                    // leaves the back stack and Back does not return to it.
                                    finish();
                                }
                            } else {
                                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                    loginLabel.setVisibility(View.VISIBLE);
                                    loginLabel.setText(getResources().getString(R.string.sign_in));
                                }

                                loginLabel.setText(getResources().getString(R.string.sign_in));
                                showSnackbar(getResources().getString(R.string.login_failure));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                                loginLabel.setVisibility(View.VISIBLE);
                                loginLabel.setText(getResources().getString(R.string.sign_in));
                            }

                            loginLabel.setText(getResources().getString(R.string.sign_in));
                            showSnackbar(getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes network failures, timeouts after the retry and HTTP error codes
                // here.
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                    loginLabel.setVisibility(View.VISIBLE);
                    loginLabel.setText(getResources().getString(R.string.sign_in));
                }

                loginLabel.setText(getResources().getString(R.string.sign_in));
                showSnackbar(getResources().getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form body; the email key carries the trimmed text of the username
                // field.
                Map<String, String> params = new HashMap<>();
                params.put("type", "parent");
                params.put("email", finalUsername);
                params.put("password", finalPassword);
                return params;
            }
        };

        // 15000 ms timeout with one retry, whose timeout Volley raises to 30000 ms with multiplier
        // 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));

        //Adding the string request to the queue
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * Flag 0 sets no hide conditions; if the InputMethodManager is null, nothing is done.
     */
    public void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appCompatButtonLogin:
                // Wrapped so a failure while hiding the keyboard never blocks validation and the
                // login attempt.
                try {
                    View inputView = getCurrentFocus();
                    if (inputView != null) {
                        hideKeyboard(this, inputView.getWindowToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (validateInputs()) {
                    attemptLogin();
                }
                break;
            case R.id.checkBoxRememberMe:
                // The click has already toggled the box; its state is written to the session,
                // which onCreate reads on the next start.
                rememberMeCheckBox.setChecked(rememberMeCheckBox.isChecked());
                SessionManager.getInstance(ActivityLogin.this)
                        .setRememberMe(rememberMeCheckBox.isChecked());
                break;
            case R.id.tv_forgot_password:
                openForgotPassword();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();

        // With remember-me set, the saved username and password are filled in; otherwise both
        // fields are cleared.
        if (SessionManager.getInstance(this).isRememberMe()) {
            rememberMeCheckBox.setChecked(true);
            usernameField.setText(SessionManager.getInstance(this).getSavedUsername());
            passwordField.setText(SessionManager.getInstance(this).getSavedPassword());
        } else {
            rememberMeCheckBox.setChecked(false);
            usernameField.setText("");
            passwordField.setText("");
        }
    }

    /**
     * Checks the raw, untrimmed text, so only a completely empty field fails. The username is
     * checked first, and only one error shows at a time.
     */
    public boolean validateInputs() {
        if (this.usernameField.getText().toString().isEmpty()) {
            this.usernameField.setError("Please enter username");
            this.usernameField.requestFocus();
            return false;
        }

        if (this.passwordField.getText().toString().isEmpty()) {
            this.passwordField.setError("Please enter password");
            this.passwordField.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Anchored to the activity's content view for the long duration, with an action whose listener
     * does nothing.
     */
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .o0(Color.RED)
                .setAction(getResources().getString(R.string.snack_bar_dismiss), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        View snackbarView = snackbar.G();
        // The message view is found through the Material snackbar_text id so its text can be made
        // white.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.W();
    }
}
