/*
 * Shows a map with the school, the current student's bus stops and live bus positions, and moves
 * bus markers smoothly as new positions arrive. onCreateView builds the lists and a receiver for
 * child-switch broadcasts. onActivityCreated requests the map and calls refreshBusInfo, which
 * starts loadStudentBusInfo only when the shared BusTrackingStore is empty or belongs to another
 * student; that response fills the store, the vehicle list and the markers. onMapReady redraws
 * cached markers from the store, and a 15-second loop started in onStart calls fetchLiveLocation
 * once the store matches the session student. A child switch clears everything and reloads through
 * the same path.
 */
package com.raltarel.parent.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;

import model.BusStop;
import model.BusTrackingStore;
import model.VehicleLocation;

import session.SessionManager;

import util.DateFormatter;
import util.NetworkUtil;

import network.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Bus tracking screen
 * */
public class FragmentBusTracking extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    //view objects
    private View rootView;
    /**
     * Child map fragment looked up in onCreateView; null when the layout has no fragment with that
     * id, and then no map callback is ever requested.
     */
    private SupportMapFragment mapFragment;
    /**
     * Set only in onMapReady. Until then the marker and camera helpers hit a NullPointerException,
     * which their own try blocks catch and print, so nothing is drawn.
     */
    private GoogleMap googleMap;
    /**
     * Registered in onStart and unregistered in onStop, so child switches are handled only while
     * the fragment is started.
     */
    private BroadcastReceiver switchReceiver;
    /**
     * Created anew in each onStart and drives the polling loop; its pending callbacks are removed
     * in onStop and onDestroy.
     */
    private Handler handler;
    /**
     * Shown by loadStudentBusInfo and dismissed on every outcome of that request: success, status
     * false, parse failure and network error.
     */
    private ProgressDialog progressDialog;

    //variables
    private ArrayList<VehicleLocation> vehicles;
    /**
     * Collects every stop from bus_stop_id_info, matched or not, and is handed to the store; only
     * clearAll empties it.
     */
    private ArrayList<BusStop> busStops;
    /**
     * Scratch bitmap overwritten before each marker is built, so its value after a call says
     * nothing about any particular marker.
     */
    private Bitmap stopIcon;
    /**
     * Counts the loads started by refreshBusInfo. onMapReady reads it to decide whether to draw
     * cached markers, and clearAll resets it to 0.
     */
    private int fetchCount = 0;
    /**
     * Holds only bus markers, never stop or school markers; fetchLiveLocation searches it by
     * vehicle number to move or add markers.
     */
    private ArrayList<Marker> busMarkers;
    /**
     * False after a failed load or a child switch, and true again 3 seconds after a successful
     * load; it gates only the delayed camera refit in fetchLiveLocation.
     */
    private Boolean canRefresh = true;

    //load student bus information
    private void loadStudentBusInfo() {
        // Non-cancelable dialog: the user cannot dismiss it, so it stays until one of the response
        // paths below dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", false, false);
        // POSTs to the URL returned by the native studentBusInfo; Volley delivers both listeners
        // on the main thread, so they may touch the map and views directly.
        Request<String> stringRequest = new StringRequest(Request.Method.POST, studentBusInfo(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    // A false status skips all parsing and goes to the "no bus information"
                    // branch.
                    if(jsonObject.getBoolean("status")){
                        JSONObject busInfoObject=jsonObject.getJSONObject("bus_info");
                        JSONArray studentBusStopArray = busInfoObject.getJSONArray("student_bus_stop_info");
                        // These defaults are used only when student_bus_stop_info is empty;
                        // otherwise the first entry overwrites them.
                        Double schoolLatitude=18.605014,schoolLongitude=73.769530;
                        ArrayList<String> busStopIds = new ArrayList<>();
                        ArrayList<String> routeIds = new ArrayList<>();
                        // Each entry adds one stop id and one route id at the same index, so
                        // busStopIds.get(j) and routeIds.get(j) always describe the same pair.
                        for(int i=0;i<studentBusStopArray.length();i++){
                            JSONObject studentBusObject = studentBusStopArray.getJSONObject(i);
                            // getString throws JSONException when a key is missing, which sends
                            // the whole response to the catch block below.
                            String busStopId = studentBusObject.getString("bus_stop_id");
                            String routeId = studentBusObject.getString("route_id");
                            //set bus stop
                            busStopIds.add(busStopId);
                            //set route
                            routeIds.add(routeId);
                            // Bus number and school position are read from the first entry only;
                            // later entries add only their stop and route ids.
                            if(i==0) {
                                String busNumber = studentBusObject.getString("bus_number");
                                BusTrackingStore.getInstance().setBusNumber(busNumber);
                                schoolLatitude = Double.valueOf(studentBusObject.getString("school_latitude"));
                                schoolLongitude = Double.valueOf(studentBusObject.getString("school_longitude"));
                                BusTrackingStore.getInstance().setSchoolLatitude(schoolLatitude);
                                BusTrackingStore.getInstance().setSchoolLongitude(schoolLongitude);
                            }
                        }
                        //save student bus stop information
                        BusTrackingStore.getInstance().setBusStopIds(busStopIds);
                        BusTrackingStore.getInstance().setRouteIds(routeIds);
                        //add school marker
                        addStopMarker(schoolLatitude, schoolLongitude, "school", "Pune");
                        JSONArray busStopInfoArray = busInfoObject.getJSONArray("bus_stop_id_info");
                        ArrayList<String> busStopNames = new ArrayList<>();
                        ArrayList<Double> busStopLatitudes = new ArrayList<>();
                        ArrayList<Double> busStopLongitudes = new ArrayList<>();
                        // Every stop becomes a BusStop, but only stops whose (stop id, route id)
                        // pair matches a student pair get a marker. Example: student pair
                        // ("12","R1") matches stop ("12","r1") because both comparisons ignore
                        // case, but not ("12","R2").
                        for(int i=0;i<busStopInfoArray.length();i++){
                            BusStop busStop = new BusStop();
                            JSONObject busStopObject = busStopInfoArray.getJSONObject(i);
                            String busStopId = busStopObject.getString("bus_stop_id");
                            String routeId = busStopObject.getString("route_id");
                            String busStopName = busStopObject.getString("bus_stop_name");
                            // Double.valueOf throws NumberFormatException on a non-numeric string;
                            // the outer catch then treats the whole response as failed.
                            Double latitude = Double.valueOf(busStopObject.getString("latitude"));
                            Double longitude = Double.valueOf(busStopObject.getString("longitude"));
                            //save info
                            busStop.setBusStopId(busStopId);
                            busStop.setRouteId(routeId);
                            busStop.setBusStopName(busStopName);
                            busStop.setLatitude(latitude);
                            busStop.setLongitude(longitude);
                            //add marker and changes
                            for(int j=0;j<BusTrackingStore.getInstance().getBusStopIds().size();j++){
                                if(busStopId.equalsIgnoreCase(BusTrackingStore.getInstance().getBusStopIds().get(j)) &&
                                        routeId.equalsIgnoreCase(BusTrackingStore.getInstance().getRouteIds().get(j))){
                                    busStopNames.add(busStopName);
                                    busStopLatitudes.add(latitude);
                                    busStopLongitudes.add(longitude);
                                    addStopMarker(latitude, longitude, "student_bus_stop", busStopName);
                                }
                            }
                            // The same growing lists are stored on each pass, so after the loop
                            // the store holds every matched stop in order, with names, latitudes
                            // and longitudes at the same indexes.
                            BusTrackingStore.getInstance().setBusStopNames(busStopNames);
                            BusTrackingStore.getInstance().setBusStopLatitudes(busStopLatitudes);
                            BusTrackingStore.getInstance().setBusStopLongitudes(busStopLongitudes);
                            //save busStop to list
                            busStops.add(busStop);
                        }
                        //save stops
                        BusTrackingStore.getInstance().setBusStops(busStops);

                        JSONArray busTrackingDataArray = busInfoObject.getJSONArray("bus_tracking_data");
                        // An empty array means no bus reported a position; the stops are still
                        // drawn and a toast explains the absence.
                        if(busTrackingDataArray.length()!=0) {
                            for (int i = 0; i < busTrackingDataArray.length(); i++) {
                                VehicleLocation vehicle = new VehicleLocation();
                                JSONObject busTrackingObject = busTrackingDataArray.getJSONObject(i);
                                Double latitude = Double.valueOf(busTrackingObject.getString("latitude"));
                                Double longitude = Double.valueOf(busTrackingObject.getString("longitude"));
                                String vehicleNumber = busTrackingObject.getString("vehicle_number");
                                String vehicleId = busTrackingObject.getString("vehicle_id");
                                String timestamp = busTrackingObject.getString("timestamp");
                                String speed = busTrackingObject.getString("speed");
                                String address = busTrackingObject.getString("address");
                                //set vehicle data
                                vehicle.setVehicleNumber(vehicleNumber);
                                vehicle.setVehicleId(vehicleId);
                                vehicle.setTimestamp(timestamp);
                                vehicle.setLatitude(latitude);
                                vehicle.setLongitude(longitude);
                                vehicle.setSpeed(speed);
                                vehicle.setAddress(address);

                                //add bus marker
                                addVehicleMarker(latitude, longitude, vehicleNumber);

                                //save vehicle to list
                                vehicles.add(vehicle);

                            }
                        } else {
                            //show toast bus not running
                            if(getActivity()!=null)
                                Toast.makeText(getActivity(), getResources().getString(R.string.no_live_bus_location), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after the store and the vehicle list are filled, so the fit covers
                        // the school, the matched stops and any buses.
                        fitCameraToBounds();

                        if(progressDialog!=null)
                            progressDialog.dismiss();

                        // Recording the student id last means polling, which requires a matching
                        // id, starts live fetches only after this load has fully succeeded.
                        BusTrackingStore.getInstance().setStudentId(SessionManager.getInstance(getActivity()).getStudentId());

                        //set refresh after 3 seconds
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canRefresh = true;
                            }
                        }, 3000);

                    } else {
                        if(progressDialog!=null)
                            progressDialog.dismiss();
                        // With no bus information the view falls back to the default camera, and
                        // canRefresh blocks delayed refits.
                        resetCamera();
                        canRefresh = false;
                        //show toast no bus information
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_bus_information), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch (Exception e){
                    // Any JSON or number error lands here. Markers drawn and store fields set
                    // before the failure stay in place.
                    if(progressDialog!=null)
                        progressDialog.dismiss();
                    resetCamera();
                    canRefresh = false;
                    if(getActivity()!=null)
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on a timeout or HTTP failure after the retry policy is used up; handled
                // like a parse failure.
                if (progressDialog!=null)
                    progressDialog.dismiss();
                canRefresh = false;
                resetCamera();
                if(getActivity()!=null)
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                // Sent as form fields in the POST body; fetchLiveLocation builds the same four.
                Map<String,String > params = new HashMap<>();
                params.put("apiToken", SessionManager.getInstance(getActivity()).getApiToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                // The student id is converted with String.valueOf so that the map holds only
                // strings.
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type","parent");
                return params;
            }
        };

        //setting retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        //adding the request to volley
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    //reset the camera
    private  void resetCamera(){
        //move camera to default location and reset zoom level
        try {
            // Centres on fixed coordinates at zoom level 10; if the map is not ready yet, the
            // resulting exception is caught and printed.
            googleMap.e(CameraUpdateFactory.newLatLngZoom(new LatLng(18.5204, 73.8567), 10));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Starts a load only when the device is online and the store either has no school position or
     * holds another student's data; otherwise nothing is requested.
     */
    private void refreshBusInfo() {
        //checking internet connection and load bus info
        if(NetworkUtil.getConnectionType(getActivity()) !=NetworkUtil.NO_CONNECTION){
            // A null school latitude means no successful load yet, or that clearAll has emptied
            // the store.
            if(BusTrackingStore.getInstance().getSchoolLatitude()==null ||
                BusTrackingStore.getInstance().getStoredStudentId()!= SessionManager.getInstance(getActivity()).getStudentId()) {
                loadStudentBusInfo();
                // Incremented right after the request is queued, before any response can arrive,
                // so onMapReady sees a pending load as a nonzero count.
                fetchCount++;
            }
        }else {
            // Offline: a snackbar is shown through the host, which the cast requires to be
            // MainActivity.
            if (getActivity()!=null)
                ((MainActivity)getActivity()).showSnackbar(getResources().getString(R.string.internet_connection_error));
        }
    }

    //add vehicle marker
    private void addVehicleMarker(double latitude, double longitude, String vehicleNumber){
        // The bus icon is decoded on each call, and the new marker is kept in busMarkers so live
        // updates can animate it.
        try {
            stopIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.bus)).getBitmap();
            Marker m=googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .B(vehicleNumber)
                    .icon(BitmapDescriptorFactory.fromBitmap(stopIcon)));
            busMarkers.add(m);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    //add stop marker
    private void addStopMarker(double latitude, double longitude, String type, String title){
        // The type string selects the icon. "school" builds the marker with the fixed string
        // "school" in place of the title argument, "student_bus_stop" uses the title, and any
        // other type returns without adding a marker.
        try {
            GoogleMap map;
            MarkerOptions markerOptions;
            //check type
            if (type.equals("school")) {
                stopIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.school_campus)).getBitmap();
                map=googleMap;
                markerOptions=new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .B("school")
                        .icon(BitmapDescriptorFactory.fromBitmap(stopIcon));
            } else if (type.equals("student_bus_stop")) {
                stopIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.student_home)).getBitmap();
                map=googleMap;
                markerOptions=new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .B(title)
                        .icon(BitmapDescriptorFactory.fromBitmap(stopIcon));
            } else {
                return;
            }
            map.addMarker(markerOptions);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds bounds from every known point and moves the camera to show them. If no point was
     * included, build() throws IllegalStateException, which is caught below.
     */
    private void fitCameraToBounds(){
        try {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            if(BusTrackingStore.getInstance().getSchoolLatitude()!=null) {
                boundsBuilder.include(new LatLng(BusTrackingStore.getInstance().getSchoolLatitude(),
                        BusTrackingStore.getInstance().getSchoolLongitude()));
            }
            // Walks the stored stop coordinate lists by the index of busStopIds.
            if(BusTrackingStore.getInstance().getBusStopIds()!=null) {
                for (int i = 0; i < BusTrackingStore.getInstance().getBusStopIds().size(); i++) {
                    boundsBuilder.include(new LatLng(BusTrackingStore.getInstance().getBusStopLatitudes().get(i),
                            BusTrackingStore.getInstance().getBusStopLongitudes().get(i)));
                }
            }
            // Vehicles with a null coordinate are left out of the bounds.
            if(vehicles!=null) {
                for (int i = 0; i < vehicles.size(); i++) {
                    if (vehicles.get(i).getLatitude() != null && vehicles.get(i).getLongitude() != null) {
                        boundsBuilder.include(new LatLng(vehicles.get(i).getLatitude(),
                                vehicles.get(i).getLongitude()));
                    }
                }
            }
            // Keeps 100 pixels of padding between the outermost points and the map edges.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100);
            googleMap.b(cu);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    //clear vehicles and markers and reset information
    private void clearAll() {
        //clear vehicle and stop data
        vehicles.clear();
        // Called when another child is selected: empties every list, resets fetchCount, clears the
        // map if it exists, and nulls the school latitude so that refreshBusInfo sees an empty
        // store and loads again.
        busStops.clear();
        busMarkers.clear();
        fetchCount=0;
        //clear map and load bus information again
        if (googleMap != null)
            googleMap.c();
        BusTrackingStore.getInstance().setSchoolLatitude(null);
        //refresh data
        refreshBusInfo();
    }

    //add bus stop and school campus marker
    private void addInitialMarkers() {
        //add school marker
        try {
            // Redraws school and stop markers from the store without any network call, for a map
            // created after the data was already loaded.
            if(BusTrackingStore.getInstance().getSchoolLatitude()!=null) {
                addStopMarker(BusTrackingStore.getInstance().getSchoolLatitude(),
                        BusTrackingStore.getInstance().getSchoolLongitude(), "school", "Pune");
            }
            if(BusTrackingStore.getInstance().getBusStopIds()!=null) {
                for (int i = 0; i < BusTrackingStore.getInstance().getBusStopIds().size(); i++) {
                    addStopMarker(BusTrackingStore.getInstance().getBusStopLatitudes().get(i),
                            BusTrackingStore.getInstance().getBusStopLongitudes().get(i),
                            "student_bus_stop",
                            BusTrackingStore.getInstance().getBusStopNames().get(i));
                }
            }
            fitCameraToBounds();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If inflation fails, rootView stays null and null is returned.
            rootView = inflater.inflate(R.layout.lay_fragment_bus_tracking, container, false);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Uses the child fragment manager because the map fragment lives inside this fragment's
        // own layout.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapBusTracking);
        //initializing objects
        vehicles=new ArrayList<>();
        busStops=new ArrayList<>();
        busMarkers=new ArrayList<>();
        //broadcast receiver
        try {
            //initializing broadcast receiver
            switchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the childSwitchNotification action is acted on. canRefresh is set false
                    // first, so pending delayed refits are skipped while clearAll reloads.
                    if (intent.getAction() != null && intent.getAction().equals("childSwitchNotification")) {
                        //set refresh false
                        canRefresh=false;
                        //clear bus and stop information
                        clearAll();
                    }
                }
            };
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removes any pending polling tick; if onStart never ran, handler is null and the
        // exception is caught.
        try{
            //Remove all callbacks and messages from handler to prevent memory leak
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Sets this screen's title each time it returns to the foreground.
        super.onResume();
        //changing title
        if(getActivity()!=null)
            ((MainActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_bus_tracking));
    }

    //call onmapready method
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When mapFragment is null, onMapReady never runs and nothing is drawn, although the load
        // below still fills the store.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        //check internet connection and refresh information
        refreshBusInfo();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            // Every marker and camera helper reads this field, so it must be assigned before
            // addInitialMarkers runs below.
            googleMap = map;
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.f(true);
            googleMap.getUiSettings().c(true);
            googleMap.getUiSettings().a(true);
            googleMap.getUiSettings().b(true);

            // Zero means no load was started, so the markers come from the cache. If a load is
            // pending, its response draws them instead; if it already finished before the map was
            // ready, they are drawn here from the store. onActivityCreated requests the map before
            // calling refreshBusInfo, and the async callback runs later, so the count is already
            // set by then.
            if (fetchCount == 0 || (BusTrackingStore.getInstance().getSchoolLatitude() != null &&
                    BusTrackingStore.getInstance().getStoredStudentId() == SessionManager.getInstance(getActivity()).getStudentId())) {
                // Example: on returning to this screen with a loaded store for student 7 while the
                // session student is still 7, refreshBusInfo starts nothing, fetchCount stays 0,
                // and the markers are drawn here.
                addInitialMarkers();
            }

            // onMarkerClick returns false, so marker taps keep the map's default behaviour.
            googleMap.setOnMarkerClickListener(this);

            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                // Inflates a fresh view on every call and decides which rows to show by comparing
                // the value read from the tapped marker with "school", with each vehicle number
                // and with each stop name.
                @Override
                public View a(Marker m) {
                    @SuppressLint("InflateParams")
                    View v = getActivity().getLayoutInflater().inflate(R.layout.info_window_layout, null);
                    // Becomes true when any of the three checks below matches; otherwise the
                    // stop-name row is hidden at the end.
                    boolean isDataFound = false;

                    TextView txtSchoolCampus = (TextView) v.findViewById(R.id.txt_school_campus);
                    TextView txtBusStopName = (TextView) v.findViewById(R.id.txt_bus_stop_name);
                    TextView txtVehicleNumber = (TextView) v.findViewById(R.id.txt_vehicle_number);
                    TextView txtVehicleId = (TextView) v.findViewById(R.id.txt_vehicle_id);
                    TextView txtTimestamp = (TextView) v.findViewById(R.id.txt_timestamp);
                    TextView txtAddress = (TextView) v.findViewById(R.id.txt_address);
                    LinearLayout linearBusStopName = (LinearLayout) v.findViewById(R.id.linear_bus_stop_name);
                    LinearLayout linearVehicleNumber = (LinearLayout) v.findViewById(R.id.linear_vehicle_number);
                    LinearLayout linearVehicleId = (LinearLayout) v.findViewById(R.id.linear_vehicle_id);
                    LinearLayout linearTimestamp = (LinearLayout) v.findViewById(R.id.linear_timestamp);
                    LinearLayout linearAddress = (LinearLayout) v.findViewById(R.id.linear_address);

                    //checking school campus
                    if (m.b().equals("school")) {
                        isDataFound = true;
                        txtSchoolCampus.setVisibility(View.VISIBLE);
                        linearBusStopName.setVisibility(View.GONE);
                    }
                    //checking vehicles
                    if (vehicles.size() != 0) {
                        for (int i = 0; i < vehicles.size(); i++) {
                            if (vehicles.get(i).getVehicleNumber() != null && !vehicles.get(i).getVehicleNumber().equals("")) {
                                if (m.b() != null && !m.b().equals("")) {
                                    if (vehicles.get(i).getVehicleNumber().equals(m.b())) {
                                        isDataFound = true;
                                        linearVehicleNumber.setVisibility(View.VISIBLE);
                                        //set vehicle information
                                        linearVehicleId.setVisibility(View.VISIBLE);
                                        linearTimestamp.setVisibility(View.VISIBLE);
                                        linearAddress.setVisibility(View.VISIBLE);
                                        linearBusStopName.setVisibility(View.GONE);
                                        txtVehicleNumber.setText(vehicles.get(i).getVehicleNumber());
                                        txtVehicleId.setText(vehicles.get(i).getVehicleId());
                                        txtAddress.setText(vehicles.get(i).getAddress());
                                        // When the timestamp is empty, its row is shown but keeps
                                        // the layout's default text.
                                        if (!vehicles.get(i).getTimestamp().equals("")) {
                                            String dateTime = DateFormatter.formatTimestamp(vehicles.get(i).getTimestamp());
                                            txtTimestamp.setText(dateTime);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //checking bus stops
                    if (BusTrackingStore.getInstance().getBusStops().size() != 0) {
                        for (int i = 0; i < BusTrackingStore.getInstance().getBusStops().size(); i++) {
                            if (BusTrackingStore.getInstance().getBusStops().get(i).getBusStopName().equals(m.b())) {
                                isDataFound = true;
                                txtBusStopName.setText(BusTrackingStore.getInstance().getBusStops().get(i).getBusStopName());
                            }
                        }
                    }
                    // Hides the stop-name row when the marker matched nothing, so an empty row is
                    // not shown.
                    if (!isDataFound)
                        linearBusStopName.setVisibility(View.GONE);
                    return v;
                }

                // Returns null for every marker.
                @Override
                public View b(Marker m) {
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }


    @Override
    public void onStart() {
        // Registers the child-switch receiver and starts the polling loop on each start; onStop
        // undoes both.
        super.onStart();
        try {
            //Define ACTION for each kind of activity
            IntentFilter filter = new IntentFilter();
            filter.addAction("childSwitchNotification");

            //calling broadcast manager to register intent to receive
            if (getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(switchReceiver, filter);

            //fetching live location after every 15 seconds
            handler = new Handler();
            // The first tick runs immediately, and each tick re-posts itself 15 seconds later,
            // whatever the connectivity or the result, until onStop or onDestroy removes the
            // callbacks.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if(NetworkUtil.getConnectionType(getActivity())!=NetworkUtil.NO_CONNECTION) {
                        //checking if user switch to another student
                        if (BusTrackingStore.getInstance().getSchoolLatitude() != null &&
                                        BusTrackingStore.getInstance().getSchoolLongitude() != null &&
                                        BusTrackingStore.getInstance().getBusStops().size() != 0 &&
                                        BusTrackingStore.getInstance().getStoredStudentId()==SessionManager.getInstance(getActivity()).getStudentId()) {
                            // Reached only when the store holds school coordinates and at least
                            // one stop for the session student, so ticks during a pending or
                            // failed load do nothing.
                            fetchLiveLocation();
                        }
                    }
                    // Re-posted even when offline, so polling resumes on its own once the
                    // connection returns.
                    handler.postDelayed(this, 15000);
                }
            }, 0);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            if(getActivity()!=null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(switchReceiver);
            //Remove all callbacks and messages from handler to prevent memory leak
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

    //animate marker
    public void animateMarker(final LatLng startPosition, final LatLng endPosition, final boolean hideMarker, final Marker mMarker) {
        // Uses its own local Handler, separate from the polling field, and moves the marker
        // linearly over 2000 ms with frames about 16 ms apart.
        try {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final Interpolator interpolator = new LinearInterpolator();
            final float durationInMs = 2000;

            //Run the code inside Runnable
            handler.post(new Runnable() {
                long elapsed;
                float t, v;

                public void run() {
                    //Calculate the elapsed time since the Handler was posted
                    elapsed = SystemClock.uptimeMillis() - start;
                    // The elapsed time is clamped to 1 so the marker never passes the end.
                    // Example: 500 ms elapsed gives t = 0.25 and a position a quarter of the way
                    // along; 2100 ms gives 1 and stops the loop.
                    t = Math.min(elapsed / durationInMs, 1f);
                    v = interpolator.getInterpolation(t);
                    // Latitude and longitude are blended separately with the same weight v.
                    LatLng currentPosition = new LatLng(
                            startPosition.latitude * (1 - v) + endPosition.latitude * v,
                            startPosition.longitude * (1 - v) + endPosition.longitude * v
                    );

                    //updating the position of marker
                    mMarker.setPosition(currentPosition);
                    if (v < 1.0) {
                        //Post again for 16ms later
                        handler.postDelayed(this, 16);
                    } else {
                        // The final step passes !hideMarker to the marker; fetchLiveLocation
                        // always passes false.
                        mMarker.d(!hideMarker);
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void fetchLiveLocation(){
        // POSTs to the URL returned by the native getLiveLocation. Only a true status with a
        // non-empty array changes anything; otherwise the previous vehicles and markers stay.
        Request<String> stringRequest = new StringRequest(Request.Method.POST, getLiveLocation(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    if(jsonObject.getBoolean("status")) {
                        JSONArray busTrackingDataArray = jsonObject.getJSONArray("bus_tracking_data");
                        if (busTrackingDataArray.length() != 0) {
                            boolean isMarkerAdded = false;
                            // Replaced from each response, so the info window and
                            // fitCameraToBounds see only the latest report.
                            vehicles.clear();
                            for (int i = 0; i < busTrackingDataArray.length(); i++) {
                                VehicleLocation vehicle = new VehicleLocation();
                                JSONObject busTrackingObject = busTrackingDataArray.getJSONObject(i);
                                Double latitude = Double.valueOf(busTrackingObject.getString("latitude"));
                                Double longitude = Double.valueOf(busTrackingObject.getString("longitude"));
                                String vehicleNumber = busTrackingObject.getString("vehicle_number");
                                String vehicleId = busTrackingObject.getString("vehicle_id");
                                String timestamp = busTrackingObject.getString("timestamp");
                                String speed = busTrackingObject.getString("speed");
                                String address = busTrackingObject.getString("address");
                                //set vehicle data
                                vehicle.setVehicleNumber(vehicleNumber);
                                vehicle.setVehicleId(vehicleId);
                                vehicle.setTimestamp(timestamp);
                                vehicle.setLatitude(latitude);
                                vehicle.setLongitude(longitude);
                                vehicle.setSpeed(speed);
                                vehicle.setAddress(address);
                                vehicles.add(vehicle);
                            }

                            //add bus marker
                            if (busMarkers.size() > 0) {
                                for (int i = 0; i < vehicles.size(); i++) {
                                    Marker busMarker = null;
                                    for (int j = 0; j < busMarkers.size(); j++) {
                                        if (vehicles.get(i).getVehicleNumber().equals(busMarkers.get(j).b())) {
                                            busMarker = busMarkers.get(j);
                                        }
                                    }
                                    if (busMarker == null) {
                                        addVehicleMarker(vehicles.get(i).getLatitude(), vehicles.get(i).getLongitude(), vehicles.get(i).getVehicleNumber());
                                        isMarkerAdded = true;
                                    } else if ((busMarker.getPosition().latitude != vehicles.get(i).getLatitude()) || (busMarker.getPosition().longitude != vehicles.get(i).getLongitude())) {
                                        animateMarker(busMarker.getPosition(), new LatLng(vehicles.get(i).getLatitude(), vehicles.get(i).getLongitude()), false, busMarker);
                                    }
                                }
                            } else {
                                // No bus markers exist yet, for instance when the first load
                                // reported no buses, so every vehicle gets a new marker.
                                for (int i = 0; i < vehicles.size(); i++) {
                                    addVehicleMarker(vehicles.get(i).getLatitude(), vehicles.get(i).getLongitude(), vehicles.get(i).getVehicleNumber());
                                    isMarkerAdded = true;
                                }
                            }

                            // Without new markers the refit waits 3 seconds, longer than the
                            // 2-second animation, and is skipped if canRefresh turned false in the
                            // meantime; with new markers it refits at once.
                            if (!isMarkerAdded) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        //set map padding
                                        if (canRefresh)
                                            fitCameraToBounds();
                                    }
                                }, 3000);
                            } else {
                                //set map padding
                                fitCameraToBounds();
                            }
                        }
                    }
                }
                catch (Exception e){
                    // A parse failure leaves the vehicle list partly rebuilt and the markers as
                    // they were; the next tick tries again.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are dropped without any message, and the next 15-second tick issues a fresh
            // request.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                // Same form fields as loadStudentBusInfo.
                Map<String,String > params = new HashMap<>();
                params.put("apiToken", SessionManager.getInstance(getActivity()).getApiToken());
                params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
                params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
                params.put("type","parent");
                return params;
            }
        };

        //setting retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        //adding the request to volley
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    /*
     * A native method that is implemented by the 'native-lib'
     * native library, which is packaged with this application.
     */
    static {
        // Runs when the class is initialised, before either native method can be called; if the
        // library cannot be loaded, UnsatisfiedLinkError is thrown at that point.
        System.loadLibrary("native-lib");
    }
    /**
     * Supplies the request URL used by loadStudentBusInfo.
     */
    private static native String studentBusInfo();
    /**
     * Supplies the request URL used by fetchLiveLocation.
     */
    private static native String getLiveLocation();
}
