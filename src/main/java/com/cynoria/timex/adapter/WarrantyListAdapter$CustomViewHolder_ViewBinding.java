/*
 * Binds the warranty row holder's five view fields (image, name, warranty, model and card) by
 * looking up their ids in the inflated row, and sets them to null on unbind. Each lookup is
 * required, so a missing id or a wrong view type fails when the holder is created.
 */
package com.cynoria.timex.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;

public class WarrantyListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private WarrantyListAdapter.CustomViewHolder target;

  public WarrantyListAdapter$CustomViewHolder_ViewBinding(
      WarrantyListAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.imgWatch = Utils.findRequiredViewAsType(source, R.id.imgWatch, "field 'imgWatch'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvName'", CustomTextview.class);
    target.tvWarranty = Utils.findRequiredViewAsType(source, R.id.tvwarranty, "field 'tvWarranty'", CustomTextview.class);
    target.tvmodel = Utils.findRequiredViewAsType(source, R.id.tvmodel, "field 'tvmodel'", CustomTextview.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and then nulling the field makes the binding single-use; a second
    // unbind throws.
    WarrantyListAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWatch = null;
    target.tvName = null;
    target.tvWarranty = null;
    target.tvmodel = null;
    target.card_view = null;
  }
}
