/*
 * Shows school contact details and the app version. onCreateView inflates the layout and binds the
 * views that onActivityCreated then needs. When online, onActivityCreated fetches the details with
 * a Volley POST; when offline, it clears them and shows a message. The request URL comes from a
 * native method in "native-lib", the form fields from SessionManager, and the JSON reply fills the
 * text views. Tapping the phone number opens the dialler, and tapping either email address opens a
 * send intent.
 */
package com.raltarel.parent.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import f6.SessionManager;

import h6.NetworkUtil;

import i6.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentAboutUs extends Fragment implements View.OnClickListener
{
	/**
	 * These view fields are null until onCreateView calls initViews.
	 */
	private RelativeLayout loadingProgress;
	private LinearLayout infoLayout;
	private TextView schoolName, schoolAddress, contactNumber, contactEmail, schoolEmail,
			 schoolWebsite, appVersionName;

	/**
	 * ACTION_DIAL only pre-fills the dialler; the user still places the call. Failures such as no
	 * app handling the intent are logged, not shown.
	 */
	private void dialContactNumber(){
		try{
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
					contactNumber.getText().toString()));

			startActivity(phoneIntent);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void sendEmailTo(String recipient){
		try{
			// EXTRA_EMAIL expects a String array; this one holds the address plus an empty second
			// entry.
			String[] recipients = {recipient, ""};
			Intent mail = new Intent(Intent.ACTION_SEND);
			mail.setType("text/plain");
			mail.putExtra(Intent.EXTRA_EMAIL, recipients);

			startActivity(mail);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Returns "" when the fragment is detached or the package lookup fails.
	 */
	private String getAppVersionName(){
		String name = "";

		try{
			if(getActivity() != null)
				name = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return name;
	}
	
	/****************************Overriden methods****************************/

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so the views bound in initViews are ready here.
		if(NetworkUtil.getConnectivityStatus(getActivity()) !=
				NetworkUtil.TYPE_NOT_CONNECTED)
			loadSchoolInfo();
		else{
			schoolName.setText("");
			schoolAddress.setText("");
			contactNumber.setText("");
			contactEmail.setText("");
			schoolEmail.setText("");
			schoolWebsite.setText("");
			if(getActivity() != null)
				((MainActivity)getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
		}
		
		// Set whether or not the network is up.
		appVersionName.setText(getAppVersionName());
	}

	@Override public void onClick(View v) {
		switch(v.getId()){
		
			case R.id.textViewContactNumber:
				// Opens the dialler, which needs no permission.
				dialContactNumber();
			break;

			case R.id.textViewContactEmail:
				sendEmailTo(contactEmail.getText().toString().trim());
			break;

			case R.id.textViewSchoolEmail:
				sendEmailTo(schoolEmail.getText().toString().trim());
			break;
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lay_fragment_about_us, container, false);
		initViews(v);
		return v;
	}

	@Override public void onResume() {
		super.onResume();

		if(getActivity() != null)
			((MainActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_about_us));
	}

	/**********************************Utility methods**********************************/
	
	public void initViews(View v){
		loadingProgress = (RelativeLayout)v.findViewById(R.id.relativeLayoutLoadingProgressBar);
		infoLayout = (LinearLayout)v.findViewById(R.id.linearLayoutInfo);
		schoolName = (TextView)v.findViewById(R.id.textViewSchoolName);
		schoolAddress = (TextView)v.findViewById(R.id.textViewSchoolAddress);
		schoolEmail = (TextView)v.findViewById(R.id.textViewSchoolEmail);
		schoolWebsite = (TextView)v.findViewById(R.id.textViewSchoolWebsite);
		contactNumber = (TextView)v.findViewById(R.id.textViewContactNumber);
		contactEmail = (TextView)v.findViewById(R.id.textViewContactEmail);
		appVersionName = (TextView)v.findViewById(R.id.textViewAppVersionName);

		contactNumber.setOnClickListener(this);
		contactEmail.setOnClickListener(this);
		schoolEmail.setOnClickListener(this);	
	}

	/**
	 * Below API 23, permissions are granted at install, so it returns true. From 23 on, it returns
	 * true only when CALL_PHONE is already granted. Otherwise it asks with request code 1, whose
	 * result goes to the activity, and returns false, as it also does when detached.
	 */
	public boolean checkCallPermission(){
		if(Build.VERSION.SDK_INT >= 23){
			if(getActivity() != null){
				if(getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) ==
						PackageManager.PERMISSION_GRANTED){

					return true;
				}
				else{
					ActivityCompat.requestPermissions(getActivity(),
							  new String[]{Manifest.permission.CALL_PHONE},
							  1);
				}
			}
		}
		else{
			return true;
		}
		
		return false;
	}
	
	/*****************************HTTP request methods***********************************/

	public void loadSchoolInfo(){
		// Every path through both listeners hides this spinner again.
		loadingProgress.setVisibility(View.VISIBLE);
		StringRequest request = new StringRequest(Request.Method.POST, getSchoolInfoBySchoolId(),
				  new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try{
					JSONObject rootObj = new JSONObject(response);
					
					// With status false nothing is filled, yet the info layout is still shown.
					// With several entries, each overwrites the views, so the last one wins.
					if(rootObj.getBoolean("status")){
						JSONArray schoolInfoArray = rootObj.getJSONArray("schoolInfo");
						for(int i = 0; i < schoolInfoArray.length(); i++){
							JSONObject school = schoolInfoArray.getJSONObject(i);
							schoolName.setText(school.getString("school_name"));
							schoolAddress.setText(school.getString("school_address"));
							contactNumber.setText(school.getString("for_app_query_phone_number"));
							contactEmail.setText(school.getString("for_app_query_email"));
							schoolEmail.setText(school.getString("school_email"));
							schoolWebsite.setText(school.getString("school_website"));
						}
					}
					
					infoLayout.setVisibility(View.VISIBLE);
					loadingProgress.setVisibility(View.INVISIBLE);
				}
				catch(Exception ex){
					loadingProgress.setVisibility(View.INVISIBLE);
					// Callbacks can arrive after the fragment is detached, so the activity is
					// checked before getResources or a toast.
					if(getActivity() != null)
						Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
					ex.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				loadingProgress.setVisibility(View.INVISIBLE);
				if(getActivity() != null)
					Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
			}
		}){
			// Volley sends these as the form-encoded POST body.
			@Override protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("token", SessionManager.getInstance(getActivity()).getToken());
				params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
				params.put("schoolId", SessionManager.getInstance(getActivity()).getSchoolId());
				params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
				params.put("type", "parent");
				return params;
			}
		};
		
		// The timeout is 15000 ms per attempt, and a backoff multiplier of 1.0 keeps it at 15 s on
		// each retry, with Volley's default retry count.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				  1.0f));
		
		VolleySingleton.getInstance(getActivity()).getRequestQueue().a(request);
	}

	/**
	 * Supplies the request URL. The static block below loads its library when the class is
	 * initialised, so a missing library fails there with UnsatisfiedLinkError.
	 */
	private native static String getSchoolInfoBySchoolId();

	static {
		System.loadLibrary("native-lib");
	}
}
