/*
 * Declares what the events screen and its presenter exchange: the view controls a progress dialog
 * and receives fetched events or an error message, and the presenter offers one fetch call.
 */
package com.sydetro.jiwakiapp.agenda.fragments.events;

import com.sydetro.jiwakiapp.database.Event;

import java.util.List;

public class EventsContract {


    public interface View {

        // progress dialog
        void setupProgressDiaglog();
        void showProgress();
        void hideProgress();

        // get events
        void getEventsSuccess(List<Event> eventsList);
        void getEventsError(String msg);

    }

    public interface Presenter {

        // get events from api
        void getEvents();
    }
}
