/*
 * Builds a confirmation dialog from an inflated layout. The Builder collects a title, message,
 * button labels and two callbacks, and create wires them to the cancel and confirm buttons. Either
 * button dismisses the dialog first and then calls its listener if one is set. The dialog cannot
 * be cancelled, so the buttons are the only way to close it. Each create call builds a new dialog
 * from the current settings.
 */
package com.jalnedex.smart.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnedex.smart.helper.R;

public class ConfirmDialog extends Dialog {


    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnDialogConfirmListener{
        public void onConfirm();
    }

    public interface OnDialogCancelListener{
        public void onCancel();
    }
    /**
     * A null message or button name keeps the layout's own text; the title is always applied.
     */
    public static class Builder{
        private OnDialogConfirmListener confirmListener;
        private OnDialogCancelListener onDialogCancelListener;
        private String message;
        private String title;
        private Context context;
        private String buttonName;
        private String cancelButtonName;


        public Builder setOnDialogCancelListener(OnDialogCancelListener onDialogCancelListener) {
            this.onDialogCancelListener = onDialogCancelListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(OnDialogConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCancelButtonName(String cancelButtonName) {
            this.cancelButtonName = cancelButtonName;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setButtonName(String buttonName) {
            this.buttonName = buttonName;
            return this;
        }

        /**
         * Inflates a fresh view and dialog on every call, using a style resource for the dialog
         * theme.
         */
        public ConfirmDialog create(){
            View view= LayoutInflater.from(context).inflate(R.layout.dialog_confirm,null);
            ConfirmDialog dialog=new ConfirmDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            TextView mMessageView=view.findViewById(R.id.tv_confirm_message);
            ((TextView)view.findViewById(R.id.tv_title_message)).setText(title);
            if (!TextUtils.isEmpty(message)) {
                mMessageView.setText(message);
            }
            Button cancelBtn = (Button) view.findViewById(R.id.btn_confirm_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal runs before the callback, and it happens whether or not a listener
                    // exists.
                    dialog.dismiss();
                    if (onDialogCancelListener!=null){
                        onDialogCancelListener.onCancel();
                    }
                }
            });

            if(!TextUtils.isEmpty(cancelButtonName)) {
                cancelBtn.setText(cancelButtonName);
            }

            Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm_sure);
            if(!TextUtils.isEmpty(buttonName)) {
                confirmBtn.setText(buttonName);
            }
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmListener!=null){
                        confirmListener.onConfirm();
                    }
                }
            });

            dialog.setContentView(view);
            // With both flags off, back presses and outside touches leave the dialog open.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
