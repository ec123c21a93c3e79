/*
 * Binds ChangePasswordFragment's three password fields by id and routes clicks on the send button
 * to onUpdate. unbind clears the fields and the button's listener, and it throws if called a
 * second time.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Kept only so unbind can remove the listener, because the fragment has no field for the button.
   */
  private View sendClickView;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.edNewPass = Utils.findRequiredViewAsType(source, R.id.ednewpass, "field 'edNewPass'", EditText.class);
    target.edOldPass = Utils.findRequiredViewAsType(source, R.id.edoldspaass, "field 'edOldPass'", EditText.class);
    target.edConfirmPass = Utils.findRequiredViewAsType(source, R.id.edconfirmpass, "field 'edConfirmPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsend, "method 'onUpdate'");
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edNewPass = null;
    target.edOldPass = null;
    target.edConfirmPass = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
