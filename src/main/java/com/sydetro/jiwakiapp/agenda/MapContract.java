/*
 * Groups the View and Presenter interfaces that the map screen's presenter implements and holds.
 */
package com.sydetro.jiwakiapp.agenda;

public class MapContract {

    public interface View {

    }

    public interface Presenter {


    }
}
