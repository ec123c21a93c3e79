/*
 * Connects an InvoiceViewFragment to its inflated layout by assigning the image view, share button
 * and progress bar, and routing share clicks to shareInvoice. Each view is looked up by id and
 * must exist, or construction fails with a message naming the field. unbind clears these
 * references and the click listener. It may run only once; a second call throws.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class InvoiceViewFragment_ViewBinding implements Unbinder {
  private InvoiceViewFragment target;

  /**
   * Keeps the share button so unbind can remove its click listener.
   */
  private View view7f0a01f3;

  @UiThread
  public InvoiceViewFragment_ViewBinding(final InvoiceViewFragment target, View source) {
    this.target = target;

    View view;
    target.imginvoice = Utils.findRequiredViewAsType(source, R.id.imginvoice, "field 'imginvoice'", ImageView.class);
    // One lookup serves both the shareInvoice field and its click handler; castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.shareinvoice, "field 'shareInvoice' and method 'shareInvoice'");
    target.shareInvoice = Utils.castView(view, R.id.shareinvoice, "field 'shareInvoice'", Button.class);
    view7f0a01f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareInvoice();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InvoiceViewFragment target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imginvoice = null;
    target.shareInvoice = null;
    target.progressBar = null;

    view7f0a01f3.setOnClickListener(null);
    view7f0a01f3 = null;
  }
}
