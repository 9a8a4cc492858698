/*
 * A 0-100 SeekBar that relays the framework's change events to one OnProgressChangedListener.
 * Dragging reports onProgressChanged. Lifting the finger reports getProgressOnActionUp and then
 * getProgressOnFinally with fromUser true, and setProgress from code reports getProgressOnFinally
 * with fromUser false. The float arguments always carry the same value as the int progress.
 */
package com.jalnedex.smart.widgets.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 进度条(0-100)：拖动中回调进度，抬手时回调 getProgressOnActionUp，进度最终确定(抬手或代码设置)时回调 getProgressOnFinally
 */
public class KBubbleSeekBar extends AppCompatSeekBar {

    private OnProgressChangedListener mListener;

    public KBubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public KBubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
        // This internal listener is the only bridge to mListener; calling
        // setOnSeekBarChangeListener from outside would replace it and silence the interface
        // callbacks.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onProgressChanged(KBubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    // Progress is read at release, so both calls get the final value.
                    int progress = getProgress();
                    mListener.getProgressOnActionUp(KBubbleSeekBar.this, progress, progress);
                    mListener.getProgressOnFinally(KBubbleSeekBar.this, progress, progress, true);
                }
            }
        });
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // mListener may still be null while the superclass constructor runs, hence the check;
        // getProgress is read after super, so the value reported is the one the framework clamped
        // into 0..max.
        if (mListener != null) {
            mListener.getProgressOnFinally(this, getProgress(), getProgress(), false);
        }
    }

    /**
     * 滑块颜色
     */
    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
