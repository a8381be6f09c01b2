/*
 * Gson target for one notification item. Every field is bound to an explicit JSON key, and
 * datetime stays an unparsed string.
 */
package com.sydetro.jiwakiapp.agenda.responses;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("summary")
    public String summary;
    @SerializedName("image")
    public String image;
    @SerializedName("url")
    public String url;
    @SerializedName("datetime")
    public String datetime;

}
