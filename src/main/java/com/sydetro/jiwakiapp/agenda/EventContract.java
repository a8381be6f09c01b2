/*
 * Declares the event screen's two sides: a view that shows progress and receives either the loaded
 * event or an error, and a presenter that fetches an event by slug.
 */
package com.sydetro.jiwakiapp.agenda;

import android.content.Context;

import com.sydetro.jiwakiapp.database.Event;

public class EventContract {

    public interface View {

        public void showProgress();

        public void hideProgress();

        public void getEventError(String errorMessage);

        public void getEventSuccess(Event event);

    }

    public interface Presenter {

        public void getEvent(Context context, String slug);

    }
}
