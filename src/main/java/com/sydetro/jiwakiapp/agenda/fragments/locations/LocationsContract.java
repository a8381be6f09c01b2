/*
 * Defines the two sides of the locations screen: the presenter starts a load through getLocations,
 * and the view receives the list or an error and switches progress on or off.
 */
package com.sydetro.jiwakiapp.agenda.fragments.locations;

import android.content.Context;

import com.sydetro.jiwakiapp.database.Location;

import java.util.ArrayList;

public class LocationsContract {

    public interface View {
        void getLocationsSuccess(ArrayList<Location> locationList);

        void getLocationsError(String errorMsg);

        void showProgress();

        void hideProgress();
    }

    public interface Presenter {
        void getLocations(Context context);
    }
}
