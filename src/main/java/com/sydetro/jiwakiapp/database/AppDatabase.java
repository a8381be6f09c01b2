/*
 * Database name and schema version constants, kept in one place.
 */
package com.sydetro.jiwakiapp.database;

public class AppDatabase {
    public static final String NAME     = "jiwaki";
    public static final int    VERSION  = 1;

}
