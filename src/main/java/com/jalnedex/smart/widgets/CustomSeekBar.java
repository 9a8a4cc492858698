/*
 * A SeekBar that maps its integer progress onto a value range from a minimum in steps of a given
 * size. It draws the current value, with an optional suffix, above the thumb, and start and end
 * labels below the track. The min and max are stored as strings and parsed back on each draw and
 * conversion. Call setMinValue and setStep before setMaxValue, because setMaxValue uses both to
 * compute the progress maximum. The class listens to its own progress changes and forwards them to
 * an optional callback.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.symevel.business.utils.DisplayUtils;

/**
 * <br> ClassName:   CustomSeekBar
 * <br> Description:  自定义滑动条
 */
public class CustomSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    //画笔
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //进度文本的提示
    private String mTip = "";
    //最小值
    private String mMinValue = "0";
    //开始文本
    private String startValue = "最小";
    //结束文本
    private String endValue = "最大";
    //最大值
    private String mMaxValue = String.valueOf(getMax());
    // 步长
    private int mStep = 1;
    /**
     * Optional callback; when null, progress changes are simply not forwarded.
     */
    private OnProgressChangeListener mProgressChangeListener;
    //矩形对象
    private Rect mTextRect, mMaxRect;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //文字大小为16sp
        mPaint.setTextSize(DisplayUtils.sp2px(16));
        mTextRect = new Rect();
        mMaxRect = new Rect();
        setOnSeekBarChangeListener(this);
    }

    /**
     * 宽度取测量大小，高度固定为200dp
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first so the thumb and track are laid out. The height is then forced
        // to 200dp whatever the spec allows, leaving room for the text above and below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽测量大小
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        //指定设置宽高的默认大小
        int defaultWidth = widthSpecSize;
        int defaultHeight = DisplayUtils.dip2px(200);
        //重新设置宽高的测量大小
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        //设置当前值的画笔
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(0xFF333333);
        //获取滑块的边界
        Rect bounds = getThumb().getBounds();
        // Both strings must hold valid integers, because any other text makes parseInt throw while
        // drawing.
        int minInt = Integer.parseInt(mMinValue);
        int maxInt = Integer.parseInt(mMaxValue);
        //进度
        int newProgress = getProgress() * mStep;
        //最小值+进度
        int tempInt = minInt + newProgress;
        // Shown value = min + progress * step, clamped to the max. Example: min 10, step 5,
        // progress 3 gives 25. With max 20 it is drawn as 20 instead.
        if (tempInt > minInt) {
            minInt = tempInt;
        }
        if (minInt >= maxInt) {
            minInt = maxInt;
        }
        //当前值文本
        String minValue = minInt + mTip;
        //获取文本的边界值
        mPaint.getTextBounds(minValue, 0, minValue.length(), mTextRect);
        //文本中心对齐滑块中心
        float textX = (bounds.left + bounds.right) / 2.0F - (mTextRect.left + mTextRect.right) / 2.0F;

        // The label is centred over the thumb and then kept inside the view: at least at x 0, and
        // no further right than the view's right edge minus the text width minus 20dp.
        if (textX < 0) {
            textX = 0;
        }
        int marginRight = DisplayUtils.dip2px(20);
        if (textX > getRight() - mTextRect.right - marginRight) {
            textX = getRight() - mTextRect.right - marginRight;
        }
        //画当前值
        canvas.drawText(minValue, textX, bounds.top - DisplayUtils.dip2px(8), mPaint);

        mPaint.setColor(Color.parseColor("#333333"));
        // The end label is positioned using the measured width of the max-value text rather than
        // endValue. This, plus fixed dp offsets, sets where both labels sit below the track.
        mPaint.getTextBounds(mMaxValue, 0, mMaxValue.length(), mMaxRect);
        //获取进度的边界
        Rect progressRect = getProgressDrawable().getBounds();
        //画开始文本
        canvas.drawText(startValue, progressRect.left + DisplayUtils.dip2px(13), progressRect.bottom + DisplayUtils.dip2px(14), mPaint);
        //画结束文本
        canvas.drawText(endValue, progressRect.right - mMaxRect.right + DisplayUtils.dip2px(15), progressRect.bottom + DisplayUtils.dip2px(24), mPaint);
    }

    //获取进度文本提示
    public String getTip() {
        return mTip;
    }

    //设置进度文本提示
    public void setTip(String tip) {
        //设置进度文本的提示
        mTip = tip;
        //重绘
        invalidate();
    }

    //设置最小值
    public void setMinValue(int minValue) {
        //最小值
        mMinValue = "" + minValue;
        invalidate();
    }

    //设置最大值
    public void setMaxValue(int maxValue) {
        //最大值
        mMaxValue = "" + maxValue;
        //最小值
        int minInt = Integer.valueOf(mMinValue);
        //最大值-最小值/步长
        setMax((Math.abs(maxValue) - minInt) / mStep);
        // setMaxValue has just set the progress maximum to (|max| - min) / step with integer
        // division. Example: min 10, max 101, step 5 gives 91 / 5 = 18, so the highest reachable
        // value is 100. A step of 0 throws here.
        invalidate();
    }

    //获取当前值
    public int getCurrentValue() {
        // Inverse of setCurrentValue. Example: min 10, step 5, progress 4 gives 30.
        return Integer.valueOf(mMinValue) + getProgress() * mStep;
    }

    //设置当前滑块的值
    public void setCurrentValue(int value) {
        // Integer division rounds toward zero. Example: value 27 with min 10 and step 5 gives
        // progress 3, which reads back as 25.
        setProgress((value - Integer.valueOf(mMinValue)) / mStep);
    }

    //设置步长
    public void setStep(int step) {
        // Does not recompute the progress maximum, so call this before setMaxValue for the range
        // to match the new step.
        mStep = step;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reports raw progress, not the mapped value; call getCurrentValue to get the mapped
        // value.
        if (mProgressChangeListener != null) {
            mProgressChangeListener.onProgressChange(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface OnProgressChangeListener {
        void onProgressChange(SeekBar seekBar, int progress, boolean fromUser);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressChangeListener = listener;
    }

}
