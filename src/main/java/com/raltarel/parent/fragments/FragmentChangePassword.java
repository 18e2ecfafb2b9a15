/*
 * Lets a parent set a new account password. Two text watchers give live feedback while the user
 * types. When the button is pressed, validateInputs runs an ordered chain of checks, and only if
 * they pass and the device has connectivity does changePassword post the new password with the
 * session token, user id and student id. The server reply is parsed as JSON: a true "status" shows
 * a success message, pops this screen and notifies the activity, and anything else shows a failure
 * message or toast. The host activity is cast to MainActivity throughout for progress, messages
 * and keyboard handling, so the fragment assumes that host.
 */
package com.raltarel.parent.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import session.SessionManager;
import helpers.InputValidator;
import helpers.NetworkUtil;
import network.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentChangePassword extends Fragment {

    /**
     * Both fields are set in bindViews, and the watchers, validateInputs and getParams all read
     * them, so all of those rely on onCreateView having run first.
     */
    private EditText newPasswordField, confirmPasswordField;
    private String lastText = "";

    static {
        // The library must be loaded before changeUserPassword is called; otherwise the native
        // call throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    // Supplied by native-lib.
    private static native String changeUserPassword();

    /**
     * Hides the keyboard, shows the progress indicator and builds a POST whose URL is the string
     * returned by changeUserPassword. Each outcome (true status, false status, unparsable reply,
     * network error) turns the progress indicator off again.
     */
    private void changePassword() {
        try {
            // Keyboard hiding is wrapped in its own try so that a failure there does not stop the
            // request from being built and sent.
            if (getActivity() != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    ((MainActivity) getActivity()).hideKeyboard(getActivity(), view.getWindowToken());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) getActivity()).setProgressVisible(true);
        Request<String> jsonObjectRequest = new StringRequest(Request.Method.POST, changeUserPassword(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if "status" is missing or is not a boolean, which sends
                    // the reply to the catch below and shows the generic error toast.
                    if (jsonObject.getBoolean("status")) {
                        ((MainActivity) getActivity()).setProgressVisible(false);
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.password_change_success));
                            // This screen is popped before onPasswordChanged is called, so the
                            // activity reacts with the change-password screen already gone.
                            getActivity().onBackPressed();
                            ((MainActivity) getActivity()).onPasswordChanged();
                        }
                    } else {
                        ((MainActivity) getActivity()).setProgressVisible(false);
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.password_change_failed));
                        }
                    }
                } catch (Exception e) {
                    ((MainActivity) getActivity()).setProgressVisible(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((MainActivity) getActivity()).setProgressVisible(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley reads these parameters when it builds the request body, so the password is
            // the field's text at send time. studentId goes through String.valueOf, so a numeric
            // id is sent as its decimal text.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("token", SessionManager.getInstance(getActivity()).getToken());
                map.put("userId", SessionManager.getInstance(getActivity()).getUserId());
                map.put("type", "parent");
                map.put("password", newPasswordField.getText().toString());
                map.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                return map;
            }
        };

        // Each attempt gets a 15000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getActivity()).getRequestQueue().a(jsonObjectRequest);
    }

    private void bindViews(View view) {
        newPasswordField = view.findViewById(R.id.editTextNewPassword);
        confirmPasswordField = view.findViewById(R.id.editTextConfirmPassword);
        Button changePasswordButton = view.findViewById(R.id.btnChangePassword);

        // Turns the new password black once it reaches 8 characters and gray below that; for
        // example, 7 characters stay gray and 8 turn black. It only changes colour and never
        // blocks submission.
        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPassword = newPasswordField.getText().toString();
                // s is this field's own Editable, so both length checks measure the same text.
                if (s.length() >= 8 && newPassword.length() >= 8) {
                    newPasswordField.setTextColor(getActivity().getResources().getColor(R.color.black));
                } else {
                    newPasswordField.setTextColor(getActivity().getResources().getColor(R.color.edit_gray));
                }
            }
        });

        // If the new field is empty, puts an error on it and moves focus there. Once the
        // confirmation has more than 7 characters, compares the two fields.
        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPassword = "";
                if (!newPasswordField.getText().toString().equals("")) {
                    newPassword = newPasswordField.getText().toString();
                } else {
                    newPasswordField.setError("Please enter password.!!");
                    newPasswordField.requestFocus();
                }

                String confirmPassword = confirmPasswordField.getText().toString();

                // More than 7 is the same 8-character threshold used above. For example, a
                // 7-character confirmation skips the comparison, so no mismatch error appears
                // until the eighth character.
                if (s.length() > 7 && confirmPassword.length() > 7) {
                    // When the new field was empty, newPassword stays as initialised, so any
                    // confirmation of 8 or more characters is reported as a mismatch.
                    if (!newPassword.equals(confirmPassword)) {
                        newPasswordField.setTextColor(getActivity().getResources().getColor(R.color.edit_gray));
                        confirmPasswordField.setError("Password mismatch.!!");
                        confirmPasswordField.requestFocus();
                    } else {
                        newPasswordField.getText().toString();
                        newPasswordField.setTextColor(getActivity().getResources().getColor(R.color.black));
                    }
                }
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure, validateInputs has already put an error on one field, and this adds
                // a general prompt on top. On success with no connectivity, the click does
                // nothing.
                if (validateInputs()) {
                    if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NOT_CONNECTED) {
                        changePassword();
                    }
                } else {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.enter_new_password));
                    }
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure wins, so only one field error is shown at
     * a time. Returns true only when every check passes and the two texts are equal.
     */
    public boolean validateInputs() {
        String message = null;
        View focusView = null;

        if (newPasswordField.getText().toString().isEmpty()) {
            message = "Please enter new password";
            focusView = newPasswordField;
        } else if (InputValidator.validateCharacters(newPasswordField.getText().toString()) == 0) {
            message = "Please enter new password";
            newPasswordField.setText("");
            focusView = newPasswordField;
        } else if (newPasswordField.getText().toString().contains(" ")) {
            message = "Password should not contain spaces";
            focusView = newPasswordField;
        } else if (InputValidator.validatePattern(newPasswordField.getText().toString()) == 0) {
            message = "Please enter new password";
            newPasswordField.setText("");
            focusView = newPasswordField;
        } else if (confirmPasswordField.getText().toString().isEmpty()) {
            message = "Please enter confirm password";
            focusView = confirmPasswordField;
        } else if (newPasswordField.getText().toString().length() < 8) {
            message = "Please enter minimum 8 characters";
            focusView = newPasswordField;
        } else if (newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            return true;
        } else {
            message = "Both passwords do not match";
            focusView = confirmPasswordField;
        }

        // Every path that reaches here has set focusView, and both candidates are EditText, so the
        // cast to TextView holds.
        if (focusView != null) {
            ((TextView) focusView).setError(message);
            focusView.requestFocus();
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_change_password, container, false);

        // The empty listener makes the root view clickable, so taps on this layout are consumed
        // and do not reach views beneath it.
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
        // Setting the title in onResume restores it each time this fragment returns to the
        // foreground, for example after back navigation.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_change_password));
        }
    }
}
