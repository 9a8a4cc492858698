/*
 * Turns the standard SeekBar upright so that progress grows upward. Width and height are swapped
 * during measuring and sizing, and the canvas is rotated -90 degrees before drawing. onTouchEvent
 * works out progress from the touch's y position itself. It calls the stored change listener
 * directly, because the listener is never handed to the base class.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    int  progress = 0;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onChangeListener)
    {
        // Not passed to super, so the base SeekBar never calls this listener; only the methods
        // below do.
        mOnSeekBarChangeListener = onChangeListener;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Swapping w and h lets the base class lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec)
    {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    @Override
    protected void onDraw(Canvas c)
    {
        c.rotate(-90);
        // After the rotation, shifting by -height brings the drawing back inside the view's
        // bounds.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }


    void onStartTrackingTouch()
    {
        if (mOnSeekBarChangeListener != null)
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
    }


    void onProgressChanged()
    {
        if (mOnSeekBarChangeListener != null)
            mOnSeekBarChangeListener.onProgressChanged(this, progress, true);
    }
    void onStopTrackingTouch()
    {
        if (mOnSeekBarChangeListener != null)
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
        {
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A press only starts tracking; progress changes only on movement.
                onStartTrackingTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // The top of the bar maps to max and the bottom to 0: with max 100, height 200 and
                // y 50, progress is 100 - 25 = 75. A touch beyond the ends gives a value outside 0
                // to max. setProgress clamps the shown value, but the listener receives the raw
                // number.
                progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(progress);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                onProgressChanged();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onStopTrackingTouch();
                break;
        }
        return true;
    }
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size handling so the base class repositions the thumb and track for
        // the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
