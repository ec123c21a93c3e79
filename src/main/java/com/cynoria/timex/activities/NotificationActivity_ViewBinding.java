/*
 * ButterKnife binding for NotificationActivity. The constructor looks each annotated view up under
 * the given root and stores it in the activity's fields. It also gives the back image a debounced
 * click listener that calls OnClickBack. unbind clears those fields and the listener, and it may
 * run only once per binding.
 */
package com.cynoria.timex.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view7f0a012a;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // With no root given, the window's decor view is used, so the activity's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.imgWatch = Utils.findRequiredViewAsType(source, R.id.imgWatch, "field 'imgWatch'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvName'", CustomTextview.class);
    target.tvWarranty = Utils.findRequiredViewAsType(source, R.id.tvwarranty, "field 'tvWarranty'", CustomTextview.class);
    target.tvmodel = Utils.findRequiredViewAsType(source, R.id.tvmodel, "field 'tvmodel'", CustomTextview.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", LinearLayoutCompat.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.imgback, "method 'OnClickBack'");
    // The back view is kept so unbind can remove its listener.
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWatch = null;
    target.tvName = null;
    target.tvWarranty = null;
    target.tvmodel = null;
    target.card_view = null;
    target.days = null;

    // Removing the listener drops the click handler's hold on the activity.
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
  }
}
