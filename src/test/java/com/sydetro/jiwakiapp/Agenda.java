/*
 * Collects places and events as Gson trees and writes them as one JSON document with "locations"
 * and "events" arrays. Each builder method appends one object and returns this, so calls chain;
 * json serializes whatever has been added so far and can be called at any point.
 */
package com.sydetro.jiwakiapp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** Builds the agenda stand-in's data for a test. */
public final class Agenda {

    private final JsonArray locations = new JsonArray();
    private final JsonArray events = new JsonArray();

    public Agenda place(int id, String slug, String name, String color, String coordinates) {
        JsonObject place = new JsonObject();
        place.addProperty("id", id);
        place.addProperty("slug", slug);
        place.addProperty("name", name);
        // The address is derived from the name, as AppRun.storePlace does, so both ways of adding
        // a place give the same address.
        place.addProperty("address", "Dirección de " + name);
        place.addProperty("color", color);
        place.addProperty("coordinates", coordinates);
        locations.add(place);
        return this;
    }

    /** An event with one category and one price; time null for an event without hour. */
    public Agenda event(int id, String title, LocalDate date, String time, String placeSlug) {
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        // Slugs follow the id, so event 7 gets slug evento-7.
        event.addProperty("slug", "evento-" + id);
        event.addProperty("title", title);
        event.addProperty("description", "<p>" + title + "</p>");
        event.addProperty("owner", "Organizador " + id);
        // LocalDate.toString writes ISO dates, such as 2026-03-05.
        event.addProperty("event_date", date.toString());
        // A null time is kept as a JSON null rather than left out.
        event.addProperty("start_time", time);
        event.addProperty("location", placeSlug);
        JsonObject category = new JsonObject();
        // Categories cycle from 1 to 3 by id: ids 1, 2, 3 and 4 get categories 2, 3, 1 and 2.
        category.addProperty("id", id % 3 + 1);
        category.addProperty("label", "Categoría " + (id % 3 + 1));
        JsonObject price = new JsonObject();
        price.addProperty("id", id);
        price.addProperty("type", "General");
        price.addProperty("amount", "Bs 20.00");
        JsonArray categories = new JsonArray();
        categories.add(category);
        JsonArray pricing = new JsonArray();
        pricing.add(price);
        event.add("categories", categories);
        event.add("pricing", pricing);
        events.add(event);
        return this;
    }

    public String json() {
        JsonObject data = new JsonObject();
        data.add("locations", locations);
        data.add("events", events);
        return data.toString();
    }
}
