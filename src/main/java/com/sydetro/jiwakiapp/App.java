/*
 * Sets up app-wide services once when the process starts, before any activity runs. It first
 * initializes the DBFlow database, then configures OneSignal push so that notifications arriving
 * while the app is open are still shown and the device unsubscribes when notifications are
 * disabled. It then registers in-code defaults for the update-check keys and starts an
 * asynchronous remote config fetch. Fetched values replace the defaults only if that fetch
 * succeeds and is activated in its completion callback.
 */
package com.sydetro.jiwakiapp;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.sydetro.jiwakiapp.contrib.UpdateChecker;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {

    public static String TAG = "App";

    @Override
    public void onCreate() {
        super.onCreate();
        // DBFlow has to be initialized before any model or query touches the database, so it runs
        // first, right after the framework's own setup.
        FlowManager.init(this);

        //// OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {
                    @Override
                    public void notificationReceived(OSNotification notification) {
                        OSNotificationPayload payload = notification.payload;
                    }
                })
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {

                    }
                })
                .init();

        //// Firebase Remote Config Initialization
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // These defaults answer every getter until a fetch is activated, so with no network the
        // update check sees update_required as false and never forces an update.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("update_required", false);
        defaults.put("update_current_version", "1.0.0");
        // The store link default lets an update prompt open the listing even before any remote
        // value arrives.
        defaults.put("update_store_url", "https://play.google.com/store/apps/details?id=com.sydetro.jiwakiapp");
        firebaseRemoteConfig.setDefaults(defaults);
        // The fetch interval is the cache expiration in seconds (12 minutes). A fetch within that
        // window returns cached values without contacting the server.
        firebaseRemoteConfig.fetch(UpdateChecker.KEY_FETCH_INTERVAL)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On failure nothing changes, and the previously activated values or the
                        // defaults above stay in effect.
                        if (task.isSuccessful()) {
                            Log.d(TAG, "remote config is fetched.");
                            // A successful fetch only stores values as pending; without this
                            // activation, reads would keep returning the old values.
                            firebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }

}
