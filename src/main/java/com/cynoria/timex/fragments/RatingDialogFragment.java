/*
 * Shows a title-less rating dialog on a transparent window. OK reports the star value as text to
 * the listener set through setListener, and Cancel reports null; both then dismiss the dialog.
 */
package com.cynoria.timex.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.cynoria.timex.R;
import com.cynoria.timex.customviews.CustomTextview;

public class RatingDialogFragment extends DialogFragment implements View.OnClickListener {
    CustomTextview txt_cancel, txt_ok;
    RatingBar ratingBar;
    /**
     * A plain field set by setListener; it is not saved, so a dialog the system recreates has no
     * listener and its buttons only dismiss.
     */
    private RatingDialogFragment.RatingFragmentListener callback;
    public void setListener(RatingDialogFragment.RatingFragmentListener callback) {
        this.callback = callback;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The title is turned off here, before the dialog gets its content.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rating_alert, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ratingBar=view.findViewById(R.id.rating);
        txt_ok = view.findViewById(R.id.txt_ok);
        txt_cancel = view.findViewById(R.id.txt_cancel);
        txt_ok.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        // Outside taps no longer close the dialog, but the back key still cancels it without
        // calling the listener.
        getDialog().setCanceledOnTouchOutside(false);
        // Makes the window background transparent so only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_ok:
                if (callback != null) {

                    // getRating returns a float, so three and a half stars arrive as "3.5" and
                    // four stars as "4.0".
                    callback.ratingFragmentListener(String.valueOf(ratingBar.getRating()));

                }
                dismiss();
                break;
            case R.id.txt_cancel:
                if (callback != null) {
                    callback.ratingFragmentListener(null);

                }
                dismiss();

                break;

        }

    }
    /**
     * The one method receives the rating text from OK, or null from Cancel.
     */
    public interface RatingFragmentListener {

        public void ratingFragmentListener(String text);

    }

}
