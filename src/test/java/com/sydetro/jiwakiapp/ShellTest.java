/*
 * Drives the whole app from its launcher to check how it starts and navigates: the empty database
 * and push settings after start-up, the update dialog chosen from remote values, the permission
 * request and GPS prompt, and moving through the drawer and the back button. Remote values come
 * from a JSON file whose path is set in a system property; startWithRemoteValues writes that file
 * and reruns Application.onCreate before launching. tearDown restores default values because the
 * remote configuration outlives each test, and content reads whichever fragment fills the
 * container.
 */
package com.sydetro.jiwakiapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;
import com.sydetro.jiwakiapp.agenda.fragments.events.EventsFragment;
import com.sydetro.jiwakiapp.agenda.fragments.locations.LocationsFragment;
import com.sydetro.jiwakiapp.agenda.fragments.maps.CulturalMapFragment;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.onset.WebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @After
    public void tearDown() throws Exception {
        // The remote-config stand-in lives as long as the process: leave the defaults active.
        remoteConfig("{\"update_required\": false, \"update_current_version\": \"1.0.0\"}");
        // Fetching with zero and then activating makes the defaults active at once, so the next
        // test starts without a required update.
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    private static void remoteConfig(String json) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        // The temporary file is deleted when the JVM exits, not at the end of the test.
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    /** Starts the app anew with the given remote values, then launches it. */
    private static MainActivity startWithRemoteValues(String json) throws Exception {
        remoteConfig(json);
        // Rerunning Application.onCreate repeats the app's start-up so it reads the new remote
        // values before the launch.
        RuntimeEnvironment.getApplication().onCreate();
        return AppRun.launch();
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startCreatesTheDatabaseAndShowsTheDrawerAndTheEvents() throws Exception {
        // Before any launch the event table exists and holds no rows.
        assertTrue(Event.getAll().isEmpty());
        OneSignal.Builder push = OneSignal.getCurrentSettings();
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, push.inFocusDisplayOption);
        assertNotNull(push.notificationReceivedHandler);
        assertNotNull(push.notificationOpenedHandler);
        // The default remote version is 1.0.0, the one that raises no update dialog at launch.
        assertEquals("1.0.0", FirebaseRemoteConfig.getInstance().getString("update_current_version"));

        MainActivity activity = AppRun.launch();
        assertNotNull(activity.drawer);
        assertTrue(content(activity) instanceof EventsFragment);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void remoteValuesFromTheSettingsFileBecomeActive() throws Exception {
        remoteConfig("{\"update_current_version\": \"1.0.0\", \"update_store_url\": \"https://tienda.example/jiwaki\"}");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("https://tienda.example/jiwaki", FirebaseRemoteConfig.getInstance().getString("update_store_url"));
    }

    @Test
    public void anUpdateShowsADialogThatCannotBeCancelled() throws Exception {
        // Required, with version 2.0.0, which differs from the 1.0.0 that raises no dialog, so the
        // dialog must appear.
        MainActivity activity = startWithRemoteValues(
                "{\"update_required\": true, \"update_current_version\": \"2.0.0\", \"update_store_url\": \"https://tienda.example/jiwaki\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancellable, so only its buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable());
        // Empties the queue of started activities so the intent read after the click is the one
        // the positive button started.
        while (AppRun.nextStarted(activity) != null) {
            // the permission request made at start
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent store = AppRun.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://tienda.example/jiwaki", store.getDataString());

        // The negative button finishes the activity instead of opening the store.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDialogForTheSameVersionOrWhenNotRequired() throws Exception {
        // Each case reruns start-up: no dialog for a required update to the same version, nor for
        // a different version that is not required.
        startWithRemoteValues("{\"update_required\": true, \"update_current_version\": \"1.0.0\"}");
        assertNull(ShadowDialog.getLatestDialog());
        startWithRemoteValues("{\"update_required\": false, \"update_current_version\": \"2.0.0\"}");
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Order matters, since assertArrayEquals compares the requested permissions position by
     * position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static void gps(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The LocationManager shadow decides whether the GPS provider counts as enabled.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void missingPermissionsAreAskedAndGrantingWithGpsOffOpensTheLocationSettings() throws Exception {
        gps(false);
        MainActivity activity = AppRun.launch();
        // With nothing granted at launch, both permissions are asked for in one request.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granted in the shadow application first, so checks the activity makes after the callback
        // see both permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The callback is called directly, as the system would after the user granted both.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRun.idle();
        assertTrue(ShadowToast.showedToast("NO HAY GPS"));
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Other activities may have been started for a result first, so the loop skips ahead to
        // the location-settings intent.
        while (!Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.intent.getAction())) {
            settings = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
    }

    @Test
    public void withGpsOnOrLocationRefusedNothingMoreHappens() throws Exception {
        gps(true);
        MainActivity activity = AppRun.launch();
        // Denying, then granting with GPS on: neither path may show the GPS toast or open the
        // location settings.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRun.idle();
        assertFalse(ShadowToast.showedToast("NO HAY GPS"));
        // Walks each activity started for a result and checks that none is the location settings
        // screen.
        for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.intent.getAction()));
        }

        gps(false);
        // A second launch with GPS off and permissions already held asks for nothing, yet still
        // warns that GPS is off.
        MainActivity granted = AppRun.launch();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(ShadowToast.showedToast("NO HAY GPS"));
    }

    /** Lets the drawer's slide run to its end: it moves as the window draws its frames. */
    private static void settle(MainActivity activity) {
        // Drawing the decor view into an off-screen canvas after each 20 ms step advances the
        // slide; 40 steps give 800 ms of frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerItemsSwapTheContentAndBackClosesOrExits() throws Exception {
        MainActivity activity = AppRun.launch();
        // Each selection is followed by idle so the fragment transaction runs before the content
        // is checked.
        activity.drawer.setSelection(MainActivity.Menues.LOCATIONS.getID());
        AppRun.idle();
        assertTrue(content(activity) instanceof LocationsFragment);
        activity.drawer.setSelection(MainActivity.Menues.CULTURAL_MAP.getID());
        AppRun.idle();
        assertTrue(content(activity) instanceof CulturalMapFragment);
        activity.drawer.setSelection(MainActivity.Menues.ABOUT.getID());
        AppRun.idle();
        // About shows its own title and loads its page from the app's assets.
        assertEquals("ACERCA DE", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) activity.findViewById(R.id.webContent)).getLastLoadedUrl());
        activity.drawer.setSelection(MainActivity.Menues.DIRECTORY.getID());
        AppRun.idle();
        assertTrue(content(activity) instanceof WebFragment);
        assertEquals("DIRECTORIO", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("file:///android_asset/directory.html", shadowOf((WebView) activity.findViewById(R.id.webContent)).getLastLoadedUrl());
        activity.drawer.setSelection(MainActivity.Menues.EVENTS.getID());
        AppRun.idle();
        assertTrue(content(activity) instanceof EventsFragment);

        // Back on Directory, the drawer is opened from the button, which toggles it open and then
        // closed.
        activity.drawer.setSelection(MainActivity.Menues.DIRECTORY.getID());
        AppRun.idle();
        activity.findViewById(R.id.imgOpenDrawer).performClick();
        settle(activity);
        assertTrue(activity.drawer.isDrawerOpen());
        activity.findViewById(R.id.imgOpenDrawer).performClick();
        settle(activity);
        assertFalse(activity.drawer.isDrawerOpen());

        activity.drawer.openDrawer();
        settle(activity);
        // With the drawer open, Back only closes it and shows no exit toast.
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawer.isDrawerOpen());
        assertFalse(ShadowToast.showedToast("Pulse de nuevo para salir."));

        // With the drawer closed, the first Back shows the exit toast.
        activity.onBackPressed();
        assertEquals("Pulse de nuevo para salir.", ShadowToast.getTextOfLatestToast());
        // 3.6 s pass before the next Back, so it no longer counts as the second press and only
        // shows the toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Pulse de nuevo para salir.", ShadowToast.getTextOfLatestToast());
        // A second Back right after the toast finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
