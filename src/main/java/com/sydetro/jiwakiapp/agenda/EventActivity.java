/*
 * Shows the detail screen for the event whose slug arrives in the event_slug extra. It first draws
 * any event cached locally. When the network is available, it then asks EventPresenter for a fresh
 * copy, which comes back through getEventSuccess or getEventError. loadEventInfo fills the views
 * from the shared event field and, when the event has a location, starts the MapView so onMapReady
 * can place a marker. Both that marker's info window and a toolbar action open
 * LocationDetailActivity for the location.
 */
package com.sydetro.jiwakiapp.agenda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import com.jaeger.library.StatusBarUtil;
import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.contrib.utils.DateUtils;
import com.sydetro.jiwakiapp.contrib.utils.MapUtils;
import com.sydetro.jiwakiapp.contrib.utils.Network;
import com.sydetro.jiwakiapp.contrib.utils.UIUtils;
import com.sydetro.jiwakiapp.database.Event;

public class EventActivity extends AppCompatActivity implements OnMapReadyCallback, EventContract.View
{
    private final String TAG = EventActivity.class.getSimpleName();

    AgendaAPI agendaAPI;
    EventPresenter presenter;
    GoogleMap map;

    /**
     * Null until the cache or the network supplies it. The menu and map handlers read it at click
     * time, so they use whichever copy is current.
     */
    private Event event;

    private ProgressDialog progressDialog;

    @BindView(R.id.progressBar)ProgressBar progressBar;
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.imgCover) ImageView imgCover;
    @BindView(R.id.lblTitle) CustomFontTextView lblTitle;
    @BindView(R.id.lblLocationName) CustomFontTextView lblLocationName;
    @BindView(R.id.lblLocationAddress) CustomFontTextView lblLocationAddress;
    @BindView(R.id.lblDayOfWeek) CustomFontTextView lblDayOfWeek;
    @BindView(R.id.lblDate) CustomFontTextView lblDate;
    @BindView(R.id.lblHour) CustomFontTextView lblHour;
    @BindView(R.id.webDescription) WebView webDescription;
    @BindView(R.id.lblOwner) CustomFontTextView lblOwner;
    @BindView(R.id.lblOwnerTitle) CustomFontTextView lblOwnerTitle;
    @BindView(R.id.mapView) MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);
        // The API and the presenter are created before setupEventInfo, which may call
        // presenter.getEvent at once. Binding comes first because loadEventInfo writes to the
        // bound views.
        agendaAPI = WS.makeService(AgendaAPI.class);
        presenter = new EventPresenter(this, agendaAPI);
        setupToolbar();
        setupEventInfo();

        StatusBarUtil.setColor(this, getResources().getColor(R.color.darken));
    }

    /**
     * Without extras nothing is loaded and the layout defaults stay. If the cache misses and the
     * network is unavailable, the screen stays empty and no progress is shown. When online, the
     * progress bar stays until the presenter answers.
     */
    private void setupEventInfo()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String event_slug = bundle.getString("event_slug");
            // Load cached event info
            event = Event.getBySlug(event_slug);
            if (event != null)
            {
                loadEventInfo();
            }

            // Refresh from the network when available
            if (Network.isAvailable(this))
            {
                showProgress();
                presenter.getEvent(this, event_slug);
            }

        }
    }

    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs once for a cached event and again for each network result, rewriting every view from
     * the current event. Each optional field has its own null check and fallback.
     */
    private void loadEventInfo()
    {
        if (event != null)
        {
            // Cover
            if (event.cover != null && event.cover.length() > 0)
            {
                // An empty cover string counts as missing, so Glide loads the bundled placeholder
                // instead.
                Glide.with(this)
                    .load(event.cover)
                    .into(imgCover);
            }
            else
            {
                Glide.with(this)
                    .load(R.drawable.event_holder)
                    .into(imgCover);
            }

            // Title
            if (event.title != null)
            {
                lblTitle.setText(event.title.toUpperCase());
            }

            // Location Name & Location Address
            if (event.location != null)
            {
                lblLocationName.setText(event.location.name.toUpperCase());
                lblLocationAddress.setText(event.location.address);
            }
            else
            {
                // With no location, both location labels are hidden rather than left showing the
                // layout's text.
                lblLocationName.setVisibility(View.GONE);
                lblLocationAddress.setVisibility(View.GONE);
            }


            // Date & Day Of Week
            if (event.event_date != null)
            {
                // getDayOfWeek may return null, and then the day label keeps its previous text.
                // The human-readable date below is set either way.
                String day_of_week = DateUtils.getDayOfWeek(this, event.event_date);
                if (day_of_week != null)
                {
                    lblDayOfWeek.setText(day_of_week.toUpperCase());
                }

                // Human date
                String human_date = DateUtils.getHumanDate(this, event.event_date);
                lblDate.setText(human_date);

            }

            // Time
            if (event.start_time != null)
            {
                // stripTime's result gets a fixed " Hrs" suffix, and a null result leaves the
                // label unchanged. A missing start_time shows the no-hour string instead.
                String time = DateUtils.stripTime(event.start_time);
                if (time != null)
                {
                    lblHour.setText(time + " Hrs");
                }
            }
            else
            {
                lblHour.setText(getResources().getString(R.string.label_without_hour));
            }

            // Description
            if (event.description != null)
            {

                String text = event.description;

                // The description is used as HTML body markup inside a page whose stylesheet link
                // is relative. The android_asset base URL passed when loading makes
                // css/notice_detail.css resolve from the app's assets.
                String result = "<html><head>"
                    + "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/notice_detail.css\" />"
                    + "</head><body>"
                    + text
                    + "</body></html>";

                // Cache and history are cleared before every load, including the reload after a
                // network refresh.
                webDescription.clearCache(true);
                webDescription.clearHistory();
                webDescription.getSettings().setJavaScriptEnabled(false); //description is rendered as static markup
                webDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webDescription.getSettings().setAllowFileAccess(false); //assets under android_asset remain reachable
                webDescription.getSettings().setAllowFileAccessFromFileURLs(false);
                webDescription.getSettings().setAllowUniversalAccessFromFileURLs(false);
                // The MIME type's charset and the encoding argument are both utf-8, so non-ASCII
                // text in the description decodes consistently. No history URL is given.
                webDescription.loadDataWithBaseURL("file:///android_asset/", result, "text/html; charset=utf-8", "utf-8", null);

            }

            // Event owner
            if (event.owner != null)
            {
                lblOwner.setText(event.owner);
            }
            else
            {
                lblOwner.setVisibility(View.GONE);
                lblOwnerTitle.setVisibility(View.GONE);
            }

            // Map
            if (event.location != null)
            {
                // MapView needs its lifecycle forwarded by hand: onCreate must run before
                // getMapAsync, and onResume lets it draw. This is the only place getMapAsync is
                // called, so onMapReady is requested only for events that have a location.
                mapView.onCreate(null);
                mapView.onResume();
                mapView.getMapAsync(this);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Drops the pending request, so that its answer doesn't reach a destroyed screen.
        presenter.cancelCall();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showProgress()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so content does not shift when loading ends.
     */
    @Override
    public void hideProgress()
    {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the cached copy with the network copy and redraws it before hiding progress.
     */
    @Override
    public void getEventSuccess(Event event)
    {
        this.event = event;
        loadEventInfo();
        hideProgress();
    }

    /**
     * Only the progress bar is hidden; msg is not displayed, and any cached event already drawn
     * stays on screen.
     */
    @Override
    public void getEventError(String msg)
    {
        hideProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        Intent intent = null;

        switch (id)
        {
            case android.R.id.home:
                finish();
                return true;
            // Does nothing while the event or its location is unknown, but still reports the click
            // as handled.
            case R.id.action_space:
                if (event != null && event.location != null)
                {
                    intent = new Intent(EventActivity.this, LocationDetailActivity.class);
                    intent.putExtra("location_slug", event.location.slug);
                    startActivity(intent);
                }

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // The origin extra may be absent, so it is null-checked before the comparison.
        String origin = getIntent().getStringExtra("event_origin");

        if (origin != null && origin.equals("from_misc"))
        {
            getMenuInflater().inflate(R.menu.menu_event, menu);
        }
        else
        {
            getMenuInflater().inflate(R.menu.menu_event, menu);
        }

        return true;
    }

    /**
     * Requested only when event.location was non-null. MapsInitializer runs before
     * BitmapDescriptorFactory builds the marker icon, which needs the Maps API initialized.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        MapsInitializer.initialize(this);
        this.map = googleMap;

        this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
        {

            // Returning a whole view from getInfoWindow replaces the default window frame, so
            // getInfoContents is not consulted. The labels are read from the current event each
            // time the window is drawn.
            @Override
            public View getInfoWindow(Marker marker)
            {
                View v = getLayoutInflater().inflate(R.layout.infowindow_location_detail, null);

                TextView lblTitle = v.findViewById(R.id.lblTitle);
                TextView lblLocationName = v.findViewById(R.id.lblLocation);

                lblTitle.setText(event.location.name.toUpperCase());
                lblLocationName.setText(event.location.address);

                return v;
            }

            @Override
            public View getInfoContents(Marker marker)
            {
                return null;
            }
        });

        // Sends the same location_slug extra as the toolbar action.
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
        {
            @Override
            public void onInfoWindowClick(Marker marker)
            {
                Intent intent = new Intent(getBaseContext(), LocationDetailActivity.class)
                    .putExtra("location_slug", event.location.slug);
                startActivity(intent);
            }
        });

        // Map UI controls
        UiSettings uiSettings = this.map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMapToolbarEnabled(true);

        LatLng latLng;
        // Coordinates arrive as a string parsed by UIUtils.getPointfromString; without them the
        // marker uses a fixed default point.
        if (event.location.coordinates != null)
        {
            latLng = UIUtils.getPointfromString(event.location.coordinates);
        }
        else
        {
            latLng = new LatLng(-16.500027, -68.134031);
        }

        Marker m = this.map.addMarker(new MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
            .title(event.location.name));

        // Zoom in the Google Map
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).bearing(0).build();
        // The camera jumps, without animation, to the point at zoom 16 facing north.
        // MapUtils.adjustCenterToInfoView then gets the same point and zoom before the info window
        // is opened, so the window shows without a tap.
        this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        MapUtils.adjustCenterToInfoView(this, this.map, m, latLng, 16);
        m.showInfoWindow();
    }
}
