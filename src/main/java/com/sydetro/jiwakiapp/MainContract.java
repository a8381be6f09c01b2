/*
 * Defines the view callbacks MainActivity implements, plus an empty Presenter interface.
 */
package com.sydetro.jiwakiapp;

public class MainContract
{
    public interface View
    {
        void showProgress();
        void hideProgress();
    }

    public interface Presenter
    {

    }
}
