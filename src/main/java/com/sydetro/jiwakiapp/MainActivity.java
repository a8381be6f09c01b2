/*
 * Hosts the main screen: a navigation drawer whose entries swap fragments into the container view,
 * plus start-up checks. onCreate binds views, checks the location and storage permissions, builds
 * the drawer and starts an update check. The permission path continues asynchronously through
 * onRequestPermissionsResult into validateGPS, which asks Play services to offer turning location
 * on when the GPS provider is off. The update checker is registered to call onUpdateNeeded, and
 * drawer clicks go through showMenu to setContent. Back presses use toastClose so that a second
 * press within 3.5 seconds finishes the activity.
 */
package com.sydetro.jiwakiapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.sydetro.jiwakiapp.agenda.fragments.events.EventsFragment;
import com.sydetro.jiwakiapp.agenda.fragments.locations.LocationsFragment;
import com.sydetro.jiwakiapp.agenda.fragments.maps.CulturalMapFragment;
import com.sydetro.jiwakiapp.contrib.UpdateChecker;
import com.sydetro.jiwakiapp.onset.WebFragment;

public class MainActivity extends AppCompatActivity implements MainContract.View, UpdateChecker.OnUpdateNeededListener {

    /**
     * Drawer entry identifiers; each constant's id is given to a drawer item and matched again in
     * showMenu.
     */
    public enum Menues {
        EVENTS(1000),
        LOCATIONS(1001),
        CULTURAL_MAP(1002),
        CALENDARS(1003),
        DIRECTORY(1004),
        ABOUT(1005);

        public int id;

        Menues(int id) {
            this.id = id;
        }

        /**
         * Widens id to long, the type the drawer library uses for identifiers and returns from
         * getIdentifier, so showMenu can compare the two directly.
         */
        public long getID() {
            return id;
        }
    }

    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for requestPermissions; onRequestPermissionsResult compares against it.
     */
    private static final int PERMISSIONS_REQUEST = 1;
    /**
     * Request code passed to startResolutionForResult; the outcome of the settings dialog comes
     * back to onActivityResult with this code.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;

    /**
     * Both permissions are requested in one call, but onRequestPermissionsResult only acts on the
     * location entry.
     */
    private static String[] PERMISSIONS_REQUIRED = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public Drawer drawer;

    private Toast toast;
    /**
     * True for 3.5 seconds after a first back press; while it is set, the next back press finishes
     * the activity.
     */
    private boolean toastClose = false;


    /**
     * The dialog is not cancellable, so back or an outside tap can't dismiss it. The positive
     * button opens updateUrl through redirectStore and the negative button finishes this activity,
     * so the user either goes to the update or leaves the screen.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        new AlertDialog.Builder(this, R.style.Base_Theme_Jiwaki)
                .setIcon(R.drawable.ic_update)
                .setTitle(getString(R.string.dialog_update_title))
                .setMessage(getString(R.string.dialog_update_content))
                .setPositiveButton(getString(R.string.dialog_update_positive_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        })
                .setNegativeButton(getString(R.string.dialog_update_negative_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no app can open it.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to run before anything touches progressBar. The permission step doesn't hold
        // up the drawer, because requestPermissions returns at once and its answer arrives later
        // in onRequestPermissionsResult.
        ButterKnife.bind(this);
        checkLocationPermission();
        setupDrawer();
        UpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    /**
     * When both permissions are already granted it goes straight to validateGPS. Otherwise it asks
     * for both, and validateGPS runs later through onRequestPermissionsResult only if location is
     * granted.
     */
    private void checkLocationPermission() {

        int PermissionLocation = ContextCompat
                .checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION);

        int StoragePermission = ContextCompat
                .checkSelfPermission(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (PermissionLocation == PackageManager.PERMISSION_GRANTED && StoragePermission == PackageManager.PERMISSION_GRANTED) {
            validateGPS();

        } else {
            ActivityCompat.requestPermissions(MainActivity.this,
                    PERMISSIONS_REQUIRED, PERMISSIONS_REQUEST);
        }
    }

    private void validateGPS() {

        // Only the GPS provider is checked, so location that is on in network-only mode still
        // counts as off and leads to reportGpsError.
        LocationManager locationManager = (LocationManager) MainActivity.this.getSystemService(this.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            reportGpsError();
        } else {
            resolveGpsError();
        }

    }

    /**
     * Walks the parallel permissions and grantResults arrays and reacts only to fine location; the
     * storage result is not read. If the request was interrupted, the arrays can be empty and
     * nothing happens. Granting location re-enters validateGPS, the same step a start with
     * permissions already granted takes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {

            for (int i = 0; i < permissions.length; i++) {

                if (permissions[i].equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        reportPermissionsError();

                    } else {
                        resolvePermissionsError();
                        validateGPS();
                    }
                }
            }
        }
    }


    private void reportPermissionsError() {
    }

    private void resolvePermissionsError() {
    }

    /**
     * Builds a one-off GoogleApiClient and checks whether a high-accuracy request with 1000 ms
     * intervals can be met under the current device settings. The request serves only this
     * settings check; no location updates are started.
     */
    private void reportGpsError() {

        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(MainActivity.this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // setAlwaysShow(true) marks location as required to continue, which changes the dialog
        // Play services shows.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is disconnected as soon as the answer arrives, since it exists only
                // for this check. Only RESOLUTION_REQUIRED is handled; the other status codes fall
                // through with no action.
                mGoogleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        Toast.makeText(MainActivity.this, "NO HAY GPS", Toast.LENGTH_SHORT).show();

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });
    }

    private void resolveGpsError() {
    }

    /**
     * Builds the drawer with five entries and a divider. Each entry's identifier comes from
     * Menues, so the click listener can pass it straight to showMenu.
     */
    public void setupDrawer() {
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeader(R.layout.nav_header)
                .addDrawerItems(
                        new PrimaryDrawerItem()
                                .withName(R.string.menu_events)
                                .withIdentifier(Menues.EVENTS.id)
                                .withIcon(R.drawable.ic_dates),
                        new PrimaryDrawerItem()
                                .withName(R.string.menu_locations)
                                .withIdentifier(Menues.LOCATIONS.id)
                                .withIcon(R.drawable.ic_spaces),
                        new PrimaryDrawerItem()
                                .withName(R.string.menu_cultural_map)
                                .withIdentifier(Menues.CULTURAL_MAP.id)
                                .withIcon(R.drawable.ic_cultural_map),
                        new PrimaryDrawerItem()
                                .withName(R.string.menu_directory)
                                .withIdentifier(Menues.DIRECTORY.id)
                                .withIcon(R.drawable.ic_directory),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem()
                                .withName(R.string.menu_about)
                                .withIdentifier(Menues.ABOUT.id)
                                .withIcon(R.drawable.ic_about))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Returning false leaves the click unconsumed, so the drawer library still
                        // applies its default handling, such as closing the drawer.
                        if (drawerItem != null) {
                            showMenu(drawerItem.getIdentifier());
                        }

                        return false;
                    }
                })
                .build();

        // Highlights the events entry at start-up, the first entry in the list.
        drawer.setSelection(Menues.EVENTS.getID());
        drawer.getRecyclerView().setVerticalScrollBarEnabled(false);
        // setMinimumHeight takes pixels, not dp, so the header's minimum height varies in physical
        // size with screen density.
        drawer.getHeader().setMinimumHeight(100);
    }

    /**
     * Maps a drawer identifier to a new fragment instance; each click builds a fresh fragment, so
     * the previous one's state is not carried over. An identifier with no branch, such as
     * CALENDARS's 1003, leaves the current content in place.
     */
    public void showMenu(long ID) {

        if (ID == Menues.LOCATIONS.getID()) {
            setContent(new LocationsFragment());
        } else if (ID == Menues.EVENTS.getID()) {
            setContent(new EventsFragment());
        } else if (ID == Menues.CULTURAL_MAP.getID()) {
            setContent(new CulturalMapFragment());
        } else if (ID == Menues.DIRECTORY.getID()) {
            // WebFragment gets a fixed key plus the menu label in upper case.
            setContent(WebFragment.newInstance("directory", getString(R.string.menu_directory).toUpperCase()));
        } else if (ID == Menues.ABOUT.getID()) {
            setContent(WebFragment.newInstance("about", getString(R.string.menu_about).toUpperCase()));
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * An open drawer takes priority, and the press only closes it. Otherwise the first press shows
     * a long toast and sets toastClose, and a posted Runnable clears it 3500 ms later; a second
     * press inside that window finishes the activity. Example: presses at 0 s and 2 s exit, while
     * presses at 0 s and 4 s just show the toast again. super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            if (!toastClose) {
                toast = Toast.makeText(this, "Pulse de nuevo para salir.", Toast.LENGTH_LONG);
                toast.show();
                toastClose = true;

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        toastClose = false;
                    }
                }, 3500);

            } else {
                finish();
                // toast is non-null here because toastClose is only set to true right after toast
                // is assigned. Cancelling it hides the hint as the screen closes.
                toast.cancel();
            }

        }
    }

    /**
     * replace drops whatever fragment is in R.id.container, and no back-stack entry is added.
     * commit is scheduled rather than run at once, and calling it after state is saved makes it
     * throw IllegalStateException.
     */
    public void setContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void toggleDrawer() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            drawer.openDrawer();
        }
    }

    /**
     * Depends on drawer, which setupDrawer builds during onCreate.
     */
    public DrawerLayout getDrawerLayout() {
        return drawer.getDrawerLayout();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // GONE removes the bar from layout, unlike EventActivity's INVISIBLE, which keeps its
        // space.
        progressBar.setVisibility(View.GONE);
    }

}
