package com.cynoria.timex.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cynoria.timex.fragments.InvoiceViewFragment;
import com.cynoria.timex.myApp.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the image at the given URL into the app's cache, where the FileProvider can share it.
 * The result is the file, or null when the download or the write fails.
 */
public class MyAsync extends AsyncTask<String, Void, File> {

    @Override
    protected File doInBackground(String... urls) {
        Bitmap bitmap = InvoiceViewFragment.getBitmapFromURL(urls[0]);
        if (bitmap == null) {
            return null;
        }
        File file = new File(MyApp.mContext.getCacheDir(), "invoice.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
