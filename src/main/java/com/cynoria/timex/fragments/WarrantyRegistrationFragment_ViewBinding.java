/*
 * Wires WarrantyRegistrationFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the fragment's fields and attaches click listeners that forward to the
 * fragment's handlers, and unbind undoes all of it. Every lookup is required, so a layout missing
 * one of these ids fails at bind time, and the quoted field or method name appears in the message.
 * The five View fields hold the clickable views so that unbind can detach their listeners.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class WarrantyRegistrationFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It becomes null after unbind, and that is how a second unbind is
     * detected.
     */
    private WarrantyRegistrationFragment target;

    /**
     * These View fields hold the views that get click listeners; the constructor sets them and
     * unbind clears them.
     */
    private View view2131296434;

    private View view2131296580;

    private View view2131296308;

    private View view2131296315;

    private View view2131296351;

    @UiThread
    public WarrantyRegistrationFragment_ViewBinding(final WarrantyRegistrationFragment target, View source) {
        this.target = target;

        View view;
        target.edName = Utils.findRequiredViewAsType(source, R.id.edname, "field 'edName'", EditText.class);
        target.edAddress = Utils.findRequiredViewAsType(source, R.id.edaddress, "field 'edAddress'", EditText.class);
        target.edPruchasedFrom = Utils.findRequiredViewAsType(source, R.id.edpurchasedfrom, "field 'edPruchasedFrom'", EditText.class);
        target.edPurchasedFromDate = Utils.findRequiredViewAsType(source, R.id.edpurchasedfromdate, "field 'edPurchasedFromDate'", EditText.class);
        target.edMobile = Utils.findRequiredViewAsType(source, R.id.edmobile, "field 'edMobile'", EditText.class);
        target.edEmail = Utils.findRequiredViewAsType(source, R.id.edemail, "field 'edEmail'", EditText.class);
        target.edUploadInvoice = Utils.findRequiredViewAsType(source, R.id.eduploadinvoice, "field 'edUploadInvoice'", EditText.class);
        target.edCity = Utils.findRequiredViewAsType(source, R.id.edcity, "field 'edCity'", EditText.class);
        // imguploadinvoice is both a field and a click source, so it is found once as a plain
        // View, cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.imguploadinvoice, "field 'imguploadinvoice' and method 'uploadInvoice'");
        target.imguploadinvoice = Utils.castView(view, R.id.imguploadinvoice, "field 'imguploadinvoice'", ImageView.class);
        view2131296351 = view;
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadInvoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvwarrantypolicy, "field 'tvwarrantypolicy' and method 'OnClickPolicy'");
        target.tvwarrantypolicy = Utils.castView(view, R.id.tvwarrantypolicy, "field 'tvwarrantypolicy'", TextView.class);
        view2131296308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickPolicy();
            }
        });
        // imgGetDate, btnlogin and btnview have no fields in the fragment; they are looked up only
        // to attach their click handlers.
        view = Utils.findRequiredView(source, R.id.imgGetDate, "method 'OnPurchasedFromDate'");
        view2131296580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnPurchasedFromDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnlogin, "method 'onSubmit'");
        view2131296434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnview, "method 'onViewWarrantyList'");
        view2131296315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewWarrantyList();
            }
        });
    }

    /**
     * Must run at most once per binding. It nulls the fragment's view fields so the fragment no
     * longer references these views, then removes each click listener.
     */
    @Override
    public void unbind() {
        WarrantyRegistrationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edName = null;
        target.edAddress = null;
        target.edPruchasedFrom = null;
        target.edPurchasedFromDate = null;
        target.edMobile = null;
        target.edEmail = null;
        target.edUploadInvoice = null;
        target.edCity = null;
        target.imguploadinvoice = null;
        target.tvwarrantypolicy = null;

        view2131296351.setOnClickListener(null);
        view2131296351 = null;
        view2131296308.setOnClickListener(null);
        view2131296308 = null;
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
        view2131296434.setOnClickListener(null);
        view2131296434 = null;
        view2131296315.setOnClickListener(null);
        view2131296315 = null;
    }
}
