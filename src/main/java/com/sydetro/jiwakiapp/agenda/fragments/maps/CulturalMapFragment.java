package com.sydetro.jiwakiapp.agenda.fragments.maps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.MainActivity;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.agenda.AgendaAPI;
import com.sydetro.jiwakiapp.agenda.LocationDetailActivity;
import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.contrib.utils.DateUtils;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;

import java.util.HashMap;
import java.util.List;

/**
 * Map screen with one marker per location that has events matching the active filter. Tapping a
 * marker's window opens that location's detail.
 */
public class CulturalMapFragment extends Fragment implements OnMapReadyCallback, CulturalMapContract.View {

    private static final String TAG = "CulturalMapFragment";

    // Bindings
    @BindView(R.id.toggleToday) ToggleButton toggleToday;
    @BindView(R.id.toggleThisWeek) ToggleButton toggleThisWeek;
    @BindView(R.id.toggleThisWeekend) ToggleButton toggleThisWeekend;
    @BindView(R.id.toggleNextWeek) ToggleButton toggleNextWeek;
    @BindView(R.id.toggleThisMonth) ToggleButton toggleThisMonth;
    @BindView(R.id.searchView) FloatingSearchView searchView;
    @BindView(R.id.mapView) MapView mapView;


    // Main activity
    private MainActivity activity;

    // API Service
    private AgendaAPI agendaAPI;

    // Presenter (MVP pattern)
    private CulturalMapPresenter presenter;

    // Progress dialog
    private ProgressDialog progressDialog;

    // Google map instance
    private GoogleMap map;


    /**
     * Codes for currentFilter. At most one date toggle is checked at a time. FILTER_ALL matches no
     * toggle, so disableToggles(FILTER_ALL) clears them all.
     */
    private final int FILTER_ALL = 0;
    private final int FILTER_TODAY = 1;
    private final int FILTER_THIS_WEEK = 2;
    private final int FILTER_THIS_WEEKEND = 3;
    private final int FILTER_NEXT_WEEK = 4;
    private final int FILTER_THIS_MONTH = 5;
    private final int FILTER_BY_SEARCH_TERM = 6;

    // Current state of filter
    private int currentFilter = FILTER_ALL;

    // Current search term
    private String searchTerm = "";

    // Marker id -> location / events
    private HashMap<String, Location> markersHash = new HashMap<>();
    /**
     * Both maps use the same marker id as key and are written together in loadData, so a marker
     * found in one is also in the other.
     */
    private HashMap<String, List<Event>> eventsHash = new HashMap<>();

    public CulturalMapFragment() {}

    /**
     * Fragment hook
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cast activity to proper type for reference injection
        activity = (MainActivity) getActivity();
    }

    /**
     * Fragment hook
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the main view for this fragment
        View view = inflater.inflate(R.layout.fragment_cultural_map, container, false);

        // Bind butterknife for this view
        ButterKnife.bind(this, view);

        // Enable options menu
        this.setHasOptionsMenu(true);

        // Generate an API implementation instance
        agendaAPI = WS.makeService(AgendaAPI.class);

        // Presenter
        presenter = new CulturalMapPresenter(this, agendaAPI);

        // Setup searchbar
        setupSearchBar();

        // Setup map
        loadMap();

        // Return inflated view
        return view;
    }

    private void setupSearchBar(){

        // Attach drawer to menu button
        searchView.attachNavigationDrawerToMenuButton(activity.getDrawerLayout());

        // On text change listener
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

                // Get the search term or empty
                searchTerm = TextUtils.isEmpty(newQuery) ? "" : newQuery;

                // Only a non-empty query reloads. Clearing the text leaves the map on its last
                // results until focus changes.
                if(searchTerm.length() > 0){

                    // Change current filter
                    currentFilter = FILTER_BY_SEARCH_TERM;

                    // Load data
                    loadData();

                    // Uncheck all toggles
                    disableToggles(FILTER_ALL);
                }

            }
        });

        // Menu item listener
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                item.getItemId();
            }
        });

        searchView.setCloseSearchOnKeyboardDismiss(true);

        searchView.setDismissOnOutsideClick(true);
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {

                // Gaining or losing focus always switches to search filtering with the current
                // query, even an empty one, and reloads.
                currentFilter = FILTER_BY_SEARCH_TERM;
                searchTerm = searchView.getQuery();

                // Load data
                loadData();
            }

            @Override
            public void onFocusCleared() {

                currentFilter = FILTER_BY_SEARCH_TERM;
                searchTerm = searchView.getQuery();

                // Load data
                loadData();
            }
        });

    }

    /**
     * Initialize Google Map component
     */
    public void loadMap(){
        if(mapView != null) {
            // MapView does not follow the fragment lifecycle by itself, so onCreate and onResume
            // are forwarded here for it to render. Null means no saved map state is restored.
            // getMapAsync then calls onMapReady once the map exists.
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }
    }

    /**
     * Fragment hook: releases the map that loadMap created for this view.
     */
    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Configure the progress dialog
     */
    @Override
    public void setupProgressDiaglog(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.dialog_loading));
        // Cancelable, so the back key can dismiss the dialog while loading.
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
    }

    /**
     * Show progress
     */
    @Override
    public void showProgress(){
        progressDialog.show();
    }

    /**
     * Hide progress
     */
    @Override
    public void hideProgress(){
        progressDialog.dismiss();
    }

    /**
     * Triggered when we have a google map instance ready to use
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Initializes the Maps library so BitmapDescriptorFactory can be used when markers are
        // added.
        MapsInitializer.initialize(activity);

        // Store a reference to the map instance
        map = googleMap;

        // setupMap and loadData both use map, so they run only after it is assigned.
        setupMap();
    }

    /**
     * Configure info windows, UI settings and load markers
     */
    public void setupMap(){

        // getInfoWindow always returns a full custom view, so the Maps API draws it in place of
        // the default frame and getInfoContents is never consulted. The window is drawn as a
        // static image, so the layout is inflated again for each marker.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {

                // Inflate the layout we want to draw the window
                View infoWindow = getLayoutInflater().inflate(R.layout.infowindow_cultural_map, null);

                // Get related location
                Location location = markersHash.get(marker.getId());

                // Get list of events anchored to the clicked location
                List<Event> locationEvents = eventsHash.get(marker.getId());

                // Get view references (knifeless)
                LinearLayout blockContainer = infoWindow.findViewById(R.id.blockContainer);
                CustomFontTextView title = infoWindow.findViewById(R.id.lblTitle);
                CustomFontTextView subtitle = infoWindow.findViewById(R.id.lblSubtitle);
                CustomFontTextView caption = infoWindow.findViewById(R.id.lblCaption);
                CustomFontTextView dayNumber = infoWindow.findViewById(R.id.lblDay);
                CustomFontTextView dayLabel = infoWindow.findViewById(R.id.lblDate);

                CustomFontTextView hint = infoWindow.findViewById(R.id.lblHint);

                // Only one event, populate popup with that data
                if(locationEvents.size() == 1){

                    // Get event
                    Event event = locationEvents.get(0);

                    title.setText(event.title.toUpperCase());

                    // Limit the width for long titles so we don't stretch the view
                    if(event.title.length() > 25){
                        // 700 is raw pixels, because LayoutParams take px. The cap is not scaled
                        // by screen density.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(700, LinearLayout.LayoutParams.WRAP_CONTENT);
                        blockContainer.setLayoutParams(params);
                    }

                    // Set location label
                    subtitle.setText(event.location.name.toUpperCase());

                    // Set location address if available
                    if(event.location.address != null){
                        caption.setText(event.location.address);
                    // Address is not set, hide view
                    } else {
                        caption.setVisibility(View.GONE);
                    }


                    String eventDayOfWeek = DateUtils.getDayOfWeek(getActivity(), event.event_date);
                    // Event has day of the week, show it
                    if(eventDayOfWeek != null){
                        dayNumber.setText(eventDayOfWeek.toUpperCase());
                    // Hide view
                    } else {
                        dayNumber.setVisibility(View.GONE);
                    }

                    dayLabel.setText(DateUtils.getHumanDate(getActivity(), event.event_date));

                    if(event.start_time != null){
                        hint.setText(DateUtils.stripTime(event.start_time) +" Hrs");
                    }

                // Multiple events
                } else {

                    // There are several events with different days and dates
                    caption.setVisibility(View.GONE);
                    dayNumber.setVisibility(View.GONE);
                    dayLabel.setVisibility(View.GONE);

                    // The title shows the location rather than an event, since the events here
                    // differ.
                    title.setText(location.name.toUpperCase());

                    // Limit the width for long titles so we don't stretch the view
                    if(location.name.length() > 30){
                        // Location names get a longer threshold (30 characters) than single event
                        // titles (25) before the same 700 px cap applies.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(700, LinearLayout.LayoutParams.WRAP_CONTENT);
                        blockContainer.setLayoutParams(params);
                    }

                    if(location.address != null){
                        subtitle.setText(location.address);
                    } else {
                        subtitle.setVisibility(View.GONE);
                    }

                    // Shows the count. For example, 3 events become "3 " followed by the events
                    // label.
                    hint.setText( locationEvents.size() +" "+getString(R.string.label_events) );
                }

                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // The location slug is the only extra that the detail screen receives.
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                // Get location
                Location location = markersHash.get(marker.getId());

                // Create explicit intent
                Intent locationDetailActivity = new Intent(getActivity(), LocationDetailActivity.class);

                // Add location slug
                locationDetailActivity.putExtra("location_slug", location.slug);

                // Navigate to location detail
                startActivity(locationDetailActivity);

            }
        });

        // Configure UI on map
        UiSettings settings = map.getUiSettings();

        // Enable -> my location
        settings.setMyLocationButtonEnabled(true);

        // Enable -> user gestures
        settings.setScrollGesturesEnabled(true);

        // Enable -> zoom controls
        settings.setZoomControlsEnabled(true);

        // Enable -> compass
        settings.setCompassEnabled(true);

        settings.setMapToolbarEnabled(true);

        // Load locations
        loadData();

    }

    /**
     * Centers map on specified location
     * @param location
     */
    public void centerMapTo(LatLng location){

        // Define map position
        CameraPosition pos = new CameraPosition.Builder()
                .target(location)
                .zoom(14)
                .bearing(0)
                .build();

        // Move camera to new position
        map.moveCamera(CameraUpdateFactory.newCameraPosition(pos));

    }

    /**
     * Rebuilds every marker for currentFilter. The camera is centred on the average coordinates of
     * all stored locations.
     */
    private void loadData(){

        // Until the map arrives there is nothing to draw. onMapReady loads the current filter.
        if (map == null) {
            return;
        }

        // Remove all markers
        map.clear();

        // Every location is counted and summed, including ones with no matching events, so the
        // camera centre does not depend on the filter.
        int totalItems = 0;
        double averageLat = 0;
        double averageLng = 0;

        List<Location> locations = Location.getAll();

        for (Location location : locations) {

            // Every switch branch assigns events, so this null is never read.
            List<Event> events = null;

            // Switch filter
            switch (currentFilter){

                // Filter only events with date equal to today
                case FILTER_TODAY:
                    events = location.getTodayEvents();
                    break;
                // Filter only events for the current week
                case FILTER_THIS_WEEK:
                    events = location.getThisWeekEvents();
                    break;
                // Filter only events for the current weekend
                case FILTER_THIS_WEEKEND:
                    events = location.getThisWeekendEvents();
                    break;
                // Filter only events for the next week
                case FILTER_NEXT_WEEK:
                    events = location.getNextWeekEvents();
                    break;
                // Filter only events for the current month
                case FILTER_THIS_MONTH:
                    events = location.getThisMonthEvents();
                    break;
                // Filter events matching the search term
                case FILTER_BY_SEARCH_TERM:
                    events = location.searchEvent(searchTerm);
                    break;
                // No filter, all events
                default:
                    events = location.getEvents();
                    break;

            }
            
            averageLat += location.getCoordinates().latitude;
            averageLng += location.getCoordinates().longitude;

            // As long as there is at least one event to load for the
            // location which is being looped, add a marker
            if(events.size() > 0){

                // The id returned by addMarker is the key that the info window and its click
                // handler use later.
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(location.getCoordinates())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
                        .title(location.name));

                // Configure hashes for location events and marker location
                markersHash.put(marker.getId(), location);
                eventsHash.put(marker.getId(), events);
            }

            totalItems++;

        }

        // Plain arithmetic mean. For example, locations at latitudes 10 and 20 centre the camera
        // at 15, even if only one of them has a marker. Without locations the camera stays.
        if (totalItems == 0) {
            return;
        }
        averageLat = averageLat / totalItems;
        averageLng = averageLng / totalItems;

        centerMapTo(new LatLng(averageLat, averageLng));
    }

    @OnClick(R.id.toggleToday)
    public void filterToday(View view){

        // Checking a toggle applies its filter and unchecks the others. Unchecking it returns to
        // all events. The search term is kept but no longer applied.
        if(toggleToday.isChecked()){
            currentFilter = FILTER_TODAY;
            disableToggles(FILTER_TODAY);
        } else {
            currentFilter = FILTER_ALL;
        }
        loadData();
    }

    @OnClick(R.id.toggleThisWeek)
    public void filterThisWeek(View view){

        if(toggleThisWeek.isChecked()){
            currentFilter = FILTER_THIS_WEEK;
            disableToggles(FILTER_THIS_WEEK);
        } else {
            currentFilter = FILTER_ALL;
        }
        loadData();
    }

    @OnClick(R.id.toggleThisWeekend)
    public void filterThisWeekend(View view){

        if(toggleThisWeekend.isChecked()){
            currentFilter = FILTER_THIS_WEEKEND;
            disableToggles(FILTER_THIS_WEEKEND);
        } else {
            currentFilter = FILTER_ALL;
        }

        loadData();
    }

    @OnClick(R.id.toggleNextWeek)
    public void filterNextWeek(View view){

        if(toggleNextWeek.isChecked()){
            currentFilter = FILTER_NEXT_WEEK;
            disableToggles(FILTER_NEXT_WEEK);
        } else {
            currentFilter = FILTER_ALL;
        }
        loadData();
    }

    @OnClick(R.id.toggleThisMonth)
    public void filterThisMonth(View view){

        if(toggleThisMonth.isChecked()){
            currentFilter = FILTER_THIS_MONTH;
            disableToggles(FILTER_THIS_MONTH);
        } else {
            currentFilter = FILTER_ALL;
        }
        loadData();
    }

    /**
     * Unchecks every date toggle except the one matching skipCode. A code with no toggle
     * (FILTER_ALL, FILTER_BY_SEARCH_TERM) unchecks them all. setChecked does not fire click
     * listeners, so this causes no extra reloads.
     */
    public void disableToggles(int skipCode){

        if(skipCode != FILTER_TODAY){
            toggleToday.setChecked(false);
        }

        if(skipCode != FILTER_THIS_WEEK){
            toggleThisWeek.setChecked(false);
        }

        if(skipCode != FILTER_THIS_WEEKEND){
            toggleThisWeekend.setChecked(false);
        }

        if(skipCode != FILTER_NEXT_WEEK){
            toggleNextWeek.setChecked(false);
        }

        if(skipCode != FILTER_THIS_MONTH){
            toggleThisMonth.setChecked(false);
        }

    }

}
