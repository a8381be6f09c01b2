/*
 * Connects a LocationsFragment to its inflated layout by finding four required views and storing
 * them in the fragment's fields; unbind clears those fields again. No listeners are attached here,
 * so unbind only drops references. A missing id makes the constructor throw, and a second unbind
 * throws because target is already null.
 */
package com.sydetro.jiwakiapp.agenda.fragments.locations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.contrib.views.RecyclerEmptyView;

public class LocationsFragment_ViewBinding implements Unbinder {
  private LocationsFragment target;

  @UiThread
  public LocationsFragment_ViewBinding(LocationsFragment target, View source) {
    this.target = target;

    target.recyclerLocations = Utils.findRequiredViewAsType(source, R.id.recyclerLocations, "field 'recyclerLocations'", RecyclerEmptyView.class);
    target.emptyHolder = Utils.findRequiredViewAsType(source, R.id.emptyHolder, "field 'emptyHolder'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", FloatingSearchView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationsFragment target = this.target;
    // target doubles as the bound flag and is cleared before the fields, so a repeated call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLocations = null;
    target.emptyHolder = null;
    target.searchView = null;
    target.progressBar = null;
  }
}
