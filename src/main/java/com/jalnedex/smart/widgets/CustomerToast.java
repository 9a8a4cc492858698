/*
 * Shows a centered short toast with a custom layout of an icon and a line of text, through one
 * lazily built shared instance. getInstance stores the application context on its first call, and
 * the Holder class then builds the instance with it. The constructor and show both do their view
 * work on the main thread: directly when called there, otherwise by posting it through a
 * main-looper Handler.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.smart.helper.R;

public class CustomerToast {
    /**
     * Set only by the first getInstance call; contexts passed to later calls are ignored, and the
     * application context is stored rather than the one passed in.
     */
    private static Context mApplicationContext;

    private Toast mToast;
    private TextView mContent;
    private ImageView mIcon;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whatever thread
     * posted it.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    public static CustomerToast getInstance(Context context) {
        if (mApplicationContext == null) {
            mApplicationContext = context.getApplicationContext();
        }
        return CustomerToast.Holder.INSTANCE;
    }
    static class CustomerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
    private static class Holder {
        /**
         * Initialised on first access to Holder, which happens inside getInstance after
         * mApplicationContext is assigned, so the instance is built with that context.
         */
        private static CustomerToast INSTANCE = new CustomerToast(mApplicationContext);
    }

    private CustomerToast(Context context) {
        // Matching loopers means the caller is on the main thread, so the views can be built now;
        // otherwise building is posted to the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initView(context.getApplicationContext());
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips building if show already ran on the main thread and created the views
                    // first.
                    if (mToast == null) {
                        initView(context.getApplicationContext());
                    }
                }
            });
        }
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = mInflater.inflate(R.layout.item_customer_toast, null);
        mContent = layout.findViewById(com.symevel.business.R.id.tv_content);
        mIcon = layout.findViewById(R.id.iv_toast);
        mToast = new Toast(context);

        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(layout);
    }

    public void show(final String msg, final ToastType toastType) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Covers an instance built off the main thread whose posted initView has not run yet.
            if (mToast == null) {
                initView(mApplicationContext);
            }
            // Reset first, because an earlier Other call leaves the icon GONE.
            mIcon.setVisibility(View.VISIBLE);
            switch (toastType){
                case Success:
                    mIcon.setBackgroundResource(R.drawable.icon_toast_success);
                    break;
                case Fail:
                    mIcon.setBackgroundResource(R.drawable.icon_toast_failed);
                    break;
                case Alarm:
                    mIcon.setBackgroundResource(R.drawable.icon_toast_alaram);
                    break;
                case Other:
                    mIcon.setVisibility(View.GONE);
                    break;
            }
            mContent.setText(msg);
            // Compares the message text with the Success string constant, not the toastType; when
            // they are equal the views are updated but nothing is shown.
            if (!msg.equals(Success)){
                mToast.show();
            }
        } else {
            // This Runnable does not build the views; they already exist when it runs, because the
            // constructor either built them on the main thread or posted initView earlier to the
            // same queue.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIcon.setVisibility(View.VISIBLE);
                    switch (toastType){
                        case Success:
                            mIcon.setBackgroundResource(R.drawable.icon_toast_success);
                            break;
                        case Fail:
                            mIcon.setBackgroundResource(R.drawable.icon_toast_failed);
                            break;
                        case Alarm:
                            mIcon.setBackgroundResource(R.drawable.icon_toast_alaram);
                            break;
                        case Other:
                            mIcon.setVisibility(View.GONE);
                            break;
                    }
                    mContent.setText(msg);
                    if (!msg.equals(Success)){
                        mToast.show();
                    }

                }
            });
        }
    }

    private static final String Success = "成功";
    /**
     * Picks the icon drawable in show; Other hides the icon.
     */
    public enum ToastType {
        Success,
        Fail,
        Alarm,
        Other
    }
}
