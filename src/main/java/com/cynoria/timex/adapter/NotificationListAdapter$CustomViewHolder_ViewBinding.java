/*
 * Fills the six view fields of a notification row holder by looking each id up in the inflated
 * row, and sets them all back to null on unbind. Each lookup is required, so a row missing one of
 * these ids, or holding a view of another type, fails when the holder is created instead of later.
 */
package com.cynoria.timex.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;

public class NotificationListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.CustomViewHolder target;

  public NotificationListAdapter$CustomViewHolder_ViewBinding(
      NotificationListAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.imgWatch = Utils.findRequiredViewAsType(source, R.id.imgWatch, "field 'imgWatch'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvName'", CustomTextview.class);
    target.tvWarranty = Utils.findRequiredViewAsType(source, R.id.tvwarranty, "field 'tvWarranty'", CustomTextview.class);
    target.tvmodel = Utils.findRequiredViewAsType(source, R.id.tvmodel, "field 'tvmodel'", CustomTextview.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", CustomTextview.class);
  }

  @Override
  public void unbind() {
    NotificationListAdapter.CustomViewHolder target = this.target;
    // Nulling target first makes the binding single-use; a repeated unbind throws rather than
    // clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWatch = null;
    target.tvName = null;
    target.tvWarranty = null;
    target.tvmodel = null;
    target.card_view = null;
    target.days = null;
  }
}
