/*
 * Looks up the location detail screen's views by id in a view tree and stores them in eight fields
 * of a LocationDetailActivity, then sets the same eight back to null on unbind. The activity's
 * layout must already be set when the binding is created, and unbind may run only once.
 */
package com.sydetro.jiwakiapp.agenda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.contrib.views.RecyclerEmptyView;

public class LocationDetailActivity_ViewBinding implements Unbinder {
    private LocationDetailActivity target;

    @UiThread
    public LocationDetailActivity_ViewBinding(LocationDetailActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationDetailActivity_ViewBinding(LocationDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view's class does not match.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
        target.lblLocationName = Utils.findRequiredViewAsType(source, R.id.lblLocationName, "field 'lblLocationName'", CustomFontTextView.class);
        target.lblLocationAddress = Utils.findRequiredViewAsType(source, R.id.lblLocationAddress, "field 'lblLocationAddress'", CustomFontTextView.class);
        // recyclerEvents and emptyHolder are bound together because the activity later hands
        // emptyHolder to the list as its empty view.
        target.recyclerEvents = Utils.findRequiredViewAsType(source, R.id.recyclerEvents, "field 'recyclerEvents'", RecyclerEmptyView.class);
        target.emptyHolder = Utils.findRequiredViewAsType(source, R.id.emptyHolder, "field 'emptyHolder'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationDetailActivity target = this.target;
        // Calling unbind twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind is caught by the check above.
        this.target = null;

        // Releasing every view reference stops the activity from holding the old view tree after
        // unbinding.
        target.toolbar = null;
        target.imgCover = null;
        target.lblLocationName = null;
        target.lblLocationAddress = null;
        target.recyclerEvents = null;
        target.emptyHolder = null;
        target.progressBar = null;
        target.appbar = null;
    }
}
