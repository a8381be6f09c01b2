/*
 * Declares an empty class with no fields, methods or table mapping.
 */
package com.sydetro.jiwakiapp.database;

public class Office {
}
