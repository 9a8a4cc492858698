/*
 * Receives push message text; returning true stops delivery to later receivers.
 */
package com.jalnedex.smart.dongsdk;

import android.content.Context;

public interface PushReceiver {
    boolean onReceiverMessage(Context context, String message);
}
