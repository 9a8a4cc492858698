/*
 * Builds a dialog that asks for one line of text and hands the trimmed result to a listener.
 * Builder collects the title, hint, length limit, cancel flags and listeners. create inflates the
 * layout, wires the cancel and confirm buttons, and applies input filters through EditTextWatcher.
 * It returns the dialog without showing it, so the caller must call show.
 */
package com.jalnedex.smart.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;

public class EditDialog extends Dialog {
    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        /**
         * Maximum number of characters the input accepts, enforced by a length filter; 10 unless
         * setLength is called.
         */
        private int length = 10;
        private boolean isCancelable = true;
        /**
         * By default the back button cancels the dialog but a touch outside it does not.
         */
        private boolean isCancelOutside = false;
        private String message;
        private String title;
        private OnDialogConfirmListener confirmListener;
        private OnDialogCancelListener onDialogCancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public OnDialogCancelListener getOnDialogCancelListener() {
            return onDialogCancelListener;
        }

        public Builder setOnDialogCancelListener(OnDialogCancelListener onDialogCancelListener) {
            this.onDialogCancelListener = onDialogCancelListener;
            return this;
        }

        public OnDialogConfirmListener getConfirmListener() {
            return confirmListener;
        }

        public Builder setConfirmListener(OnDialogConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * The message becomes the input's hint, not body text.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLength(int length) {
            this.length = length;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.isCancelOutside = cancelOutside;
            return this;
        }

        public EditDialog create() {
            View  view = LayoutInflater.from(context).inflate(R.layout.dialog_edit,null);
            // The button listeners below capture this instance in order to dismiss it.
            final EditDialog confirmDialog = new EditDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);

            TextView tvTitle = view.findViewById(com.symevel.business.R.id.tv_title);
            // A null or empty title leaves whatever text the layout defines.
            if(!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            final EditText mEditText = view.findViewById(R.id.et_name);
            mEditText.setHint(message);
            EditTextWatcher editTextWatcher = new EditTextWatcher(mEditText);
            // Installs the space, special-character and length filters; setLength must be called
            // before create for a new limit to take effect.
            editTextWatcher.setEditText(length);
            Button cancelBtn = view.findViewById(R.id.btn_confirm_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel listener is optional and runs before the dismiss.
                    if(onDialogCancelListener != null) {
                        onDialogCancelListener.onCancel();
                    }
                    confirmDialog.dismiss();
                }
            });
            Button sureBtn = view.findViewById(R.id.btn_confirm_sure);
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so input made only of spaces counts as empty, and the listener
                    // receives the trimmed string.
                    String edStr = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(edStr)){
                        // Empty input shows a toast and returns early, so the dialog stays open.
                        CustomerToast.getInstance(context).show("请输入内容", CustomerToast.ToastType.Other);
                        return;
                    }
                    if(confirmListener != null) {
                        confirmListener.onConfirm(edStr);
                    }
                    // Reached only with non-empty input, after the listener, if one is set, has
                    // been called.
                    confirmDialog.dismiss();
                }
            });

            confirmDialog.setContentView(view);
            // Applied after the content view is set, using the builder's flags.
            confirmDialog.setCancelable(isCancelable);
            confirmDialog.setCanceledOnTouchOutside(isCancelOutside);
            return confirmDialog;
        }
    }

    public interface OnDialogConfirmListener {
        void onConfirm(String editStr);
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }
}
