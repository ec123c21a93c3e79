/*
 * Hosts one fragment, chosen by the int extra "fragtag", under a header with a title and a back
 * button. openFragment takes the matching fragment from fragmentInstance and passes it the
 * intent's extras, through setters or through an arguments bundle. It then replaces the container
 * with that fragment. Fragments can set the header text through setTitle, and the back button just
 * finishes.
 */
package com.cynoria.timex.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.fragments.FeedbackFragment;
import com.cynoria.timex.fragments.InvoiceViewFragment;
import com.cynoria.timex.fragments.ProductDetailFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationListFragment;
import com.cynoria.timex.fragments.ZoomWatchFragment;

public class SubActivity extends BaseActivity {
    @BindView(R.id.imgback)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    CustomTextview tvTitle;

    private int fragTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup runs with this layout
        // already in place.
        setContentView(R.layout.subactivity);

        super.onCreate(savedInstanceState);

        // With no extras fragTag keeps its default 0. With extras but no "fragtag" it becomes -1.
        // A value matching no case leaves the container empty.
        if (getIntent().getExtras() != null) {
            fragTag = getIntent().getIntExtra("fragtag", -1);
        }

        openFragment();


    }

    /**
     * A call with a String argument picks this overload over Activity's setTitle(CharSequence), so
     * the text lands in tvTitle.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void openFragment() {


        switch (fragTag) {
            case Constant.FRAGMENT_TAG.WARRANTY_REGISTRATION_FRAGMENT:
                WarrantyRegistrationFragment registrationFragment = (WarrantyRegistrationFragment) fragmentInstance.
                        getFragment(Constant.FRAGMENT_TAG.WARRANTY_REGISTRATION_FRAGMENT);
                // The extra key is spelled "isAdeed", and senders must use exactly that key. The
                // same key is read for the feedback screen.
                registrationFragment.setIsAdded(getIntent().getBooleanExtra("isAdeed", false));
                // Missing "productno" or "productqr" extras are passed on as null.
                registrationFragment.setProductNo(getIntent().getStringExtra("productno"));
                registrationFragment.setProductQr(getIntent().getStringExtra("productqr"));
                replaceFragment(R.id.container, registrationFragment, Constant.FRAGMENT_TAG.WARRANTY_REGISTRATION_FRAGMENT,
                        0, 0, 0, 0, false);

                break;

            case Constant.FRAGMENT_TAG.WARRANTY_LIST_FRAGMENT:
                WarrantyRegistrationListFragment registrationListFragment = (WarrantyRegistrationListFragment)
                        fragmentInstance.getFragment(Constant.FRAGMENT_TAG.WARRANTY_LIST_FRAGMENT);
                replaceFragment(R.id.container, registrationListFragment, Constant.FRAGMENT_TAG.WARRANTY_LIST_FRAGMENT,
                        0, 0, 0, 0, false);

                break;

            case Constant.FRAGMENT_TAG.FEEDBACK_FRAGMENT:
                FeedbackFragment feedbackFragment = (FeedbackFragment)
                        fragmentInstance.getFragment(Constant.FRAGMENT_TAG.FEEDBACK_FRAGMENT);
                feedbackFragment.setIsAdded(getIntent().getBooleanExtra("isAdeed", false));
                feedbackFragment.setReferenceID(getIntent().getStringExtra("referenceid"));


                replaceFragment(R.id.container, feedbackFragment, Constant.FRAGMENT_TAG.FEEDBACK_FRAGMENT,
                        0, 0, 0, 0, false);

                break;

            case Constant.FRAGMENT_TAG.PRODUCT_DETAILS_FRAGMENT:
                Bundle bnd = new Bundle();
                // The parcelable is carried over under the same key, "productdetails".
                bnd.putParcelable("productdetails", getIntent().getParcelableExtra("productdetails"));

                ProductDetailFragment detailFragment = (ProductDetailFragment)
                        fragmentInstance.getFragment(Constant.FRAGMENT_TAG.PRODUCT_DETAILS_FRAGMENT);
                detailFragment.setArguments(bnd);


                replaceFragment(R.id.container, detailFragment, Constant.FRAGMENT_TAG.PRODUCT_DETAILS_FRAGMENT,
                        0, 0, 0, 0, false);

                break;


            case Constant.FRAGMENT_TAG.INVOICE_VIEW_FRAGMENT:
                Bundle invoiceImgBnd = new Bundle();
                // The extra "invoiceimg" is passed to the fragment under the argument key
                // "imageurl".
                String imageUrl = getIntent().getStringExtra("invoiceimg");
                invoiceImgBnd.putString("imageurl", imageUrl);

                InvoiceViewFragment invoiceViewFragment = (InvoiceViewFragment)
                        fragmentInstance.getFragment(Constant.FRAGMENT_TAG.INVOICE_VIEW_FRAGMENT);
                invoiceViewFragment.setArguments(invoiceImgBnd);

                replaceFragment(R.id.container, invoiceViewFragment, Constant.FRAGMENT_TAG.PRODUCT_DETAILS_FRAGMENT,
                        0, 0, 0, 0, false);

                break;

            case Constant.FRAGMENT_TAG.ZOOM_WATCH_FRAGMENT:
                Bundle watchImgBnd = new Bundle();
                // The zoom screen also reads its image address from the "invoiceimg" extra.
                String watchImgUrl = getIntent().getStringExtra("invoiceimg");
                watchImgBnd.putString("imageurl", watchImgUrl);

                ZoomWatchFragment zoomWatchFragment = (ZoomWatchFragment)
                        fragmentInstance.getFragment(Constant.FRAGMENT_TAG.ZOOM_WATCH_FRAGMENT);
                zoomWatchFragment.setArguments(watchImgBnd);

                replaceFragment(R.id.container, zoomWatchFragment,
                        Constant.FRAGMENT_TAG.ZOOM_WATCH_FRAGMENT,
                        0, 0, 0, 0, false);

                break;
        }
    }


    @OnClick({R.id.imgback})
    public void OnBackClick() {
        finish();
    }
}
