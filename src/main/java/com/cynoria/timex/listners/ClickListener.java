/*
 * Callback for short and long taps on an item at a position.
 */
package com.cynoria.timex.listners;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
