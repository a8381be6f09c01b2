/*
 * Declares an empty class with no fields or methods.
 */
package com.sydetro.jiwakiapp;

public class MainPresenter
{
}
