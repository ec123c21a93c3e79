package com.cynoria.timex.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cynoria.timex.R;
import com.cynoria.timex.listners.ICustomDialogCallBack;

/**
 * A popup that asks for one line of text, prefilled with text. The callback reads it from the
 * dialog's R.id.edpopup.
 */
public class CustomAlertPopupEditText extends CustomAlertPopup {

    public CustomAlertPopupEditText(Activity activity, String text, String message, String title,
                                    ICustomDialogCallBack callBack) {
        super(activity, title, message, "OK", "Cancel", true, callBack);
        EditText editText = dialog.findViewById(R.id.edpopup);
        editText.setVisibility(View.VISIBLE);
        editText.setText(text);
    }
}
