/*
 * Shows one stored location on a Google map: it reads the "location_slug" extra, looks up the
 * Location locally, and drives the MapView lifecycle by hand. When the map is ready, it adds one
 * marker, moves the camera there, and opens an info window with the name and address. Tapping that
 * window opens LocationDetailActivity for the same slug. The location must be loaded before the
 * map reports ready, because the setup that follows reads it without checks.
 */
package com.sydetro.jiwakiapp.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.contrib.utils.MapUtils;
import com.sydetro.jiwakiapp.database.Location;

public class MapActivity extends AppCompatActivity implements  OnMapReadyCallback, MapContract.View{

    @BindView(R.id.mapView) MapView mapView;

    @BindView(R.id.lblTitle) CustomFontTextView lblTitle;
    @BindView(R.id.lblSubtitle) CustomFontTextView lblSubtitle;

    /**
     * Kept so that the info window can be opened on it once the camera has been placed.
     */
    private Marker currentLocationMarker;
    private Location currentLocation;

    /**
     * Null until onMapReady runs; no map method is called before then.
     */
    private GoogleMap map;

    private AgendaAPI agendaAPI;
    private MapPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        ButterKnife.bind(this);

        agendaAPI = WS.makeService(AgendaAPI.class);
        presenter = new MapPresenter(this, agendaAPI);

        // Must run before loadMap so that currentLocation is set by the time onMapReady fires.
        retrieveLocation();

        loadMap();
    }

    public void retrieveLocation() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            String location_slug = extras.getString("location_slug");
            currentLocation = Location.getBySlug(location_slug);
        }
    }

    public void loadMap() {
        if (mapView != null) {
            // A MapView only works if the activity forwards lifecycle calls to it. Passing a null
            // bundle means no saved map state is restored. onResume follows at once so the map
            // starts drawing, and getMapAsync later calls onMapReady.
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Forwarded so the MapView can release its resources along with the activity.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Initialises the Maps SDK before BitmapDescriptorFactory is used for the marker icon.
        MapsInitializer.initialize(MapActivity.this);

        this.map = googleMap;

        setupMap();
    }

    public void setupMap() {

        // A non-null view from getInfoWindow replaces the whole default info window, so
        // getInfoContents returning null never takes effect. The window always shows
        // currentLocation, whichever marker opened it; only one marker is ever added.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                View child = getLayoutInflater().inflate(R.layout.infowindow_location_detail, null);

                TextView lblTitle = child.findViewById(R.id.lblTitle);
                TextView lblLocation = child.findViewById(R.id.lblLocation);

                lblTitle.setText(currentLocation.name.toUpperCase());
                lblLocation.setText(currentLocation.address);
                return child;
            }

            @Override
            public View getInfoContents(Marker marker) {

                return null;
            }
        });

        // Opens the detail screen of the location shown here, passing its slug under the key that
        // the detail screen reads.
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                Intent intent = new Intent(MapActivity.this, LocationDetailActivity.class);
                intent.putExtra("location_slug", currentLocation.slug);
                startActivity(intent);
            }
        });


        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMapToolbarEnabled(true);

        loadLocationInfo();
    }

    /**
     * Muestra el marcador y los datos del espacio actual
     */
    private void loadLocationInfo() {

        // Places the single marker at the location's coordinates with the custom icon and its name
        // as the title.
        currentLocationMarker  = map.addMarker(new MarkerOptions().position(currentLocation.getCoordinates())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
                .title(currentLocation.name));

        // Zoom 16 at the location, with bearing 0 so north points up.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(currentLocation.getCoordinates())
                .zoom(16)
                .bearing(0)
                .build();
        this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Runs after the camera move, using the same marker, coordinates and zoom 16.
        MapUtils.adjustCenterToInfoView(MapActivity.this, map, currentLocationMarker, currentLocation.getCoordinates(), 16);

        // Showing the window calls the adapter's getInfoWindow, which fills it from
        // currentLocation.
        currentLocationMarker.showInfoWindow();

        // Fills the header labels only for values that are present.
        if(currentLocation.name != null) lblTitle.setText(currentLocation.name);
        if(currentLocation.address != null) lblSubtitle.setText(currentLocation.address);
    }

    /**
     * Finishes the activity; the View argument is not read.
     */
    public void goToBack(View view) {
        finish();
    }

}
