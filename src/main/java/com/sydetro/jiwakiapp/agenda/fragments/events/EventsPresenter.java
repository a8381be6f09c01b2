/*
 * Fetches events from the agenda API asynchronously and merges each returned event into the local
 * database, together with its location. The view then gets the list that Event.getNextEvents
 * builds, not the raw response. A failed call and a non-success response both reach the view
 * through getEventsError.
 */
package com.sydetro.jiwakiapp.agenda.fragments.events;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sydetro.jiwakiapp.agenda.AgendaAPI;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Event_Table;
import com.sydetro.jiwakiapp.database.Location;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Events presenter
 */
public class EventsPresenter implements EventsContract.Presenter {

    private final String TAG = EventsPresenter.class.getSimpleName();

    private EventsContract.View view;
    private AgendaAPI agendaAPI;

    public EventsPresenter(EventsContract.View view, AgendaAPI agendaAPI) {
        this.view = view;
        this.agendaAPI = agendaAPI;
    }

    @Override
    public void getEvents() {
        // enqueue returns at once, and the view hears back only through one of the two callbacks
        // below.
        agendaAPI.getEvents().enqueue(new Callback<ArrayList<Event>>() {
            @Override
            public void onResponse(Call<ArrayList<Event>> call, Response<ArrayList<Event>> response) {
                if (response.isSuccessful()) {
                    // Saving to local Database
                    for (Event event : response.body()) {
                        // The lookup by id decides between insert and update: an unknown id is
                        // saved as a new row, and a known one is updated in place through
                        // updateFrom.
                        Event itemDB = SQLite.select()
                                .from(Event.class)
                                .where(Event_Table.id.eq(event.id))
                                .querySingle();
                        // A location is saved only if its id is not yet stored. If several events
                        // share location 5, the first event saves it and the later ones skip it.
                        if (event.location != null && !Location.existsOnDB(event.location.id)) {
                            event.location.save();
                        }
                        if (itemDB == null) {
                            event.save();
                        } else {
                            itemDB.updateFrom(event);
                        }
                    }
                    // This runs after every save in the loop, so the list handed to the view
                    // reflects the merged data.
                    view.getEventsSuccess(Event.getNextEvents());
                } else {
                    // On this path and in onFailure, a log line is written and the view gets the
                    // error.
                    Log.e(TAG, "ERROR: UNSUCCESSFULL");
                    // Here the text is the HTTP status message of the response; in onFailure it is
                    // the exception's message.
                    view.getEventsError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Event>> call, Throwable t) {
                Log.e(TAG, "ERROR: " + t.getMessage());
                view.getEventsError(t.getMessage());
            }
        });
    }
}
