/*
 * Builds a themed confirmation dialog showing a title, a message and two buttons. The caller sets
 * the text, the cancel behaviour and an optional confirm listener on the Builder, then calls
 * create(), which inflates a fresh layout, wires it and returns the dialog without showing it.
 * Both buttons dismiss the dialog, and only the confirm button then calls the listener.
 */
package com.jalnedex.smart.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;

/**
 * 手机号码
 */
public class PhoneCallDialog extends Dialog {

    public PhoneCallDialog(Context context) {
        super(context);
    }

    public PhoneCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhoneCallDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnDialogConfirmListener{
        void onConfirm();
    }

    public static class Builder {

        private Context context;
        private String message;
        private String title;
        private int length = 10;
        /**
         * By default the dialog can be cancelled with the back key but not by touching outside it,
         * unless the setters below change these flags.
         */
        private boolean isCancelable = true;
        private boolean isCancelOutside = false;

        private OnDialogConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public OnDialogConfirmListener getConfirmListener() {
            return confirmListener;
        }

        public Builder setConfirmListener(OnDialogConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setLength(int length){
            this.length = length;
            return this;
        }


        public Builder setCancelable(boolean isCancelable){
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        /**
         * Each call inflates a new layout and returns a new dialog. Title, message and flags are
         * read now, so changing them later does not affect a dialog already created. The click
         * handlers read confirmListener from this Builder when clicked, so a listener set after
         * create still takes effect.
         */
        public PhoneCallDialog create(){
            // The null parent is fine here because setContentView attaches the view to the dialog
            // further down.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_phone_call,null);
            PhoneCallDialog confirmDialog = new PhoneCallDialog(context, R.style.MyDialogStyle);

            TextView titleTv = layout.findViewById(R.id.tv_title);
            // A null or empty title leaves whatever text the layout itself gives tv_title.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            TextView contentTv = layout.findViewById(R.id.tv_content);
            // The message is set even when null, and a null message leaves the content text empty.
            contentTv.setText(message);

            Button cancelBtn = layout.findViewById(R.id.btn_confirm_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            Button sureBtn = layout.findViewById(R.id.btn_confirm_sure);
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener runs, so the listener can open
                    // other UI without this dialog still in the way.
                    confirmDialog.dismiss();

                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            confirmDialog.setContentView(layout);

            // The cancel flags are applied after setContentView, on the finished dialog.
            confirmDialog.setCancelable(isCancelable);
            confirmDialog.setCanceledOnTouchOutside(isCancelOutside);
            return confirmDialog;
        }
    }
}
