/*
 * Fetches one event by slug through AgendaAPI without blocking, writes it and its location into
 * the local database, and passes the stored event to the view. Only the most recent request is
 * kept, so that cancelCall can stop it. This presenter never calls showProgress or hideProgress,
 * so the view must manage its own progress state around getEvent.
 */
package com.sydetro.jiwakiapp.agenda;

import android.content.Context;
import android.util.Log;

import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventPresenter implements EventContract.Presenter{

    private static final String TAG = EventPresenter.class.getSimpleName();
    
    private EventContract.View view;
    private AgendaAPI agendaAPI;
    /**
     * Holds only the latest request, so a second getEvent replaces it and cancelCall then reaches
     * only that one.
     */
    private Call<Event> call;

    public EventPresenter(EventContract.View view, AgendaAPI agendaAPI) {
        this.view = view;
        this.agendaAPI = agendaAPI;
    }

    @Override
    public void getEvent(final Context context, String slug) {

        call = agendaAPI.getEvent(slug);

        call.enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                Log.e(TAG, "OBTENIENDO EVENT DEL LUGAR");
                if (response.isSuccessful()) {
                    Event currentEvent = response.body();

                    // An event whose id is already stored is updated, and any other event is
                    // saved, so reloading one event rewrites its row instead of adding a new one.
                    if (Event.existsOnDB(currentEvent.id)) {
                        currentEvent.update();
                    } else {
                        currentEvent.save();
                    }

                    // The location is optional; a null location is skipped, and the event is still
                    // reported.
                    if (currentEvent.location != null) {
                        if (Location.existsOnDB(currentEvent.location.id)) {
                            currentEvent.location.update();
                        } else {
                            currentEvent.location.save();
                        }
                    }

                    view.getEventSuccess(currentEvent);
                } else {
                    Log.e(TAG, "ERROR 1");
                    // Both error paths pass null, so the view gets no message text and must supply
                    // its own wording.
                    view.getEventError(null);
                }
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                Log.e(TAG, "ERROR OnFailure : " + t.getMessage());
                view.getEventError(null);
            }
        });
    }

    /**
     * Cancels the pending request, whose callback then reports an error.
     */
    public void cancelCall() {
        if (call != null) {
            call.cancel();
        }
    }
}
