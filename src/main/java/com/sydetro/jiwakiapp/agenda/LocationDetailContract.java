/*
 * Declares how the location detail screen and its presenter talk: the view receives progress
 * changes, a location or a list of events, or an error for each, and the presenter fetches a
 * location by slug and the events of a given location.
 */
package com.sydetro.jiwakiapp.agenda;

import android.content.Context;

import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;

import java.util.List;

public class LocationDetailContract {

    public interface View {

        /**
         * Setup and list methods are part of the view, but only the presenter's result callbacks
         * are driven from outside.
         */
        public void setupRecyclerEvents();

        public void setLocationEvents(List<Event> locationEvents);

        public void showProgress();

        public void hideProgress();

        public void getLocationError(String errorMessage);

        public void getLocationSuccess(Location location);

        public void getLocationEventsError(String errorMessage);

        public void getLocationEventsSuccess(List<Event> eventList);

    }

    public interface Presenter {

        public void getLocation(Context context, String slug);

        public void getLocationEvents(Context context, Location location);

    }
}
