/*
 * ButterKnife binding for SubActivity. It stores the title view and the back image in the
 * activity's fields and gives the back image a debounced click that calls OnBackClick. unbind
 * reverses all of this and throws if it is called twice.
 */
package com.cynoria.timex.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;

public class SubActivity_ViewBinding implements Unbinder {
  private SubActivity target;

  private View view7f0a012a;

  public SubActivity_ViewBinding(SubActivity target) {
    // The decor view is used as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SubActivity_ViewBinding(final SubActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextview.class);
    // One lookup serves both the imgBack field and the click handler. castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.imgback, "field 'imgBack' and method 'OnBackClick'");
    target.imgBack = Utils.castView(view, R.id.imgback, "field 'imgBack'", ImageView.class);
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubActivity target = this.target;
    // target is null after the first unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;

    // Removing the listener drops the click handler's hold on the activity.
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
  }
}
