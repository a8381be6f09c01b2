/*
 * Fetches a location and its events through AgendaAPI without blocking, stores the results in the
 * local database, and reports back to the view. Every request it starts is added to one shared
 * list, so that cancelCalls can stop all of them at once when the screen goes away. Event results
 * reach the view as the location's stored upcoming events, not as the raw server list.
 */
package com.sydetro.jiwakiapp.agenda;

import android.content.Context;
import android.util.Log;

import com.sydetro.jiwakiapp.database.Category;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;
import com.sydetro.jiwakiapp.database.Price;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationDetailPresenter implements LocationDetailContract.Presenter {

    private static final String TAG = LocationDetailPresenter.class.getSimpleName();

    private LocationDetailContract.View view;
    private AgendaAPI agendaAPI;
    /**
     * Only grows, since requests are added and never removed, so it holds every request this
     * presenter has started.
     */
    private final ArrayList<Call<?>> calls = new ArrayList<>();

    public LocationDetailPresenter(LocationDetailContract.View view, AgendaAPI agendaAPI) {
        this.view = view;
        this.agendaAPI = agendaAPI;
    }

    @Override
    public void getLocationEvents(final Context context, final Location location) {

        // The location must be non-null, because its slug is read immediately.
        Call<ArrayList<Event>> call = agendaAPI.getLocationEvents(location.slug);
        calls.add(call);

        call.enqueue(new Callback<ArrayList<Event>>() {
            @Override
            public void onResponse(Call<ArrayList<Event>> call, Response<ArrayList<Event>> response) {
                Log.e(TAG, "OBTENIENDO EVENTOS DEL LUGAR");
                if (response.isSuccessful()) {
                    for (Event event : response.body()) {

                        // Categories and prices are stored before their event, and only those
                        // whose id is not stored yet, so existing rows are left unchanged.
                        for (Category category : event.categories) {
                            if (!Category.existsOnDB(category.id))
                                category.save();
                        }

                        for (Price price : event.pricing) {
                            if (!Price.existsOnDB(price.id))
                                price.save();
                        }

                        // Events that are already stored are not updated from the response.
                        if (!Event.existsOnDB(event.id))
                            event.save();
                    }

                    // The view gets location.getNextEvents() read from the database, so the list
                    // shows what is stored after the loop, not the response body itself.
                    view.getLocationEventsSuccess(location.getNextEvents());
                } else {
                    Log.e(TAG, "ERROR 1");
                    view.getLocationEventsError(null);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Event>> call, Throwable t) {
                Log.e(TAG, "ERROR OnFailure : " + t.getMessage());
                view.getLocationEventsError(null);
            }
        });
    }

    @Override
    public void getLocation(final Context context, String slug) {

        Call<Location> call = agendaAPI.getLocation(slug);
        calls.add(call);

        call.enqueue(new Callback<Location>() {
            @Override
            public void onResponse(Call<Location> call, Response<Location> response) {
                if (response.isSuccessful()) {
                    Location loc = response.body();
                    // A location already stored is updated; one that is not stored is not saved
                    // here, yet it is still passed to the view.
                    if (Location.existsOnDB(loc.id)) loc.update();
                    Log.e(TAG, "LOCATION");

                    // The view redraws with this object, which in turn starts another events
                    // request.
                    view.getLocationSuccess(loc);
                } else {
                    Log.e(TAG, "ERROR 1");
                    view.getLocationError(null);
                }
            }

            @Override
            public void onFailure(Call<Location> call, Throwable t) {
                // The failure message is appended straight after the label, with no separator.
                Log.e(TAG, "ERROR 2"+ t.getMessage());
                view.getLocationError(null);
            }
        });
    }

    /**
     * Cancels the requests still pending, whose callbacks then report an error.
     */
    public void cancelCalls() {
        for (Call<?> call : calls) {
            call.cancel();
        }
    }
 }
