/*
 * A generated ButterKnife binder for AuthFailFragment. The constructor finds tvfake, imgfeedback
 * and visitus in the given view, assigns them to the fragment, and wires clicks on imgfeedback to
 * OnClickFeedback. unbind clears those fields and detaches the listener.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class AuthFailFragment_ViewBinding implements Unbinder {
  private AuthFailFragment target;

  /**
   * Kept so that unbind can remove the listener from the feedback image.
   */
  private View view7f0a012d;

  @UiThread
  public AuthFailFragment_ViewBinding(final AuthFailFragment target, View source) {
    this.target = target;

    View view;
    target.tvFake = Utils.findRequiredViewAsType(source, R.id.tvfake, "field 'tvFake'", TextView.class);
    // One lookup serves both the imageView field and the click handler, so the same view gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.imgfeedback, "field 'imageView' and method 'OnClickFeedback'");
    target.imageView = Utils.castView(view, R.id.imgfeedback, "field 'imageView'", ImageView.class);
    view7f0a012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFeedback();
      }
    });
    target.visitUs = Utils.findRequiredViewAsType(source, R.id.visitus, "field 'visitUs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthFailFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFake = null;
    target.imageView = null;
    target.visitUs = null;

    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
  }
}
