/*
 * Connects a FeedbackFragment to its inflated layout by assigning its four EditText fields and
 * routing submit-button clicks to onSubmit, and undoes all of it in unbind. Each view is looked up
 * by id and must exist, or construction fails. Clicks go through a debouncing listener before
 * reaching onSubmit. unbind may run once; a second call throws.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Keeps the submit button so unbind can remove its click listener.
   */
  private View view7f0a0073;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.edFullName = Utils.findRequiredViewAsType(source, R.id.edfullname, "field 'edFullName'", EditText.class);
    target.edmoblie = Utils.findRequiredViewAsType(source, R.id.edmoblie, "field 'edmoblie'", EditText.class);
    target.edemail = Utils.findRequiredViewAsType(source, R.id.edemail, "field 'edemail'", EditText.class);
    target.edfeedback = Utils.findRequiredViewAsType(source, R.id.edfeedback, "field 'edfeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsubmit, "method 'onSubmit'");
    view7f0a0073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edFullName = null;
    target.edmoblie = null;
    target.edemail = null;
    target.edfeedback = null;

    view7f0a0073.setOnClickListener(null);
    view7f0a0073 = null;
  }
}
