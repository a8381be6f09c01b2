/*
 * Stand-in for the OneSignal 3 SDK (push notifications), which needs OneSignal's servers: it
 * keeps the handlers and options that the app sets.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static Builder current;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** The settings that the last init() took, or null before any. */
    public static Builder getCurrentSettings() {
        return current;
    }

    public static class Builder {
        public final Context context;
        public OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
        public boolean unsubscribeWhenNotificationsAreDisabled;
        public NotificationReceivedHandler notificationReceivedHandler;
        public NotificationOpenedHandler notificationOpenedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            notificationReceivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        /**
         * Only stores this builder for getCurrentSettings, replacing any earlier one; unlike
         * OneSignal's SDK, init() contacts no server and registers no device for push.
         */
        public void init() {
            current = this;
        }
    }
}
