/*
 * Callback pair handed the Dialog when its OK or cancel action fires.
 */
package com.cynoria.timex.listners;

import android.app.Dialog;

public interface ICustomDialogCallBack {
	public void onOkClicked(Dialog dialog);

	public void onCancelClicked(Dialog dialog);
}
