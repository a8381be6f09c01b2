/*
 * Shows one location taken from the local database by the "location_slug" intent extra, with its
 * cover, colour, name, address and a list of upcoming events. When the network is up, the
 * presenter refreshes the location and its events from the server, and its callbacks redraw the
 * screen with the answers. The local data appears first, and server results replace it as they
 * arrive. The map menu item opens MapActivity for the same slug.
 */
package com.sydetro.jiwakiapp.agenda;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.agenda.adapters.EventsAdapter;
import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.contrib.utils.Network;
import com.sydetro.jiwakiapp.contrib.views.RecyclerEmptyView;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;

import java.util.List;

public class LocationDetailActivity extends AppCompatActivity implements LocationDetailContract.View {

    public static final String TAG = LocationDetailActivity.class.getSimpleName();

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.imgCover) ImageView imgCover;
    @BindView(R.id.lblLocationName) CustomFontTextView lblLocationName;
    @BindView(R.id.lblLocationAddress) CustomFontTextView lblLocationAddress;
    @BindView(R.id.recyclerEvents) RecyclerEmptyView recyclerEvents;
    @BindView(R.id.emptyHolder) RelativeLayout emptyHolder;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.appbar) AppBarLayout appbar;

    AgendaAPI agendaAPI;
    LocationDetailPresenter presenter;

    /**
     * Created in setupRecyclerEvents; it must exist before setLocationEvents runs.
     */
    EventsAdapter locationEventsAdapter;
    /**
     * Starts as the local copy and is replaced by the server copy in getLocationSuccess.
     */
    private Location currentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        ButterKnife.bind(this);

        agendaAPI = WS.makeService(AgendaAPI.class);
        presenter = new LocationDetailPresenter(this, agendaAPI);

        setupToolbar();
        // Runs before retrieveLocation because setupLocationInfo feeds events into the adapter
        // built here.
        setupRecyclerEvents();
        retrieveLocation();

    }

    public void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    public void retrieveLocation() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded, and the screen stays empty.
        if (extras != null) {

            String location_slug = extras.getString("location_slug");
            currentLocation = Location.getBySlug(location_slug);

            // A slug with no local row ends the screen; the return keeps the server request below
            // from being sent.
            if (currentLocation != null) {
               setupLocationInfo();
            } else {
                Toast.makeText(this, "ESPACIO NO ENCONTRADO", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Progress shown here is hidden by whichever presenter callback arrives; no request is
            // made when offline.
            if (Network.isAvailable(LocationDetailActivity.this)) {
                showProgress();
                presenter.getLocation(LocationDetailActivity.this, location_slug);
            }
        }
    }

    public void setupLocationInfo() {

        // Color.parseColor accepts strings such as "#FF8800"; an unparsable string throws, and the
        // colour falls back to yellow_lp. A null colour leaves the layout's background unchanged.
        if (currentLocation.color != null) {
            Log.e(TAG, "COLOR: " + currentLocation.color);
            try {
                appbar.setBackgroundColor(Color.parseColor(currentLocation.color));
            } catch (Exception e) {
                appbar.setBackgroundColor(getResources().getColor(R.color.yellow_lp));
            }
        }

        // setStatusBarColor exists only from Lollipop on and needs the system bar background flag
        // set and the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        // A null or empty cover URL loads the placeholder drawable instead.
        if (currentLocation.cover != null && currentLocation.cover.length() > 0) {
            Glide.with(this).load(currentLocation.cover).into(imgCover);
        } else {
            Glide.with(this).load(R.drawable.location_holder).into(imgCover);
        }
        lblLocationName.setText(currentLocation.name.toUpperCase());
        lblLocationAddress.setText(currentLocation.address);

        List<Event> events = currentLocation.getNextEvents();

        setLocationEvents(events);

        // Every call starts a new events request, including the one made from getLocationSuccess.
        // On a normal load that is two events requests plus one location request, and each
        // callback hides the progress bar.
        if (Network.isAvailable(LocationDetailActivity.this)) {
            showProgress();
            presenter.getLocationEvents(LocationDetailActivity.this, currentLocation);
        }
    }

    @Override
    public void setupRecyclerEvents() {

        locationEventsAdapter = new EventsAdapter();

        recyclerEvents.setAdapter(locationEventsAdapter);
        recyclerEvents.setItemAnimator(new DefaultItemAnimator());
        recyclerEvents.setLayoutManager(new LinearLayoutManager(this));
        recyclerEvents.setEmptyView(emptyHolder);
    }

    @Override
    public void setLocationEvents(List<Event> events) {
        locationEventsAdapter.replaceItems(events);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates into the toolbar itself instead of the passed menu; returning true keeps the
        // menu shown.
        this.toolbar.inflateMenu(R.menu.menu_location);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Opens the map for the same location by passing its slug under the key that
            // MapActivity reads.
            case R.id.action_map:
                Intent intent = new Intent(LocationDetailActivity.this, MapActivity.class);
                intent.putExtra("location_slug", currentLocation.slug);
                startActivity(intent);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                // Ids not handled here go to the default handling, which returns that result
                // instead of true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending requests, so that their answers don't reach a destroyed screen.
        presenter.cancelCalls();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getLocationError(String errorMessage) {
        // On failure the local data stays on screen; only the progress bar is hidden.
        Log.e(TAG, "ERROR AL OBTENER UN ESPACIO");
        hideProgress();
    }

    @Override
    public void getLocationSuccess(Location location) {
        // Adopts the server's copy and rebuilds the header and list from it, which also sends
        // another events request.
        currentLocation = location;
        setupLocationInfo();
        hideProgress();
    }

    @Override
    public void getLocationEventsError(String errorMessage) {
        Log.e(TAG, "ERROR AL OBTENER LOS EVENTOS DE UN ESPACIO");
        hideProgress();
    }

    @Override
    public void getLocationEventsSuccess(List<Event> eventList) {
        setLocationEvents(eventList);
        hideProgress();
    }
}
