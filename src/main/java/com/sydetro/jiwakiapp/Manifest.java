package com.sydetro.jiwakiapp;

/**
 * Holds permission names defined by the app, scoped by its package name.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission required to receive messages from C2DM.
     */
    public static final String C2D_MESSAGE = "com.sydetro.jiwakiapp.permission.C2D_MESSAGE";
    /**
     * Carries the application package as its prefix, like C2D_MESSAGE.
     */
    public static final String MAPS_RECEIVE = "com.sydetro.jiwakiapp.permission.MAPS_RECEIVE";
  }
}
