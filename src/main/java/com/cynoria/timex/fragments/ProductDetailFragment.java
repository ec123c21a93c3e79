/*
 * Shows one watch's warranty details, passed in the arguments under "productdetails". Glide loads
 * the image and each text field is filled from the WarrantyList. The invoice image URL is kept so
 * the invoice button can open SubActivity on the invoice view fragment, or show a toast when there
 * is none.
 */
package com.cynoria.timex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.models.response.WarrantyList;

public class ProductDetailFragment extends BaseFragment {

    private static final String TAG = "ProductDetailFragment";


    @BindView(R.id.imgprofilephoto)
    ImageView imgProfilePhoto;

    @BindView(R.id.tvname)
    CustomTextview tvName;

    @BindView(R.id.tvbrand)
    CustomTextview tvBrand;

    @BindView(R.id.tvmodelno)
    CustomTextview tvModelno;

    @BindView(R.id.tvpurchasedfrom)
    CustomTextview tvPurchasedfrom;

    @BindView(R.id.tvexpirydate)
    CustomTextview tvExpirydate;

    @BindView(R.id.tvmobile)
    CustomTextview tvMobile;

    @BindView(R.id.tvpurchasedDate)
    CustomTextview tvPurchasedDate;



    /**
     * Null until init finds arguments, and stays null when the item has no invoice image.
     */
    private String invoiceimageurl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        final Bundle args = getArguments();
        // Without arguments the views keep whatever the layout gives them, and the invoice button
        // only shows the toast.
        if (args != null) {
            WarrantyList warrantyList=args.getParcelable("productdetails");

            // Glide.with(Activity) ties the load to the activity's lifecycle.
            Glide.with(mActivity).load(warrantyList.getImageUrl()).into(imgProfilePhoto);
            tvName.setText(warrantyList.getProductName());
            tvBrand.setText(warrantyList.getBrand());
            tvModelno.setText(warrantyList.getModelNo());
            tvPurchasedfrom.setText(warrantyList.getPurchasedFrom());
            // The purchased-date view is filled with the scanned date.
            tvPurchasedDate.setText(warrantyList.getScannedDate());
            tvExpirydate.setText(warrantyList.getExpiryDate());
            tvMobile.setText(warrantyList.getMobile());
            invoiceimageurl=warrantyList.getInvoiceImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SubActivity) mActivity).setTitle("Watch Details");
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @OnClick(R.id.tbninvoice)
    public void OnClickInvoice()
    {
        // Only null counts as missing, so an empty string still opens SubActivity; fragtag selects
        // the invoice view and invoiceimg carries the URL.
        if(invoiceimageurl!=null) {
            Intent invoice = new Intent(mActivity, SubActivity.class);
            invoice.putExtra("fragtag", Constant.FRAGMENT_TAG.INVOICE_VIEW_FRAGMENT);
            invoice.putExtra("invoiceimg",invoiceimageurl);
            mActivity.startActivity(invoice);
        }
        else
            Toast.makeText(mActivity,"Invoice not avilable.",Toast.LENGTH_LONG).show();
    }
}
