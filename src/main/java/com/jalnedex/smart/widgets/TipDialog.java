/*
 * Builds a one-button message dialog from text set on its Builder. create() inflates the tip
 * layout and fills in the message. It replaces the title and the button label only when non-empty
 * ones were given, so otherwise the layout's own text shows. Pressing the button closes the dialog
 * and then passes the click on to the caller's listener, if one is set. The back key cancels the
 * dialog and an outside tap does not, unless the Builder changes them.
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

public class TipDialog extends Dialog {

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        /**
         * Defaults: the back key closes the dialog, a tap outside does not.
         */
        private boolean isCancelable = true;
        private boolean isCancelOutside = false;
        private Context context;
        private String message;
        private String title;
        private String buttonName;
        /**
         * Optional; when null, the button only closes the dialog.
         */
        private View.OnClickListener onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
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

        public TipDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            final TipDialog dialog = new TipDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            TextView tv_tip_message = (TextView) view.findViewById(R.id.tv_tip_message);
            // The message is set even when none was given, unlike the title and button text below.
            tv_tip_message.setText(message);

            TextView tv_title = view.findViewById(com.symevel.business.R.id.tv_title);
            if(!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }

            Button btn_tip_sure = (Button) view.findViewById(R.id.btn_tip_sure);
            if(!TextUtils.isEmpty(buttonName)) {
                btn_tip_sure.setText(buttonName);
            }
            btn_tip_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the listener runs with the dialog
                    // already closed. The listener receives the button view as its argument.
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });

            dialog.setContentView(view);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}
