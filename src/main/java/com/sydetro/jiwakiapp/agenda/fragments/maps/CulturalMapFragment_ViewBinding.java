/*
 * Wires a CulturalMapFragment to its inflated layout. The constructor looks up the search bar, the
 * map and five toggle buttons by id and stores them in the fragment's fields. It also gives each
 * toggle a debounced click listener that calls the fragment's matching filter method. The toggle
 * views are kept here as well, so unbind can detach their listeners. unbind clears every field the
 * constructor set and may run only once, because a second call throws.
 */
package com.sydetro.jiwakiapp.agenda.fragments.maps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.MapView;
import com.sydetro.jiwakiapp.R;

public class CulturalMapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CulturalMapFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove click listeners after
   * clearing those fields.
   */
  private View toggleTodayView;
  private View toggleThisWeekView;
  private View toggleThisWeekendView;
  private View toggleNextWeekView;
  private View toggleThisMonthView;

  @UiThread
  public CulturalMapFragment_ViewBinding(final CulturalMapFragment target, View source) {
    this.target = target;

    // A required lookup fails here if the id is absent or the view has another type, rather than
    // later when the fragment uses the field.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", FloatingSearchView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);

    View view;
    // One lookup serves both the field and the listener, and the description names both the field
    // and the method that need this view.
    view = Utils.findRequiredView(source, R.id.toggleToday, "field 'toggleToday' and method 'filterToday'");
    target.toggleToday = Utils.castView(view, R.id.toggleToday, "field 'toggleToday'", ToggleButton.class);
    toggleTodayView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls filterToday once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterToday(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.toggleThisWeek, "field 'toggleThisWeek' and method 'filterThisWeek'");
    target.toggleThisWeek = Utils.castView(view, R.id.toggleThisWeek, "field 'toggleThisWeek'", ToggleButton.class);
    toggleThisWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterThisWeek(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.toggleThisWeekend, "field 'toggleThisWeekend' and method 'filterThisWeekend'");
    target.toggleThisWeekend = Utils.castView(view, R.id.toggleThisWeekend, "field 'toggleThisWeekend'", ToggleButton.class);
    toggleThisWeekendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterThisWeekend(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.toggleNextWeek, "field 'toggleNextWeek' and method 'filterNextWeek'");
    target.toggleNextWeek = Utils.castView(view, R.id.toggleNextWeek, "field 'toggleNextWeek'", ToggleButton.class);
    toggleNextWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterNextWeek(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.toggleThisMonth, "field 'toggleThisMonth' and method 'filterThisMonth'");
    target.toggleThisMonth = Utils.castView(view, R.id.toggleThisMonth, "field 'toggleThisMonth'", ToggleButton.class);
    toggleThisMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterThisMonth(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CulturalMapFragment target = this.target;
    // Checked before anything is nulled, so a second unbind fails without touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.mapView = null;
    target.toggleToday = null;
    target.toggleThisWeek = null;
    target.toggleThisWeekend = null;
    target.toggleNextWeek = null;
    target.toggleThisMonth = null;

    // Listeners are removed through the saved views, since the fragment's toggle fields are
    // already null at this point.
    toggleTodayView.setOnClickListener(null);
    toggleTodayView = null;
    toggleThisWeekView.setOnClickListener(null);
    toggleThisWeekView = null;
    toggleThisWeekendView.setOnClickListener(null);
    toggleThisWeekendView = null;
    toggleNextWeekView.setOnClickListener(null);
    toggleNextWeekView = null;
    toggleThisMonthView.setOnClickListener(null);
    toggleThisMonthView = null;
  }
}
