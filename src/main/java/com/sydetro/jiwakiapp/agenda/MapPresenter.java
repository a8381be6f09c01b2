/*
 * Presenter for the map screen. Its constructor stores the view it reports to and the AgendaAPI
 * client in fields.
 */
package com.sydetro.jiwakiapp.agenda;

public class MapPresenter implements MapContract.Presenter {

    private static final String TAG = MapPresenter.class.getSimpleName();
    private MapContract.View view;
    private AgendaAPI agendaAPI;


    /** Constructor */
    public MapPresenter(MapContract.View view, AgendaAPI agendaAPI ){
        this.view = view;
        this.agendaAPI = agendaAPI;
    }

}
