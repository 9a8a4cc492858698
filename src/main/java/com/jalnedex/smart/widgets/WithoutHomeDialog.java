/*
 * Shows a dialog with four actions, and each one closes the dialog and then calls one
 * OnActionListener method. The text view reports onMain, and the three buttons report onAddFamily,
 * onAuthFamily and onCreateFamily. The Builder inflates the layout, wires the four controls and
 * applies the cancel settings. Closing the dialog with the back key or an outside tap calls none
 * of the listener methods.
 */
package com.jalnedex.smart.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnedex.smart.helper.R;

public class WithoutHomeDialog extends Dialog {

    public WithoutHomeDialog(@NonNull Context context) {
        super(context);
    }

    public WithoutHomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WithoutHomeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        /**
         * Defaults let the back key close the dialog but not an outside tap.
         */
        private boolean isCancelable = true;
        private boolean isCancelOutside = false;
        private Context context;
        /**
         * May stay null; each handler checks before calling it, so the controls then only close
         * the dialog.
         */
        private OnActionListener actionListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setActionListener(OnActionListener actionListener) {
            this.actionListener = actionListener;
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


        public WithoutHomeDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_select, null);
            final WithoutHomeDialog dialog = new WithoutHomeDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            TextView tv_go_walk = view.findViewById(R.id.tv_go_walk);
            tv_go_walk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first means the callback runs with the dialog already dismissed; the
                    // other three handlers follow the same order.
                    dialog.dismiss();
                    if (actionListener != null) {
                        actionListener.onMain();
                    }
                }
            });

            Button btn_add_framily = view.findViewById(R.id.btn_add_framily);
            btn_add_framily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (actionListener != null) {
                        actionListener.onAddFamily();
                    }
                }
            });

            Button btn_auth_framily = view.findViewById(R.id.btn_auth_framily);
            btn_auth_framily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (actionListener != null) {
                        actionListener.onAuthFamily();
                    }
                }
            });


            Button btn_create_framily = view.findViewById(R.id.btn_create_framily);
            btn_create_framily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (actionListener != null) {
                        actionListener.onCreateFamily();
                    }
                }
            });

            dialog.setContentView(view);
            // Cancelling this way only closes the dialog and reports nothing to actionListener.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }

    /**
     * Callbacks for the four controls; each one is called only after the dialog has been
     * dismissed.
     */
    public interface OnActionListener {

        void onMain();

        void onAddFamily();

        void onAuthFamily();

        void onCreateFamily();
    }
}
