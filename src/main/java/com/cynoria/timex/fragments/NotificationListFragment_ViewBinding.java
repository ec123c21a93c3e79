/*
 * Binds the notification list's RecyclerView and message text into the fragment's fields and
 * clears them on unbind. Unbind may run only once.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class NotificationListFragment_ViewBinding implements Unbinder {
  private NotificationListFragment target;

  public NotificationListFragment_ViewBinding(NotificationListFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvShowmessage = Utils.findRequiredViewAsType(source, R.id.tvshowmessage, "field 'tvShowmessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListFragment target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvShowmessage = null;
  }
}
