/*
 * Collects a registered email address and posts a password-reset request for a parent account. A
 * tap on submit runs the non-empty check, then a connectivity check, and only then sends the
 * request to the URL returned by the native method. Each request callback dismisses the blocking
 * progress dialog. On a positive status the screen closes and the login screen opens.
 */
package com.raltarel.parent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import connectivity.NetworkUtil;
import network.VolleySingleton;

public class ActivityForgotPassword extends AppCompatActivity {

    private Context context;
    private TextInputEditText emailField;
    private AppCompatButton submitButton;

    static {
        // Loaded when the class is initialised, so the library is in place before
        // parentForgotPassword is first called; without it the native call throws
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the URL the reset request is posted to.
     */
    public static native String parentForgotPassword();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        bindViews();
    }

    private void bindViews() {
        emailField = findViewById(R.id.edt_registered_email);
        submitButton = findViewById(R.id.btn_forgot_password_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs before the connectivity check, so an empty field shows its error
                // even when offline.
                if (isEmailValid()) {
                    if (NetworkUtil.getConnectionType(ActivityForgotPassword.this)
                            != NetworkUtil.NO_CONNECTION) {
                        sendResetRequest();
                    } else {
                        Toast.makeText(context,
                                        getResources().getString(R.string.internet_connection_error),
                                        Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Only checks that something was typed: any non-empty text, even a single space, passes and is
     * sent as is. On failure the error is set on the field and focus moves there.
     */
    private boolean isEmailValid() {
        if (emailField.getText() == null || emailField.getText().length() == 0) {
            emailField.setError(getResources().getString(R.string.valid_email_id));
            emailField.requestFocus();
            return false;
        }

        return true;
    }

    private void sendResetRequest() {
        // The last argument makes the dialog non-cancelable, so the user cannot close it; every
        // callback path below must dismiss it or it stays on screen.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "",
                "Loading...", false, false);

        Request<String> request = new StringRequest(
                Request.Method.POST,
                parentForgotPassword(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // The server's status flag picks the branch: true shows the server's
                            // own message, false shows a fixed local error and keeps the user here
                            // to retry. A missing status or message key throws and lands in the
                            // catch.
                            if (jsonResponse.getBoolean("status")) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();

                                Toast.makeText(ActivityForgotPassword.this,
                                        jsonResponse.getString("message"),
                                        Toast.LENGTH_SHORT).show();

                                // finish runs before the login screen opens, so this screen leaves
                                // the back stack.
                                finish();
                                startActivity(new Intent(
                                        ActivityForgotPassword.this, ActivityLogin.class));
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss();

                                Toast.makeText(ActivityForgotPassword.this,
                                        getResources().getString(R.string.server_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog != null)
                                progressDialog.dismiss();

                            Toast.makeText(ActivityForgotPassword.this,
                                    getResources().getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Toast.makeText(ActivityForgotPassword.this,
                                        getResources().getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> parameters = new HashMap<>();
                parameters.put("emailId", emailField.getText().toString());
                parameters.put("type", "parent");
                return parameters;
            }
        };

        // 15000 ms timeout with one retry. With multiplier 1.0 Volley adds 15000 × 1.0 to the
        // timeout, so the second attempt waits up to 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));

        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }
}
