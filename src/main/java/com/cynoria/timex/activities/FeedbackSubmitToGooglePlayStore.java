/*
 * Shows a screen with two buttons: one closes the activity, the other opens this app's store
 * listing. rateApp passes the listing address to rateIntentForUrl, which appends the package id
 * and returns a view intent that rateApp starts.
 */
package com.cynoria.timex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cynoria.timex.R;

public class FeedbackSubmitToGooglePlayStore extends AppCompatActivity {

    Button btnSubmit, btnnotsubmit;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_submitratringtogoogleplay);

        btnSubmit = findViewById(R.id.btnsubmit);
        btnnotsubmit = findViewById(R.id.btnnotsubmit);

        btnnotsubmit.setOnClickListener(view -> finish());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                rateApp();
            }

        });
    }

    public void rateApp() {
        startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
    }

    private Intent rateIntentForUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", url, getPackageName())));

        // NO_HISTORY keeps the launched screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task instead of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);


        return intent;
    }

}
