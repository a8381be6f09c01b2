package com.sydetro.jiwakiapp.agenda.fragments.maps;

import com.sydetro.jiwakiapp.agenda.AgendaAPI;

/**
 * Holds the view and API for this screen. It defines no operations yet.
 */
public class CulturalMapPresenter {

    private static final String TAG = "CulturalMapPresenter";

    // Instance of the view which is invoking the presenter
    private CulturalMapContract.View view;

    // WS access object interface
    private AgendaAPI agendaAPI;

    public CulturalMapPresenter(CulturalMapContract.View view, AgendaAPI agendaAPI) {

        this.view = view;
        this.agendaAPI = agendaAPI;
    }

}
