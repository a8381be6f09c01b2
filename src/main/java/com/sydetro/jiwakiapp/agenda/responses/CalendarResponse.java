package com.sydetro.jiwakiapp.agenda.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one calendar entry.
 */
public class CalendarResponse {

    @SerializedName("id")
    public int id;
    @SerializedName("slug")
    public String slug;
    @SerializedName("name")
    public String name;
}
