package com.sydetro.jiwakiapp.auths.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a login's credential, stored whole by Store.
 */
public class TokenCredential {

    @SerializedName("token")
    public String token;
    @SerializedName("profile")
    public Profile profile;

    public String getToken() {
        return token;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * The signed-in user.
     */
    public static class Profile {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}
