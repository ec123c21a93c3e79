/*
 * Static helpers that show popups by constructing CustomAlertPopup, or CustomAlertPopupEditText
 * for one overload, from the given context, texts and callback. The popup object is discarded
 * except in the one overload that returns it. Which overload runs is chosen at compile time from
 * the argument types, so two Strings plus a callback reach the title-and-message form, while the
 * button-text form needs three Strings plus a callback.
 */
package com.cynoria.timex.manager;

import android.app.Activity;
import android.content.Context;

import com.cynoria.timex.customviews.CustomAlertPopup;
import com.cynoria.timex.customviews.CustomAlertPopupEditText;
import com.cynoria.timex.listners.ICustomDialogCallBack;

public class DialogManager {

    protected static final String TAG = DialogManager.class.getSimpleName();

    public static void showCustomDialog(Context context, String message) {
        new CustomAlertPopup(context, message);
    }

    public static void showCustomDialog(Context context, String title, String message, ICustomDialogCallBack customDialogCallBack) {
        // The Context must really be an Activity at run time; any other kind makes this cast throw
        // ClassCastException.
        new CustomAlertPopup((Activity) context, title, message,
                customDialogCallBack);
    }

    /**
     * Picked over the Context version whenever the argument's static type is Activity.
     */
    public static void showCustomDialog(Activity activity, String message) {
        new CustomAlertPopup(activity, message);
    }

    public static void showCustomDialog(Activity activity, String negativeButtonText, String positiveButtonText) {
        new CustomAlertPopup(activity, negativeButtonText, positiveButtonText);
    }

    /**
     * Returns the popup so the caller can keep a reference to it.
     */
    public static CustomAlertPopup showCustomDialog(Activity activity, String message,
                                                    final ICustomDialogCallBack customDialogCallBack) {
        return new CustomAlertPopup(activity, message, customDialogCallBack);

    }

    public static void showCustomDialog(Activity activity, String negativeButtonText, String positiveButtonText,
                                        String message, final ICustomDialogCallBack customDialogCallBack) {
        new CustomAlertPopup(activity, negativeButtonText, positiveButtonText,
                message, customDialogCallBack);
    }

    /**
     * Builds the edit-text popup and passes message before title, the reverse of this method's
     * parameter order.
     */
    public static void showCustomDialog(Activity activity, int type, String message, String title, final ICustomDialogCallBack customDialogCallBack) {
        new CustomAlertPopupEditText(activity, "", message, title, customDialogCallBack);
    }

    public static void showCustomDialog(Activity activity, String title, String message,
                                        final ICustomDialogCallBack customDialogCallBack) {
        new CustomAlertPopup(activity, title, message,
                customDialogCallBack);
    }

    public static void showCustomDialog(Activity activity, String title, String message, boolean cancelable,
                                        final ICustomDialogCallBack customDialogCallBack) {
        new CustomAlertPopup(activity, title, message, cancelable,
                customDialogCallBack);
    }

}
