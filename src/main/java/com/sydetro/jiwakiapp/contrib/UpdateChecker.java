/*
 * Decides whether to ask for an app update, using Firebase Remote Config values. When
 * update_required is true and the remote version string differs from the installed versionName, it
 * passes the store URL to the listener. Before comparing, letters and hyphens are removed from the
 * versionName. check reads only the values already active in Remote Config and does no fetch
 * itself. Builder collects the context and the optional listener, and Builder.check builds and
 * runs the checker in one call.
 */
package com.sydetro.jiwakiapp.contrib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class UpdateChecker {

    public static final String KEY_UPDATE_REQUIRED = "update_required";
    public static final String KEY_CURRENT_VERSION = "update_current_version";
    public static final String KEY_UPDATE_URL = "update_store_url";
    private static final String TAG = "UpdateChecker";
    public static final int KEY_FETCH_INTERVAL = 720;
    private Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public UpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public void check() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean updateRequired = mFirebaseRemoteConfig.getBoolean(KEY_UPDATE_REQUIRED);

        if (updateRequired) {
            String remoteVersion = mFirebaseRemoteConfig.getString(KEY_CURRENT_VERSION);
            String localVersion = getAppVersion(context);
            String url = mFirebaseRemoteConfig.getString(KEY_UPDATE_URL);
            Log.e(TAG, "REMOTE: " + remoteVersion + " | LOCAL: " + localVersion);
            // This is plain string equality, not an ordering. Any difference triggers the update,
            // including a local version newer than the remote one, or "2.1" against "2.10".
            if (!TextUtils.equals(remoteVersion, localVersion)) {
                // The listener is optional. Without one, a needed update is only logged.
                if (onUpdateNeededListener != null)
                    onUpdateNeededListener.onUpdateNeeded(url);
            }
        }
    }


    private String getAppVersion(Context context) {
        // Stays "" if the package lookup fails, so any non-empty remote version then counts as
        // different.
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Strips ASCII letters and hyphens. For example, "1.4.0-beta" becomes "1.4.0", which
            // then matches a remote "1.4.0".
            result = result.replaceAll("[a-zA-Z]|-", "");

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String url);
    }


    public static class Builder {
        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public UpdateChecker build() {
            return new UpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Shortcut for build() followed by check(). It returns the checker so it can be run again
         * later.
         */
        public UpdateChecker check() {
            UpdateChecker updateChecker = build();
            updateChecker.check();
            return updateChecker;
        }
    }
}
