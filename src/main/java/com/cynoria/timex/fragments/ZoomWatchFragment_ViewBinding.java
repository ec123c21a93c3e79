/*
 * Binds ZoomWatchFragment's image and progress views from the inflated layout by id, and every
 * lookup is required. unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class ZoomWatchFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private ZoomWatchFragment target;

    @UiThread
    public ZoomWatchFragment_ViewBinding(ZoomWatchFragment target, View source) {
        this.target = target;

        target.imginvoice = Utils.findRequiredViewAsType(source, R.id.imginvoice, "field 'imginvoice'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ZoomWatchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imginvoice = null;
        target.progressBar = null;
    }
}
