/*
 * Gson maps one event from JSON into this class. The top-level fields have no @SerializedName, so
 * each one matches a JSON key spelled exactly like the field, such as event_date or start_time.
 * The nested Price and Location classes name their keys explicitly. Dates, times and amounts all
 * stay as strings.
 */
package com.sydetro.jiwakiapp.agenda.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventResponse {

    public int id;
    public boolean publish;
    public boolean featured;
    public String title;
    public String slug;
    public String cover;
    public String description;
    public String event_date;
    public String start_time;
    public String end_time;
    public String website;
    public String facebook;
    public String calendar;
    public Location location;
    public String owner;
    public List<Price> pricing;

    public List<String> categories;

    /**
     * One pricing entry. The amount is display text with a currency prefix, so it must be parsed
     * before any arithmetic.
     */
    static class Price {
        /**
         * type : Preventa
         * amount : S/ 20.00
         */

        @SerializedName("type")
        public String type;
        @SerializedName("amount")
        public String amount;
    }

    /**
     * Venue of the event. Latitude and longitude arrive together in the one coordinates string.
     */
    static class Location {
        @SerializedName("id")
        public int id;
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        @SerializedName("address")
        public String address;
        @SerializedName("slug")
        public String slug;
        @SerializedName("coordinates")
        public String coordinates;
    }
}
