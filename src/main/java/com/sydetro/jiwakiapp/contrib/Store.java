/*
 * Static helpers over one private SharedPreferences file named by PREFERENCE_NAME, which every
 * caller shares. Each write goes through its own editor and is committed before the method
 * returns. The login state is built on top of this: a TokenCredential is stored as a Gson JSON
 * string under KEY_CREDENTIAL, and isLoggedIn only checks that this string exists. getTokenHash
 * and saveProfile need a credential to be saved first, because they dereference what
 * getTokenCredential returns.
 */
package com.sydetro.jiwakiapp.contrib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sydetro.jiwakiapp.auths.responses.TokenCredential;

/**
 * Store extra keys across all the application modules
 */
public class Store {


    //KEYS
    public static final String KEY_CREDENTIAL = "token_credential";

    private static final String PREFERENCE_NAME = "OWL";

    //////////////////////////////////////////////PRIVATE METHODS/////////////////////////////////////

    private static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context ctx) {
        return getPreferences(ctx).edit();
    }

    ///////////////////////////////////////////PUBLIC STORAGE OPERATIONS//////////////////////////////

    public static void putString(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = getEditor(ctx);
        editor.putString(key, value);
        // commit writes synchronously, so a read right after sees the value. The boolean it
        // returns is ignored.
        editor.commit();
    }

    public static void putInt(Context ctx, String key, int value) {
        SharedPreferences.Editor editor = getEditor(ctx);
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(ctx);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(Context ctx, String key) {
        // A missing key gives null, and isLoggedIn relies on that.
        return getPreferences(ctx).getString(key, null);
    }

    public static int getInt(Context ctx, String key) {
        // A missing key gives -1, so a stored -1 cannot be told apart from an absent key.
        return getPreferences(ctx).getInt(key, -1);
    }

    public static boolean getBoolean(Context ctx, String key) {
        // A missing key gives false, the same as a stored false.
        return getPreferences(ctx).getBoolean(key, false);
    }

    public static void remove(Context ctx, String key) {
        SharedPreferences.Editor editor = getEditor(ctx);
        editor.remove(key);
        editor.commit();
    }

    public static void clear(Context ctx) {
        SharedPreferences.Editor editor = getEditor(ctx);
        // Removes every key in the file, including the credential, so the user is logged out
        // afterwards.
        editor.clear();
        editor.commit();
    }


    /**
     * Keys
     */
    public static boolean isLoggedIn(Context context) {
        return getString(context, KEY_CREDENTIAL) != null;
    }

    public static void saveTokenCredential(Context context, TokenCredential tokenCredential) {
        putString(context, KEY_CREDENTIAL, new Gson().toJson(tokenCredential));
    }

    public static TokenCredential getTokenCredential(Context ctx) {
        Gson gson = new Gson();
        String json = getString(ctx, KEY_CREDENTIAL);
        // Returns null when nothing is stored. Otherwise the JSON is rebuilt into a
        // TokenCredential.
        return json != null ? gson.fromJson(json, TokenCredential.class) : null;
    }

    public static void removeCredential(Context context) {
        remove(context, KEY_CREDENTIAL);
    }

    public static String getTokenHash(Context context) {
        // Precondition: a credential must be saved, because a null result from getTokenCredential
        // is dereferenced here.
        return getTokenCredential(context).getToken();
    }

    public static void saveProfile(Context context, TokenCredential.Profile profile) {
        // Read, modify, write: only the profile changes, and the rest of the stored credential,
        // including the token, is written back unchanged.
        TokenCredential t = getTokenCredential(context);
        t.setProfile(profile);
        saveTokenCredential(context, t);
    }
}
