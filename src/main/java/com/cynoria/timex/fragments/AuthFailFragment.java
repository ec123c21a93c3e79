/*
 * Shows a failed-authentication result. The message and reference id arrive in the fragment
 * arguments, the message is displayed, the visit-us link is restyled without underlines, and a
 * sound chosen from the message text plays. Tapping the feedback image opens SubActivity on the
 * feedback screen and passes the reference id along.
 */
package com.cynoria.timex.fragments;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.utils.URLSpanNoUnderline;

import java.io.IOException;

public class AuthFailFragment extends BaseFragment {

    @BindView(R.id.tvfake)
    TextView tvFake;
    @BindView(R.id.imgfeedback)
    ImageView imageView;
    @BindView(R.id.visitus)
    TextView visitUs;
    private String  referenceid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_authfail, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be set with failmessage and referenceid. With no arguments, bundle is
        // null and the next line throws.
        Bundle bundle = getArguments();
        String failmessage = (String) bundle.get("failmessage");
        referenceid = (String) bundle.get("referenceid");
        tvFake.setText(failmessage);
        stripUnderlines(visitUs);

        //play music
        playMusic(failmessage);
    }

    private void stripUnderlines(TextView textView) {
        // Copies the text into a SpannableString so its spans can be removed and replaced. Each
        // URLSpan keeps its URL and range but becomes a URLSpanNoUnderline.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        // The result goes to visitUs rather than the textView argument, and the only caller passes
        // visitUs.
        visitUs.setText(s);
    }

    /**
     * Picks unable.mp3 when the message contains "Unable to scan" and fake.mp3 otherwise. openFd
     * needs the asset stored uncompressed in the package. The player is released when playback
     * ends or fails.
     */
    public void playMusic(String failmessage) {
        MediaPlayer mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(MediaPlayer::release);
        try {
            AssetFileDescriptor afd = null;
            // failmessage must not be null: contains would throw a NullPointerException, which the
            // catch list does not cover.
            if (failmessage.contains("Unable to scan")){
                afd = mActivity.getAssets().openFd("unable.mp3");
            }else {
                afd = mActivity.getAssets().openFd("fake.mp3");
            }
            mPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            // Closing the descriptor right after setDataSource is permitted, because the player
            // keeps its own reference.
            afd.close();
            // prepare runs synchronously on this thread before start is called.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException e) {
            e.printStackTrace();
            mPlayer.release();
        }

    }

    @OnClick(R.id.imgfeedback)
    public void OnClickFeedback() {
        Intent intent = new Intent(mActivity, SubActivity.class);
        // String.valueOf turns a null referenceid into the text "null".
        intent.putExtra("fragtag", Constant.FRAGMENT_TAG.FEEDBACK_FRAGMENT);
        // isAdeed is passed as true to SubActivity alongside the feedback screen id.
        intent.putExtra("isAdeed", true);
        intent.putExtra("referenceid", String.valueOf(referenceid));
        mActivity.startActivity(intent);
    }
}
