/*
 * Builds a modal consent dialog that shows a notice with two tappable protocol names and lets the
 * user agree or decline. Builder.create inflates the layout and wires the decline text and the
 * agree button to the OnActionListener. It also builds the notice from string resources, with
 * clickable spans that open each protocol page in H5Activity. Neither the back key nor an outside
 * touch cancels the dialog, so the user leaves it through one of the two choices.
 */
package com.jalnedex.smart.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.h5.H5Activity;

public class SecretIndicationDialog extends Dialog {
    public SecretIndicationDialog(@NonNull Context context) {
        super(context);
    }

    public SecretIndicationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SecretIndicationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * onDegree fires from the tv_degree text and onAgree from the agree button, each after the
     * dialog has been dismissed.
     */
    public interface OnActionListener {
        void onAgree();

        void onDegree();
    }

    public static class Builder {

        private OnActionListener actionListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Optional; with no listener set, both choices only dismiss the dialog.
         */
        public Builder setActionListener(OnActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public SecretIndicationDialog create() {
            // Each call to create inflates a new layout and returns a new dialog instance.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_secret_indication, null);
            SecretIndicationDialog confirmDialog = new SecretIndicationDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            TextView tv_degree = layout.findViewById(R.id.tv_degree);
            tv_degree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closed by the time the listener
                    // runs.
                    confirmDialog.dismiss();
                    if (actionListener != null) actionListener.onDegree();
                }
            });

            Button btn_agree = layout.findViewById(R.id.btn_agree);
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (actionListener != null) actionListener.onAgree();
                }
            });

            TextView tv_secret2 = layout.findViewById(R.id.tv_secret2);
            String userStr = context.getString(R.string.userProtocol);
            String privateStr = context.getString(R.string.secretProtocol);
            // The notice is secretTip3, the user protocol name, the connector 和, the privacy
            // protocol name, then secretTip4, in that order.
            String content = context.getString(R.string.secretTip3) + userStr + "和" + privateStr + context.getString(R.string.secretTip4);
            // Lets taps inside the TextView reach the link spans set below; without it the spans
            // would not respond to clicks.
            tv_secret2.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannableString = new SpannableString(content);
            // This span starts at fixed offset 5, so it covers the user protocol name only when
            // secretTip3 is 5 characters long; with a 4-character name it spans offsets 5 up to 9.
            spannableString.setSpan(new NoLineColorSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    super.onClick(widget);
                    //跳转
                    Intent intent = H5Activity.getInstance(context, context.getString(R.string.userProtocol), context.getString(R.string.userProtocolHtml));
                    context.startActivity(intent);
                }
            }, 5, 5 + userStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Starts at fixed offset 10, which lands on the privacy protocol name only when
            // secretTip3, the user protocol name and 和 together take 10 characters.
            spannableString.setSpan(new NoLineColorSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    super.onClick(widget);
                    //跳转
                    Intent intent = H5Activity.getInstance(context, context.getString(R.string.secretProtocol), context.getString(R.string.secretProtocolHtml));
                    context.startActivity(intent);
                }
            }, 10, 10 + privateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_secret2.setText(spannableString);
            confirmDialog.setContentView(layout);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            return confirmDialog;
        }
    }
}
