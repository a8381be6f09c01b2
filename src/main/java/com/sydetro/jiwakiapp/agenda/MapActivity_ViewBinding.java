/*
 * Connects a MapActivity's mapView, lblTitle and lblSubtitle fields to views found by id, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, while the other searches any root it is given and fails when an id is missing or has the
 * wrong type. unbind succeeds only once, because it nulls target before clearing the fields.
 */
package com.sydetro.jiwakiapp.agenda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", CustomFontTextView.class);
    target.lblSubtitle = Utils.findRequiredViewAsType(source, R.id.lblSubtitle, "field 'lblSubtitle'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.lblTitle = null;
    target.lblSubtitle = null;
  }
}
