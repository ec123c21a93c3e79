/*
 * Binds the list fragment's RecyclerView and empty-state TextView from the inflated layout by id,
 * and fails at bind time if either id is missing. unbind clears both fields and throws if it is
 * called again.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class WarrantyRegistrationListFragment_ViewBinding implements Unbinder {
    private WarrantyRegistrationListFragment target;

    @UiThread
    public WarrantyRegistrationListFragment_ViewBinding(WarrantyRegistrationListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvShowmessage = Utils.findRequiredViewAsType(source, R.id.tvshowmessage, "field 'tvShowmessage'", TextView.class);
    }

    @Override
    public void unbind() {
        WarrantyRegistrationListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the null check above catches a repeated unbind.
        this.target = null;

        target.recyclerView = null;
        target.tvShowmessage = null;
    }
}
