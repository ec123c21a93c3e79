package com.cynoria.timex.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.fragments.FeedbackFragment;
import com.cynoria.timex.fragments.InvoiceViewFragment;
import com.cynoria.timex.fragments.ProductDetailFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationListFragment;
import com.cynoria.timex.fragments.ZoomWatchFragment;

/**
 * Hosts a single fragment chosen by the "fragtag" extra, under a title bar with a back button.
 */
public class SubActivity extends BaseActivity {
    @BindView(R.id.imgback)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    CustomTextview tvTitle;

    private int fragTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.subactivity);

        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            // The default is -1 if the extra is absent, and fragTag stays 0 with no extras at all.
            // Neither matches a case, so the container stays empty.
            fragTag = getIntent().getIntExtra("fragtag", -1);
        }

        openFragment();


    }

    /**
     * Overloads rather than overrides Activity.setTitle(CharSequence). Only a String argument
     * reaches the custom title view.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void openFragment() {


        // Each getFragment(n) result is cast to the fragment class for that tag, so a tag and its
        // class must stay matched.
        switch (fragTag) {
            case 6:
                WarrantyRegistrationFragment registrationFragment = (WarrantyRegistrationFragment) fragmentInstance.
                        getFragment(6);
                // The extra key is spelled "isAdeed", and senders must use exactly that key. The
                // same key is read for tag 8.
                registrationFragment.setIsAdded(getIntent().getBooleanExtra("isAdeed", false));
                registrationFragment.setProductNo(getIntent().getStringExtra("productno"));
                registrationFragment.setProductQr(getIntent().getStringExtra("productqr"));
                replaceFragment(R.id.container, registrationFragment, 6,
                        0, 0, 0, 0, false);

                break;

            case 10:
                WarrantyRegistrationListFragment registrationListFragment = (WarrantyRegistrationListFragment)
                        fragmentInstance.getFragment(10);
                replaceFragment(R.id.container, registrationListFragment, 10,
                        0, 0, 0, 0, false);

                break;

            case 8:
                FeedbackFragment feedbackFragment = (FeedbackFragment)
                        fragmentInstance.getFragment(8);
                feedbackFragment.setIsAdded(getIntent().getBooleanExtra("isAdeed", false));
                feedbackFragment.setReferenceID(getIntent().getStringExtra("referenceid"));


                replaceFragment(R.id.container, feedbackFragment, 8,
                        0, 0, 0, 0, false);

                break;

            case 11:
                Bundle bnd = new Bundle();
                // Passes the parcelable straight through as the fragment's "productdetails"
                // argument.
                bnd.putParcelable("productdetails", getIntent().getParcelableExtra("productdetails"));

                ProductDetailFragment detailFragment = (ProductDetailFragment)
                        fragmentInstance.getFragment(11);
                detailFragment.setArguments(bnd);


                replaceFragment(R.id.container, detailFragment, 11,
                        0, 0, 0, 0, false);

                break;


            case 12:
                Bundle invoiceImgBnd = new Bundle();
                String imageUrl = getIntent().getStringExtra("invoiceimg");
                invoiceImgBnd.putString("imageurl", imageUrl);

                InvoiceViewFragment invoiceViewFragment = (InvoiceViewFragment)
                        fragmentInstance.getFragment(12);
                invoiceViewFragment.setArguments(invoiceImgBnd);

                replaceFragment(R.id.container, invoiceViewFragment, 11,
                        0, 0, 0, 0, false);

                break;

            case 14:
                Bundle watchImgBnd = new Bundle();
                // This case also reads the "invoiceimg" extra, and hands it on as "imageurl".
                String watchImgUrl = getIntent().getStringExtra("invoiceimg");
                watchImgBnd.putString("imageurl", watchImgUrl);

                ZoomWatchFragment zoomWatchFragment = (ZoomWatchFragment)
                        fragmentInstance.getFragment(14);
                zoomWatchFragment.setArguments(watchImgBnd);

                replaceFragment(R.id.container, zoomWatchFragment,
                        14,
                        0, 0, 0, 0, false);

                break;
        }
    }


    @OnClick({R.id.imgback})
    public void OnBackClick() {
        finish();
    }
}
