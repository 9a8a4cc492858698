/*
 * Wraps the ConfirmDialog builder in one static call that sets the title, message and confirm
 * listener, then creates the dialog and shows it at once.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;

import com.symevel.business.widget.ConfirmDialog;

public class DialogUtils {
    public static void showConfirmDialog(Context context, String title, String msg, ConfirmDialog.OnDialogConfirmListener listener) {
        new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setConfirmListener(listener)
                .create().show();
    }
}
