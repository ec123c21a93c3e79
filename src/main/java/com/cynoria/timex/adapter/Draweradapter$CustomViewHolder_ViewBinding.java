/*
 * Looks up the drawer row's text view by the tvauto id and stores it in the holder's tv field,
 * then sets that field back to null on unbind. Each instance serves one holder.
 */
package com.cynoria.timex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;

public class Draweradapter$CustomViewHolder_ViewBinding implements Unbinder {
  private Draweradapter.CustomViewHolder target;

  public Draweradapter$CustomViewHolder_ViewBinding(Draweradapter.CustomViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tvauto, "field 'tv'", CustomTextview.class);
  }

  @Override
  public void unbind() {
    Draweradapter.CustomViewHolder target = this.target;
    // The target is cleared before the field, so a second unbind finds it null and throws: each
    // binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
