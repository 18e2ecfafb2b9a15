/*
 * Shows a selected child's attendance for one month of the current or previous year, fetched from
 * a server and listed in a RecyclerView with a present-percentage summary. Once the activity is
 * created, the student's name and photo are loaded and the month and year spinners are filled. The
 * first spinner callback loads the current month, and later spinner picks trigger a refresh
 * through onItemSelected. fetchAttendance posts the session credentials with the chosen month and
 * year, parses the JSON into groups and records while counting present and total days, then
 * updateSummary switches between the list and a no-attendance notice. The loading flag blocks new
 * requests until a response, an error or a two-second offline delay clears it, and a child-switch
 * broadcast resets all state and starts over.
 */
package com.raltarel.parent.fragments;

import adapters.AttendanceAdapter;
import adapters.SpinnerItemAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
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

import database.ProfileRepository;
import models.AttendanceGroup;
import models.AttendanceRecord;
import models.LeaveRequest;
import network.VolleySingleton;
import session.SessionManager;
import utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for both spinners; the spinner id decides whether a month or a year pick is
 * applied.
 */
public class FragmentAttendance extends Fragment implements AdapterView.OnItemSelectedListener {

    private RecyclerView attendanceRecycler;
    private AttendanceAdapter attendanceAdapter;
    /**
     * Groups parsed from the last response; updateSummary reads only the first group's name and
     * list size.
     */
    private ArrayList<AttendanceGroup> groups;
    /**
     * Records shown by attendanceAdapter; the parser appends to this same list for every group, so
     * it is emptied before each refresh and on a child switch.
     */
    private ArrayList<AttendanceRecord> attendanceList;
    private ConstraintLayout infoLayout;
    private TextView noAttendanceText, percentageText, nameText,
            classText;
    private AppCompatSpinner monthSpinner, yearSpinner;
    private RelativeLayout loadingLayout;
    /**
     * Month names always start at January, so a spinner position plus one is the month number;
     * yearNames holds the previous year and then the current year.
     */
    private ArrayList<String> monthNames, yearNames;
    private SpinnerItemAdapter monthAdapter;
    /**
     * Month (1-based, as a string) and year sent as request parameters; both are set on the first
     * load before any request is built.
     */
    private String selectedMonth, selectedYear;
    /**
     * firstLoad stays true until the first response or error arrives, so spinner picks before then
     * keep the current month and year; loading drops spinner-driven requests while one is
     * outstanding.
     */
    private boolean firstLoad = true, loading = false;
    /**
     * Counts accumulate across every record of every group in one response and feed
     * getAttendancePercent.
     */
    private int presentCount = 0, totalCount = 0;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based, so currentMonth is 0 for January and the code adds one
     * wherever a month number is compared or sent; both values are taken when the fragment
     * instance is created.
     */
    public int currentMonth = calendar.get(Calendar.MONTH), currentYear = calendar.get(Calendar.YEAR);
    /**
     * Handles the child-switch broadcast; it is created in bindViews and handed to the same helper
     * in onStart and onStop.
     */
    private BroadcastReceiver refreshReceiver;
    private ImageView profileImage;

    static {
        // Loads the native library behind getStudentAttendanceUrl; it must be loaded before that
        // method is first called.
        System.loadLibrary("native-lib");
    }

    /**
     * Supplies the endpoint for the attendance POST request from native code.
     */
    private native static String getStudentAttendanceUrl();

    public FragmentAttendance() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lay_fragment_attendance, container, false);

        // Only views and lists are set up here; loading starts in onActivityCreated through
        // loadStudentInfo.
        bindViews(view);

        return view;
    }

    /*creates months and years for spinners*/
    private void setupSpinners() {
        // Months are filled first because the selection below points at the last month entry.
        populateMonths();

        //adding years
        yearNames.add(String.valueOf(currentYear - 1));
        // The current year is added last so that selecting the last entry picks it.
        yearNames.add(String.valueOf(currentYear));

        // Adapters are created only when an activity is present; resetMonthNames and the year
        // branch of onItemSelected later rely on monthAdapter set here.
        if (getActivity() != null) {
            monthAdapter = new SpinnerItemAdapter(getActivity(), monthNames);
            monthSpinner.setAdapter(monthAdapter);

            SpinnerItemAdapter yearAdapter = new SpinnerItemAdapter(getActivity(), yearNames);
            yearSpinner.setAdapter(yearAdapter);
        }

        //select last month
        monthSpinner.setSelection(monthNames.size() - 1);

        //select last year
        yearSpinner.setSelection(yearNames.size() - 1);
    }


    /*populate months up to the current month*/
    private void populateMonths() {
        if (getActivity() != null) {
            // The array's values are compared with 1 to 12; any other value adds nothing.
            final int[] months = getActivity().getResources().getIntArray(R.array.months_array);
            try {
                for (int month : months) {
                    switch (month) {
                        case 1:
                            // Names are added only up to the current month: with currentMonth 2
                            // (March) the limit is 3, so January, February and March are added and
                            // the list ends at the current month.
                            if (month <= currentMonth + 1) {
                                monthNames.add("January");
                            }
                            break;
                        case 2:
                            if (month <= currentMonth + 1) {
                                monthNames.add("February");
                            }
                            break;
                        case 3:
                            if (month <= currentMonth + 1) {
                                monthNames.add("March");
                            }
                            break;
                        case 4:
                            if (month <= currentMonth + 1) {
                                monthNames.add("April");
                            }
                            break;
                        case 5:
                            if (month <= currentMonth + 1) {
                                monthNames.add("May");
                            }
                            break;
                        case 6:
                            if (month <= currentMonth + 1) {
                                monthNames.add("June");
                            }
                            break;
                        case 7:
                            if (month <= currentMonth + 1) {
                                monthNames.add("July");
                            }
                            break;
                        case 8:
                            if (month <= currentMonth + 1) {
                                monthNames.add("August");
                            }
                            break;
                        case 9:
                            if (month <= currentMonth + 1) {
                                monthNames.add("September");
                            }
                            break;
                        case 10:
                            if (month <= currentMonth + 1) {
                                monthNames.add("October");
                            }
                            break;
                        case 11:
                            if (month <= currentMonth + 1) {
                                monthNames.add("November");
                            }
                            break;
                        case 12:
                            if (month <= currentMonth + 1) {
                                monthNames.add("December");
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //resetting to all twelve months
    private void resetMonthNames() {
        // Clears first so repeated calls never duplicate entries; needs monthAdapter from
        // setupSpinners.
        monthNames.clear();
        monthNames.add("January");
        monthNames.add("February");
        monthNames.add("March");
        monthNames.add("April");
        monthNames.add("May");
        monthNames.add("June");
        monthNames.add("July");
        monthNames.add("August");
        monthNames.add("September");
        monthNames.add("October");
        monthNames.add("November");
        monthNames.add("December");
        monthAdapter.notifyDataSetChanged();
    }

    // initializing views and variables
    private void bindViews(View view) {
        //recyclerView
        attendanceRecycler = view.findViewById(R.id.recyclerViewAttendance);
        //textViews
        noAttendanceText = view.findViewById(R.id.textViewNoAttendanceFound);
        nameText = view.findViewById(R.id.textViewName);
        classText = view.findViewById(R.id.textViewClass);
        percentageText = view.findViewById(R.id.textViewPercentage);
        //layouts
        infoLayout = view.findViewById(R.id.linearLayoutInfo);
        loadingLayout = view.findViewById(R.id.relativeLayoutLoadingProgressBar);
        //spinners
        monthSpinner = view.findViewById(R.id.spinnerMonths);
        yearSpinner = view.findViewById(R.id.spinnerYears);

        attendanceRecycler.setNestedScrollingEnabled(false);
        profileImage = view.findViewById(R.id.imageViewProfilePic);
        groups = new ArrayList<>();
        attendanceList = new ArrayList<>();
        monthNames = new ArrayList<>();
        yearNames = new ArrayList<>();
        // The adapter is bound to attendanceList itself, so changing that list and calling
        // notifyDataSetChanged is how the display updates.
        attendanceAdapter = new AttendanceAdapter(getActivity(), attendanceList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        attendanceRecycler.setLayoutManager(layoutManager);
        attendanceRecycler.setAdapter(attendanceAdapter);

        // Listeners are set before the spinners get adapters, so the selections made in
        // setupSpinners reach onItemSelected.
        monthSpinner.setOnItemSelectedListener(this);
        yearSpinner.setOnItemSelectedListener(this);

        try {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        // Only the child-switch action triggers a full reset; other actions are
                        // ignored.
                        if (intent.getAction().equals("childSwitchNotification")) {
                            resetAndReload();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //loading selected student's info
    private void loadStudentInfo() {
        try {
            ProfileRepository profileRepository = new ProfileRepository(getActivity());
            // The repository lookup uses the session's selected child index plus one. Any
            // exception here, including a null student, skips setupSpinners, so no load starts.
            LeaveRequest studentBean = profileRepository.getStudent(SessionManager.getInstance(getContext()).getSelectedChildIndex() + 1);
            nameText.setText(studentBean.getName());
            // A missing or empty picture path falls back to the placeholder drawable.
            if (studentBean.getProfilePic() != null && !studentBean.getProfilePic().equals("")) {
                p5.d_2.f().c(studentBean.getProfilePic(), profileImage);
            } else {
                profileImage.setImageResource(R.drawable.icon_profile_placeholder);
            }
            // Spinners are filled after the student views, and their resulting selection starts
            // the first load.
            setupSpinners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //while getting response from server don't load it again
        if (!loading) {
            // Selections that arrive while loading is true are dropped entirely, including the
            // month or year value.
            switch (parent.getId()) {
                case R.id.spinnerMonths:
                    if (!firstLoad) {
                        // Position plus one is the month number because monthNames always starts
                        // at January.
                        selectedMonth = String.valueOf(monthSpinner.getSelectedItemPosition() + 1);
                    }
                    break;
                case R.id.spinnerYears:
                    if (!firstLoad) {
                        selectedYear = String.valueOf(yearNames.get(position));

                        //in case current year is selected month should not go beyond current month
                        if (!selectedYear.equalsIgnoreCase(String.valueOf(currentYear))) {
                            resetMonthNames();
                        } else if (selectedYear.equalsIgnoreCase(String.valueOf(currentYear))) {
                            monthNames.clear();
                            populateMonths();
                            monthAdapter.notifyDataSetChanged();
                            // Example: with currentMonth 2 and selectedMonth "5" picked in the
                            // previous year, switching to the current year rebuilds January to
                            // March, 5 is greater than 2, so selectedMonth becomes "3" and the
                            // spinner jumps to March.
                            if (Integer.parseInt(selectedMonth) > currentMonth) {
                                selectedMonth = String.valueOf(currentMonth + 1);
                                monthSpinner.setSelection(monthNames.size() - 1);
                            }
                        }
                    }
                    break;
            }
            // Set before the request starts so that selections arriving during the load are
            // dropped.
            loading = true;
            if (firstLoad) {
                // On the first load the spinner positions are ignored and the current month and
                // year are used; showConnectionError fetches at once when online.
                selectedMonth = String.valueOf(currentMonth + 1);
                selectedYear = String.valueOf(currentYear);
                showConnectionError();
            } else {
                // After the first load, each accepted pick clears the old data and fetches again.
                refreshAttendance();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // called when nothing selected
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //loading student info
        loadStudentInfo();
    }

    //creating menu items for this fragment
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other fragments before inflating this fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_leave_request, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_leave_request) {
            // Opens the leave-request history with this fragment as target and request code 123.
            Fragment fragment = new FragmentLeaveRequestHistory();
            fragment.setTargetFragment(FragmentAttendance.this, 123);
            if (getActivity() != null){
                ((MainActivity)getActivity()).replaceFragment(fragment);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The options menu is enabled on every resume, together with the toolbar title.
        setHasOptionsMenu(true);
        //toolbar title
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_attendance));
        }
    }

    // when student is switched
    private void resetAndReload() {
        // Clears counts, both spinner lists and the records, and sets firstLoad so that the next
        // spinner callback loads the current month for the new child; infoLayout stays hidden
        // until updateSummary or an offline path shows it again.
        presentCount = 0;
        totalCount = 0;
        monthNames.clear();
        yearNames.clear();
        firstLoad = true;
        groups.clear();
        attendanceList.clear();
        attendanceAdapter.notifyDataSetChanged();
        infoLayout.setVisibility(View.INVISIBLE);
        // Rebuilds the student views and refills the spinners from the emptied lists.
        loadStudentInfo();
    }

    // starting intent filter for student switch
    @Override
    public void onStart() {
        super.onStart();
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Only the child-switch action is listened for.
            intentFilter.addAction("childSwitchNotification");
            if (getActivity() != null) {
                // The receiver is handed over in onStart and again in onStop, so child switches
                // are handled only while the fragment is started.
                g0.a_2.b(getActivity()).c(refreshReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //removing intent filter when fragment is not in use
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getActivity() != null) {
                g0.a_2.b(getActivity()).e(refreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshAttendance() {
        // Online, the old data is cleared and fetched again; offline, the notice and an error
        // message are shown instead.
        if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NOT_CONNECTED) {
            // The response parser appends to these lists and counts, so they are emptied before each fetch.
            presentCount = 0;
            totalCount = 0;
            attendanceList.clear();
            groups.clear();
            attendanceAdapter.notifyDataSetChanged();
            noAttendanceText.setVisibility(View.INVISIBLE);
            fetchAttendance();
        } else {
            noAttendanceText.setVisibility(View.VISIBLE);
            attendanceRecycler.setVisibility(View.GONE);
            if (getActivity() != null) {
                percentageText.setText(getActivity().getResources().getString(R.string.not_available));
                ((MainActivity) getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
            }
            // Offline, loading is released only after 2000 ms, so spinner picks in that window are
            // ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                }
            }, 2000);
        }
    }

    //loads attendance, or shows connection error when offline
    private void showConnectionError() {
        // Online, it fetches without clearing lists; on the first load they are already empty from
        // bindViews or resetAndReload.
        if (NetworkUtil.getConnectivityStatus(getActivity()) != NetworkUtil.NOT_CONNECTED) {
            fetchAttendance();
        } else {
            // Offline, the info area is shown with the no-attendance notice and the class name
            // hidden, since no group was loaded.
            infoLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
            noAttendanceText.setVisibility(View.VISIBLE);
            attendanceRecycler.setVisibility(View.GONE);
            classText.setVisibility(View.INVISIBLE);
            if (getActivity() != null) {
                percentageText.setText(getActivity().getResources().getString(R.string.not_available));
                ((MainActivity)getActivity()).showMessage(getResources().getString(R.string.internet_connection_error));
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                }
            }, 2000);
        }
    }

    private String getAttendancePercent() {
        // Callers must ensure totalCount is not zero. Example: 7 present of 9 gives 77.777…,
        // rounded to two decimals as 77.78.
        double attendancePercent = (double) presentCount / totalCount * 100;
        attendancePercent = Math.round(attendancePercent * 100.0) / 100.0;
        String roundedStr = String.valueOf(attendancePercent);
        // Trailing zeros and then a bare trailing dot are stripped: 1 of 2 gives 50.0, then "50.",
        // then "50"; 77.78 is left unchanged.
        if (roundedStr.contains(".")) {
            roundedStr = roundedStr.replaceAll("0*$", "").replaceAll("\\.$", "");
        }
        return roundedStr;
    }

    public void updateSummary() {
        try {
            // With no groups, the no-attendance notice is shown.
            if (!groups.isEmpty()) classText.setText(groups.get(0).getGroupName());
            // Only the first group's list is checked; since every group holds the shared
            // attendanceList, it is empty only when no records arrived at all.
            if (groups.isEmpty() || groups.get(0).getAttendanceList().size() == 0) {
                infoLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                noAttendanceText.setVisibility(View.VISIBLE);
                attendanceRecycler.setVisibility(View.GONE);
                if (getActivity() == null) return;
                percentageText.setText(getActivity().getResources().getString(R.string.not_available));
            } else {
                attendanceRecycler.setVisibility(View.VISIBLE);
                noAttendanceText.setVisibility(View.INVISIBLE);
                attendanceAdapter.notifyDataSetChanged();
                classText.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                if (getActivity() == null) return;
                // totalCount is checked so getAttendancePercent never divides by zero.
                if (totalCount != 0) {
                    percentageText.setText(getAttendancePercent()
                            .concat(getActivity().getResources().getString(R.string.percent_symbol)));
                } else {
                    percentageText.setText(getActivity().getResources().getString(R.string.not_available));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchAttendance() {
        // The loading overlay stays visible until updateSummary, a false status or an error hides
        // it.
        loadingLayout.setVisibility(View.VISIBLE);
        StringRequest studentAttendanceRequest = new StringRequest(Request.Method.POST,
                getStudentAttendanceUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // A false status shows a toast and the not-available text without
                            // touching the lists.
                            if (mainObject.getBoolean("status")) {
                                JSONArray groupsArray = mainObject.getJSONArray("group_attendance");
                                if (groupsArray.length() != 0) {
                                    for (int i = 0; i < groupsArray.length(); i++) {
                                        JSONObject eachGroup = groupsArray.getJSONObject(i);
                                        AttendanceGroup group = new AttendanceGroup();
                                        group.setGroupId(eachGroup.getString("group_id"));
                                        group.setGroupName(eachGroup.getString("group_name"));
                                        JSONArray attendanceArray = eachGroup.getJSONArray("attendance");
                                        if (attendanceArray.length() != 0) {
                                            for (int j = 0; j < attendanceArray.length(); j++) {
                                                JSONObject eachAttendance = attendanceArray.getJSONObject(j);
                                                AttendanceRecord attendanceBean = new AttendanceRecord();
                                                attendanceBean.setAttendanceDate(eachAttendance.getString("attendance_date"));
                                                attendanceBean.setIsPresent(eachAttendance.getString("is_present"));
                                                // Only "1" counts as present, compared
                                                // case-insensitively, while every record counts
                                                // toward the total.
                                                if (eachAttendance.getString("is_present").equalsIgnoreCase("1")) {
                                                    presentCount = presentCount + 1;
                                                }
                                                totalCount = totalCount + 1;
                                                attendanceBean.setMarkedBy(eachAttendance.getString("marked_by"));
                                                attendanceList.add(attendanceBean);
                                            }
                                        }
                                        // Each group receives the fragment's attendanceList, the
                                        // list bound to the adapter, so records of all groups
                                        // build up in one list.
                                        group.setAttendanceList(attendanceList);
                                        groups.add(group);
                                    }
                                }
                                updateSummary();
                            } else {
                                loadingLayout.setVisibility(View.INVISIBLE);
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    percentageText.setText(getActivity().getResources().getString(R.string.not_available));
                                }
                            }
                            // Both flags are cleared on every outcome, so once the first response
                            // arrives, spinner picks go through refreshAttendance.
                            loading = false;
                            firstLoad = false;
                        } catch (Exception e) {
                            // A parse failure resets the counts, while the lists keep whatever was
                            // parsed before the failure.
                            presentCount = 0;
                            totalCount = 0;
                            loading = false;
                            firstLoad = false;
                            e.printStackTrace();
                            loadingLayout.setVisibility(View.INVISIBLE);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                percentageText.setText(getActivity().getResources().getString(R.string.not_available));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout resets the counts and flags the same way as
                        // a parse failure.
                        presentCount = 0;
                        totalCount = 0;
                        loading = false;
                        firstLoad = false;
                        loadingLayout.setVisibility(View.INVISIBLE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            percentageText.setText(getActivity().getResources().getString(R.string.not_available));
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Form parameters: the session token and ids, the fixed type "parent", and the
                // 1-based month and year strings.
                Map<String, String> params = new HashMap<>();
                params.put("token", SessionManager.getInstance(getActivity()).getToken());
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("type", "parent");
                params.put("month", selectedMonth);
                params.put("year", selectedYear);
                return params;
            }
        };

        // Volley's policy here starts with a 15-second timeout and allows one retry; with a
        // backoff multiplier of 1.0 the retry timeout grows by 15 × 1.0, to 30 seconds.
        studentAttendanceRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        15000, //socket timeout
                        1, //retry
                        1.0f)//back off
        );
        // Queued on the shared request queue; Volley delivers the callbacks on the main thread,
        // where the views above are updated.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(studentAttendanceRequest);
    }
}
