/*
 * Runs a resend countdown on a verification-code button. While ticking, it disables the button,
 * greys its text and shows the remaining seconds. On finish it restores the label, color and
 * clickability. An optional layout is made visible partway through. Callers start the timer with
 * start(), which this class inherits from CountDownTimer.
 */
package com.jalnedex.smart.widgets;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.symevel.business.R;
import com.jalnedex.smart.MyApplication;

/**
 * 重新发送倒计时
 */
public class CountDownUtils extends CountDownTimer {

    /**
     * Defaults for the constructors without a duration: 60000ms total in 1000ms steps, so the
     * label counts down from about 60s.
     */
    private static int count = 60 * 1000;
    private static int countDownInterval = 1000;
    private Button mGetCodeBtn;
    private LinearLayout codeShow = null;

    /**
     * A value of 0 means no custom color was set, so onFinish falls back to the accent color. A
     * fully transparent color cannot be chosen because it equals this sentinel.
     */
    private int mTextColor = 0;//记录倒计时结束按钮字体颜色，默认主题色


    /**
     * Uses a caller-chosen duration and interval, with no layout to reveal.
     */
    public CountDownUtils(long millisInFuture, long countDownInterval, Button mGetCodeBtn) {
        super(millisInFuture, countDownInterval);
        this.mGetCodeBtn = mGetCodeBtn;
    }

    public CountDownUtils(long millisInFuture, long countDownInterval, Button mGetCodeBtn, LinearLayout codeShow) {
        super(millisInFuture, countDownInterval);
        this.mGetCodeBtn = mGetCodeBtn;
        this.codeShow = codeShow;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public CountDownUtils(Button mGetCodeBtn) {
        super(count, countDownInterval);
        this.mGetCodeBtn = mGetCodeBtn;
    }

    public CountDownUtils(Button mGetCodeBtn, LinearLayout codeShow) {
        super(count, countDownInterval);
        this.mGetCodeBtn = mGetCodeBtn;
        this.codeShow = codeShow;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled again on every tick, so it stays locked even if other code
        // re-enables it during the countdown.
        mGetCodeBtn.setClickable(false);
        mGetCodeBtn.setTextColor(MyApplication.getInstance().getApplicationContext().getResources().getColor(R.color.colorHint));
        mGetCodeBtn.setEnabled(false);
        mGetCodeBtn.setText("重新发送" + millisUntilFinished / 1000 + "s");

        if (codeShow != null) {
            // The reveal happens only on a tick where whole seconds left equals exactly 45, which
            // is about 15 seconds into the default 60s countdown. It never happens if the
            // countdown is 45 seconds or shorter.
            if (millisUntilFinished / 1000 == 45) {
                codeShow.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onFinish() {
        mGetCodeBtn.setClickable(true);

        // The button label is reset to the verify_button string from the app resources, replacing
        // the seconds text.
        int resourceString = com.jalnedex.smart.helper.R.string.verify_button;
        mGetCodeBtn.setText(MyApplication.getInstance().getApplicationContext().getResources().getString(resourceString));

        // A color set through setTextColor wins; otherwise the accent color from the dialog
        // library's resources is used.
        if (mTextColor != 0) {
            mGetCodeBtn.setTextColor(mTextColor);
        } else {
            mGetCodeBtn.setTextColor(MyApplication.getInstance().getApplicationContext().getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        }

        mGetCodeBtn.setClickable(true);
        mGetCodeBtn.setEnabled(true);
    }


}
