/*
 * Builds one popup from a layout. Every public constructor funnels into the protected one,
 * choosing the title, message, button texts and whether Back can close it. Views given a null text
 * are hidden, which is how the single-button and untitled variants come about. Subclasses get the
 * dialog field so they can add views after the popup is already showing.
 */
package com.cynoria.timex.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cynoria.timex.R;
import com.cynoria.timex.listners.ICustomDialogCallBack;

/**
 * The app's message popup, shown as soon as it is constructed. OK reports onOkClicked and the
 * second button, when there is one, onCancelClicked; both close the popup.
 */
public class CustomAlertPopup {

    protected final Dialog dialog;

    public CustomAlertPopup(Context context, String message) {
        this(context, null, message, "OK", null, true, null);
    }

    public CustomAlertPopup(Activity activity, String title, String message, ICustomDialogCallBack callBack) {
        this(activity, title, message, "OK", null, true, callBack);
    }

    /**
     * Only the two buttons are shown: title and message are null and hidden, and the first
     * argument labels the cancel button.
     */
    public CustomAlertPopup(Activity activity, String negativeButtonText, String positiveButtonText) {
        this(activity, null, null, positiveButtonText, negativeButtonText, true, null);
    }

    public CustomAlertPopup(Activity activity, String message, ICustomDialogCallBack callBack) {
        this(activity, null, message, "OK", null, true, callBack);
    }

    public CustomAlertPopup(Activity activity, String negativeButtonText, String positiveButtonText,
                            String message, ICustomDialogCallBack callBack) {
        this(activity, null, message, positiveButtonText, negativeButtonText, true, callBack);
    }

    public CustomAlertPopup(Activity activity, String title, String message, boolean cancelable,
                            ICustomDialogCallBack callBack) {
        // This is the only variant whose caller sets cancelable; all the others pass true.
        this(activity, title, message, "OK", "Cancel", cancelable, callBack);
    }

    protected CustomAlertPopup(Context context, String title, String message, String okText,
                               String cancelText, boolean cancelable, final ICustomDialogCallBack callBack) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_alert);
        // When cancelable, Back closes the popup without calling either callback method.
        dialog.setCancelable(cancelable);
        setText(R.id.txt_title, title);
        setText(R.id.txt_message, message);
        setText(R.id.txt_ok, okText);
        setText(R.id.txt_cancel, cancelText);
        dialog.findViewById(R.id.txt_ok).setOnClickListener(v -> {
            // The popup is dismissed before the callback, so the callback may open another popup;
            // it can still read views from the dialog it is given, as the forgotten-password popup
            // does.
            dialog.dismiss();
            if (callBack != null) {
                callBack.onOkClicked(dialog);
            }
        });
        dialog.findViewById(R.id.txt_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (callBack != null) {
                callBack.onCancelClicked(dialog);
            }
        });
        dialog.show();
    }

    /**
     * A null text hides the view.
     */
    private void setText(int id, String text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        // An empty string still shows the view, blank; only null hides it.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
