/*
 * Builds a full-width bottom dialog with three choices: take a photo, pick a photo, or cancel. The
 * nested Builder stores two optional callbacks, inflates the layout, and wires each item to
 * dismiss the dialog. It then places the window before returning the dialog. The caller shows the
 * dialog; a tapped item triggers its callback after the dialog closes.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mine.personal.PersonalInfoActivity;

/**
 * 底部弹出菜单
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
    }

    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Reads the screen height from the activity's display and sets it as the window's y offset.
     * Width is set to the screen width and height to fit the content. The new attributes are
     * passed through onWindowAttributesChanged so the window picks them up.
     */
    private void setViewLocation(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;               //屏幕高度
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.x = 0;                               //新位置X坐标
        lp.y = height;                          //新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //dialog宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   // 高度
        this.onWindowAttributesChanged(lp);
    }


    /**
     * Both listeners are optional. Setting one twice keeps only the last value, because each
     * setter overwrites the field.
     */
    public static class Builder {
        private Context context;
        private OnDialogSelectListener onSelectListener;
        private OnDialogTakePhotoListener onTakeListener;

        public Builder setOnSelectListener(OnDialogSelectListener onSelectListener) {
            this.onSelectListener = onSelectListener;
            return this;
        }

        public Builder setOnTakeListener(OnDialogTakePhotoListener onTakeListener) {
            this.onTakeListener = onTakeListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog from the listeners set so far. Later setter calls do not
         * change a dialog that was already created.
         */
        public BottomDialog create() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_photo_bottom, null);
            final BottomDialog dialog = new BottomDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            TextView selectView = (TextView) layout.findViewById(R.id.tv_select_photo);
            TextView takeView = layout.findViewById(R.id.tv_take_photo);
            TextView cancelView = layout.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            /* 拍照 */
            takeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so a callback that opens a
                    // camera or gallery screen starts with the dialog already closing.
                    dialog.dismiss();
                    if (onTakeListener != null) {
                        onTakeListener.onTake();
                    }
                }
            });
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onSelectListener != null) {
                        onSelectListener.onSelect();
                    }
                }
            });

            // Both back press and a touch outside the content close the dialog, and neither one
            // calls a listener.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // The context passed to the Builder must be a PersonalInfoActivity. This cast is
            // unchecked, so any other context throws ClassCastException at create time.
            dialog.setViewLocation((PersonalInfoActivity) context);
            return dialog;
        }
    }

    /**
     * 选择后调用的接口
     */
    public interface OnDialogSelectListener {
        void onSelect();
    }

    /**
     * 拍照后调用的接口
     */
    public interface OnDialogTakePhotoListener {
        void onTake();
    }

}
