/*
 * Connects an EventsFragment to its inflated layout. The constructor finds the search view, the
 * event list, the empty holder and six toggle buttons, and stores each one in a field of the
 * fragment. It also gives each toggle a click listener that calls one filter method on the
 * fragment. The toggle views are kept here as plain Views so that unbind can remove their
 * listeners. unbind must run only after the constructor, and a second call throws.
 */
package com.sydetro.jiwakiapp.agenda.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.contrib.views.RecyclerEmptyView;

public class EventsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a repeated unbind is detected.
   */
  private EventsFragment target;

  /**
   * These six View fields hold the toggles only so unbind can detach their click listeners; the
   * fragment has its own typed fields for the same objects.
   */
  private View toggleTodayView;

  private View toggleThisWeekView;

  private View toggleThisWeekendView;

  private View toggleNextWeekView;

  private View toggleThisMonthView;

  private View toggleNextEventsView;

  /**
   * Must run on the UI thread, with source being the layout that holds every id below. Each lookup
   * is required, so a missing id makes Utils throw, and the quoted description names the field
   * and, for toggles, the click method.
   */
  @UiThread
  public EventsFragment_ViewBinding(final EventsFragment target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", FloatingSearchView.class);
    target.recyclerEvents = Utils.findRequiredViewAsType(source, R.id.recyclerEvents, "field 'recyclerEvents'", RecyclerEmptyView.class);
    target.emptyHolder = Utils.findRequiredViewAsType(source, R.id.emptyHolder, "field 'emptyHolder'", RelativeLayout.class);
    // Each toggle is looked up once as a View and then cast to ToggleButton for the fragment's
    // field, so the same object serves as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.toggleToday, "field 'toggleToday' and method 'filterToday'");
    target.toggleToday = Utils.castView(view, R.id.toggleToday, "field 'toggleToday'", ToggleButton.class);
    toggleTodayView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so a double tap does not run the filter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view passed on is the toggle itself, so the handler can read its checked
        // state.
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
    view = Utils.findRequiredView(source, R.id.toggleNextEvents, "field 'toggleNextEvents' and method 'nextEvents'");
    target.toggleNextEvents = Utils.castView(view, R.id.toggleNextEvents, "field 'toggleNextEvents'", ToggleButton.class);
    toggleNextEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextEvents(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so a second call finds null and throws
    // instead of clearing everything again.
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of the destroyed layout.
    target.searchView = null;
    target.recyclerEvents = null;
    target.emptyHolder = null;
    target.toggleToday = null;
    target.toggleThisWeek = null;
    target.toggleThisWeekend = null;
    target.toggleNextWeek = null;
    target.toggleThisMonth = null;
    target.toggleNextEvents = null;

    // Each anonymous listener holds the fragment, so it is removed before the View reference is
    // dropped; otherwise the view would keep the fragment reachable.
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
    toggleNextEventsView.setOnClickListener(null);
    toggleNextEventsView = null;
  }
}
