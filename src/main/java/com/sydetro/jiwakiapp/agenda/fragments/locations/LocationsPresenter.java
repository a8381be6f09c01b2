/*
 * Loads locations from the agenda API asynchronously, saves those whose id is not yet in the local
 * database, and gives the view the response list. A non-success response and a failed call both
 * end in getLocationsError with a null message.
 */
package com.sydetro.jiwakiapp.agenda.fragments.locations;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sydetro.jiwakiapp.agenda.AgendaAPI;
import com.sydetro.jiwakiapp.database.Location;
import com.sydetro.jiwakiapp.database.Location_Table;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationsPresenter implements LocationsContract.Presenter {

    private static final String TAG = "LocationsPresenter";

    private LocationsContract.View view;
    private AgendaAPI agendaAPI;

    public LocationsPresenter(LocationsContract.View view, AgendaAPI agendaAPI) {
        this.view = view;
        this.agendaAPI = agendaAPI;
    }

    @Override
    public void getLocations(Context context) {
        agendaAPI.getLocations().enqueue(new Callback<ArrayList<Location>>() {
            @Override
            public void onResponse(Call<ArrayList<Location>> call, Response<ArrayList<Location>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Location> locationList = response.body();
                    for (Location l : locationList) {
                        // Only an unknown id leads to a save; a location already stored stays
                        // unchanged even if the server copy differs, unlike events, which are
                        // updated.
                        Location itemDB = SQLite.select()
                                .from(Location.class)
                                .where(Location_Table.id.eq(l.id))
                                .querySingle();
                        if (itemDB == null) {
                            l.save();
                        }
                    }
                    // The view receives the server list itself rather than a reread of the
                    // database, so the order and contents are the response's.
                    view.getLocationsSuccess(locationList);
                } else {
                    Log.e(TAG, "ERROR: UNSUCCESSFULL");
                    // null is passed as errorMsg on both error paths, so the view gets no text to
                    // show.
                    view.getLocationsError(null);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Location>> call, Throwable t) {
                Log.e(TAG, "ERROR: " + t.getMessage());
                view.getLocationsError(null);
            }
        });
    }
}
