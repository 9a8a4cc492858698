// Stand-in for CocoaDialog (com.berwin.cocoadialog, not served by any registry): an iOS-style dialog; here a
// plain Dialog without a title whose content view the caller sets (the app uses it for its loading dialog).
package com.berwin.cocoadialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 无标题、透明背景的对话框，内容由调用方设置。
 */
public class CocoaDialog extends Dialog {

    public CocoaDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
