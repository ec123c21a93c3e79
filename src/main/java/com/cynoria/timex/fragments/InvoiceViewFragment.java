/*
 * Shows an invoice image loaded with Glide from the "imageurl" argument and lets the user share it
 * through the system chooser. Sharing passes the same URL to MyAsync, which shows a progress
 * dialog first. The File it delivers is wrapped in a FileProvider content URI that the receiving
 * app may read. A static helper downloads and decodes a bitmap from a URL, returning null on
 * failure. On resume the host's title becomes "Invoice".
 */
package com.cynoria.timex.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynoria.timex.R;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.utils.MyAsync;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InvoiceViewFragment extends BaseFragment {

    @BindView(R.id.imginvoice)
    ImageView imginvoice;
    /**
     * Filled in init from the fragment arguments and stays null when no arguments were given;
     * shareInvoice passes it on unchanged.
     */
    String imageurl;

    @BindView(R.id.shareinvoice)
    Button shareInvoice;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invoice_view,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

    }

    /**
     * With no arguments nothing is loaded and the image view stays empty; otherwise the
     * placeholder drawable shows until Glide finishes.
     */
    public void init() {
        Bundle bundle=getArguments();
        if(bundle != null){
            imageurl=bundle.getString("imageurl");
            Glide.with(mActivity).load(imageurl).apply(new RequestOptions().placeholder(R.drawable.progress_animation)).into(imginvoice);
            Log.e("TAG",imageurl);
  }


    }

    @OnClick(R.id.shareinvoice)
    public void shareInvoice() {
        MyAsync myAsync = new MyAsync() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mActivity.showProgressDialog();
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                mActivity.hideProgressDialog();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // The authority must match a FileProvider declared for the app, and the file must
                // lie under one of its configured paths, or this call throws.
                Uri photoURI = FileProvider.getUriForFile(mActivity,"com.cynoria.timex.fileprovider",file);
                intent.putExtra(Intent.EXTRA_STREAM,photoURI);
                // Lets the chosen app open the content URI without needing storage permission of
                // its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        };
        myAsync.execute(imageurl);
    }


    /**
     * @param src the URL of the image to download.
     * @return the decoded Bitmap, or null if the download fails.
     */
    public static Bitmap getBitmapFromURL(String src) {
        // A malformed URL also lands in the catch, since MalformedURLException is an IOException;
        // an undecodable stream makes decodeStream return null as well.
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            return null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((SubActivity) mActivity).setTitle("Invoice");
    }
}
