/*
 * A generated ButterKnife binder for AskForDetailsFragment. The constructor looks up both
 * EditTexts and the submit button in the given view and assigns them to the fragment. unbind
 * clears those references and detaches the click listener.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class AskForDetailsFragment_ViewBinding implements Unbinder {
  private AskForDetailsFragment target;

  /**
   * Kept so that unbind can remove the click listener from the submit button.
   */
  private View view7f0a0073;

  @UiThread
  public AskForDetailsFragment_ViewBinding(final AskForDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.edmoblie = Utils.findRequiredViewAsType(source, R.id.edmoblie, "field 'edmoblie'", EditText.class);
    target.edemail = Utils.findRequiredViewAsType(source, R.id.edemail, "field 'edemail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsubmit, "method 'onSubmit'");
    view7f0a0073 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first click has been
    // handled, so a quick double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskForDetailsFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edmoblie = null;
    target.edemail = null;

    view7f0a0073.setOnClickListener(null);
    view7f0a0073 = null;
  }
}
