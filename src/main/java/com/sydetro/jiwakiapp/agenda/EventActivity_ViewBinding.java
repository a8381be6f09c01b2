/*
 * Looks up the event screen's views by id in a view tree and stores them in the matching fields of
 * an EventActivity, then sets those fields back to null when unbound. The constructor fills all
 * thirteen fields, and unbind clears the same thirteen. It must be built only after the activity's
 * layout is in place, and it can be unbound only once.
 */
package com.sydetro.jiwakiapp.agenda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.R;

public class EventActivity_ViewBinding implements Unbinder {
    private EventActivity target;

    @UiThread
    public EventActivity_ViewBinding(EventActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // window; setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventActivity_ViewBinding(EventActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error, so a layout change fails fast here instead of
        // as a null later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
        target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", CustomFontTextView.class);
        target.lblLocationName = Utils.findRequiredViewAsType(source, R.id.lblLocationName, "field 'lblLocationName'", CustomFontTextView.class);
        target.lblLocationAddress = Utils.findRequiredViewAsType(source, R.id.lblLocationAddress, "field 'lblLocationAddress'", CustomFontTextView.class);
        target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", CustomFontTextView.class);
        target.lblDayOfWeek = Utils.findRequiredViewAsType(source, R.id.lblDayOfWeek, "field 'lblDayOfWeek'", CustomFontTextView.class);
        target.lblHour = Utils.findRequiredViewAsType(source, R.id.lblHour, "field 'lblHour'", CustomFontTextView.class);
        target.webDescription = Utils.findRequiredViewAsType(source, R.id.webDescription, "field 'webDescription'", WebView.class);
        target.lblOwnerTitle = Utils.findRequiredViewAsType(source, R.id.lblOwnerTitle, "field 'lblOwnerTitle'", CustomFontTextView.class);
        target.lblOwner = Utils.findRequiredViewAsType(source, R.id.lblOwner, "field 'lblOwner'", CustomFontTextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above catches any later call.
        this.target = null;

        // Nulling each field keeps the activity from holding the old views after unbinding.
        target.toolbar = null;
        target.imgCover = null;
        target.lblTitle = null;
        target.lblLocationName = null;
        target.lblLocationAddress = null;
        target.lblDate = null;
        target.lblDayOfWeek = null;
        target.lblHour = null;
        target.webDescription = null;
        target.lblOwnerTitle = null;
        target.lblOwner = null;
        target.mapView = null;
        target.progressBar = null;
    }
}
