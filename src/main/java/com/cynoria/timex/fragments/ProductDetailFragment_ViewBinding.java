/*
 * Fills ProductDetailFragment's image and text view fields from the layout and routes taps on the
 * invoice button to OnClickInvoice through a debounced listener. unbind clears those fields and
 * detaches the listener, and may run only once.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  private ProductDetailFragment target;

  /**
   * Kept only so unbind can remove the listener, which holds the fragment.
   */
  private View invoiceView;

  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field name if the id is missing
    // from source or the view has a different type.
    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgprofilephoto, "field 'imgProfilePhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvName'", CustomTextview.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvbrand, "field 'tvBrand'", CustomTextview.class);
    target.tvModelno = Utils.findRequiredViewAsType(source, R.id.tvmodelno, "field 'tvModelno'", CustomTextview.class);
    target.tvPurchasedfrom = Utils.findRequiredViewAsType(source, R.id.tvpurchasedfrom, "field 'tvPurchasedfrom'", CustomTextview.class);
    target.tvExpirydate = Utils.findRequiredViewAsType(source, R.id.tvexpirydate, "field 'tvExpirydate'", CustomTextview.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvmobile, "field 'tvMobile'", CustomTextview.class);
    target.tvPurchasedDate = Utils.findRequiredViewAsType(source, R.id.tvpurchasedDate, "field 'tvPurchasedDate'", CustomTextview.class);
    // The invoice button has no fragment field; it is found only to receive the click handler.
    view = Utils.findRequiredView(source, R.id.tbninvoice, "method 'OnClickInvoice'");
    invoiceView = view;
    // Repeat taps that arrive before the debounce resets on the main thread are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickInvoice();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailFragment target = this.target;
    // target doubles as the bound flag: null means a previous unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfilePhoto = null;
    target.tvName = null;
    target.tvBrand = null;
    target.tvModelno = null;
    target.tvPurchasedfrom = null;
    target.tvExpirydate = null;
    target.tvMobile = null;
    target.tvPurchasedDate = null;

    invoiceView.setOnClickListener(null);
    invoiceView = null;
  }
}
