/*
 * Loads the image at the "imageurl" argument into imginvoice with Glide, showing an animated
 * placeholder while it loads. If the fragment has no arguments at all, it toasts a generic error
 * instead.
 */
package com.cynoria.timex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynoria.timex.R;
import com.cynoria.timex.activities.SubActivity;

public class ZoomWatchFragment extends BaseFragment {
    @BindView(R.id.imginvoice)
    ImageView imginvoice;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invoice_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    public void init() {

        // Only a missing bundle triggers the error; a bundle without imageurl gives a null url.
        Bundle bundle = getArguments();
        if (bundle != null) {

            String url = bundle.getString("imageurl");

            Glide.with(mActivity).load(url).apply(new RequestOptions().placeholder(R.drawable.progress_animation)).into(imginvoice);

        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sets the title on every resume; the host must be a SubActivity for this cast to succeed.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SubActivity)mActivity).setTitle("Watch Image");

    }

}
