/*
 * Pairs a three-method progress-dialog view contract with an empty presenter contract for the map
 * fragment.
 */
package com.sydetro.jiwakiapp.agenda.fragments.maps;

public class CulturalMapContract {

    public interface View{

        // Dialog
        public void setupProgressDiaglog();
        public void showProgress();
        public void hideProgress();

    }

    public interface Presenter{

    }

}
