/*
 * Modal confirm/cancel dialog built from the dialog_confirm layout. Callers set the title,
 * message, button labels and listeners on a Builder. create() inflates the view, wires both
 * buttons and returns a dialog that only those buttons can close; the caller must still call show.
 */
package com.symevel.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symevel.business.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    protected ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds settings until create. Every setter returns the builder for chaining, and fields left
     * unset stay null.
     */
    public static class Builder {

        private Context context;
        private OnDialogConfirmListener confirmListener;
        private OnDialogCancelListener onDialogCancelListener;
        private String title;
        private String message;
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

        public Builder setCancelButtonName(String buttonName) {
            this.cancelButtonName = buttonName;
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

        public Builder setButtonName(String name) {
            this.buttonName = name;
            return this;
        }

        /**
         * Each call inflates a new view and dialog with MyDialogStyle, so one Builder can produce
         * several independent dialogs that share its settings.
         */
        public ConfirmDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_confirm, null);
            final ConfirmDialog confirmDialog = new ConfirmDialog(context, R.style.MyDialogStyle);
            TextView textView = view.findViewById(R.id.tv_confirm_message);
            TextView titleTextView = view.findViewById(R.id.tv_title_message);
            // The title is set even when it is null, while an empty message or button label leaves
            // the layout's own text in place.
            titleTextView.setText(title);
            if (!TextUtils.isEmpty(message))
                textView.setText(message);
            Button cancel = view.findViewById(R.id.btn_confirm_cancel);
            // Both buttons dismiss the dialog first and then call their listener if one was given,
            // so a listener can open another dialog after this one has closed.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (onDialogCancelListener != null)
                        onDialogCancelListener.onCancel();
                }
            });

            if (!TextUtils.isEmpty(cancelButtonName)) {
                cancel.setText(cancelButtonName);
            }

            Button button = view.findViewById(R.id.btn_confirm_sure);
            if (!TextUtils.isEmpty(buttonName)) {
                button.setText(buttonName);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (confirmListener != null)
                        confirmListener.onConfirm();
                }
            });

            confirmDialog.setContentView(view);
            // The back key and outside touches cannot close the dialog, so the confirm and cancel
            // buttons are the only ways out.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            return confirmDialog;
        }

    }

    /**
     * Called after the confirm button has dismissed the dialog.
     */
    public interface OnDialogConfirmListener {
        void onConfirm();

    }

    /**
     * Called after the cancel button has dismissed the dialog.
     */
    public interface OnDialogCancelListener {
        void onCancel();
    }
}
