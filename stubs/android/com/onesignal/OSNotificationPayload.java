/*
 * Stand-in for the OneSignal 3 SDK (push notifications), which needs OneSignal's servers: it
 * keeps the handlers and options that the app sets.
 */
package com.onesignal;

public class OSNotificationPayload {
}
