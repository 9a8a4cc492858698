/*
 * Dialog base class that applies the bottom dialog style and sizes its window after the content
 * view is set. Each constructor sets the content first and then adjusts the window's layout
 * params, and it skips the sizing when getWindow returns null.
 */
package cn.aldevia.ipc.player.second;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class AppDialog extends Dialog {

    /**
     * A ready-made view takes priority, and the layout id is used only when view is null. When a
     * window exists, it becomes full width, as tall as its content, and pinned to the bottom.
     */
    private AppDialog(Context context, View view, int layoutId) {
        super(context, R.style.cn_aldevia_ipc_AppDialog_Bottom);
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(layoutId);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * A width of -1 equals MATCH_PARENT. Any height of 0 or below becomes WRAP_CONTENT, so passing
     * MATCH_PARENT (-1) as the height also gives a content-height window. The soft keyboard starts
     * hidden, and the window resizes when the keyboard appears.
     */
    public AppDialog(Context context, int resourceId, int width, int height) {
        super(context, R.style.cn_aldevia_ipc_AppDialog_Bottom);
        setContentView(resourceId);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            if (height > 0) {
                layoutParams.height = height;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Works like the public four-argument constructor, except that the caller supplies the gravity
     * instead of it being fixed to BOTTOM.
     */
    private AppDialog(Context context, int resourceId, int width, int height, int gravity) {
        super(context, R.style.cn_aldevia_ipc_AppDialog_Bottom);
        setContentView(resourceId);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            if (height > 0) {
                layoutParams.height = height;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.gravity = gravity;
            window.setAttributes(layoutParams);
        }
    }
}
