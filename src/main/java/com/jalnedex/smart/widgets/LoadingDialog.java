/*
 * Builds an unshown dialog whose only content is an indeterminate ProgressBar.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.widget.ProgressBar;

import com.berwin.cocoadialog.CocoaDialog;

/**
 * 加载中对话框：透明背景上一个转圈进度条，点击外部不消失
 */
public class LoadingDialog {

    public static CocoaDialog loading(Context context) {
        CocoaDialog dialog = new CocoaDialog(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        // Outside taps cannot dismiss it; the caller shows and later dismisses the returned
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
