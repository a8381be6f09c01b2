/*
 * Declares the agenda web service as a Retrofit interface; EventActivity gets an implementation
 * through WS.makeService and hands it to EventPresenter. Every method returns an unexecuted Call
 * that the caller must execute or enqueue. Each URL is absolute, so Retrofit does not apply a base
 * URL to these requests. List endpoints decode into an ArrayList of the database Event and
 * Location classes or of the response types.
 */
package com.sydetro.jiwakiapp.agenda;

import com.sydetro.jiwakiapp.agenda.responses.CalendarResponse;
import com.sydetro.jiwakiapp.agenda.responses.NotificationResponse;
import com.sydetro.jiwakiapp.agenda.responses.OfficeResponse;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AgendaAPI
{
    @GET("https://culture-agenda.example/api/v1/events/?next=true")
    Call<ArrayList<Event>> getEvents();

    /**
     * Retrofit URL-encodes the slug and substitutes it for {slug}; the two location routes take
     * their slug the same way.
     */
    @GET("https://culture-agenda.example/api/v1/events/{slug}/")
    Call<Event> getEvent(@Path("slug") String slug);

    @GET("https://culture-agenda.example/api/v1/locations/")
    Call<ArrayList<Location>> getLocations();

    @GET("https://culture-agenda.example/api/v1/locations/{slug}/")
    Call<Location> getLocation(@Path("slug") String slug);

    @GET("https://culture-agenda.example/api/v1/locations/{slug}/events/")
    Call<ArrayList<Event>> getLocationEvents(@Path("slug") String slug);

    @GET("https://culture-agenda.example/api/v1/offices/")
    Call<ArrayList<OfficeResponse>> getOffices();

    @GET("https://culture-agenda.example/api/v1/notifications/")
    Call<ArrayList<NotificationResponse>> getNotifications();

    @GET("https://culture-agenda.example/api/v1/calendars/")
    Call<ArrayList<CalendarResponse>> getCalendars();

}
