package com.cynoria.timex.ServiceToUi.usinghandler;

import android.os.Handler;

/**
 * Handler that carries results from a background service to the UI thread.
 */
public class CustomHandler extends Handler {
}
