/*
 * Custom view that draws a battery icon: a rounded outline, a small terminal on the right, and an
 * inner bar whose width follows the power level. setPower clamps the level and redraws; onDraw
 * uses red below 20 and gray otherwise.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电池电量图标：外框加按电量比例填充，电量低于20%显示红色
 */
public class BatteryView extends View {

    private static final int LOW_POWER = 20;

    private int mPower = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置电量(0-100)
     */
    public void setPower(int power) {
        // Clamped to the range 0 to 100; for example, 130 becomes 100 and -5 becomes 0.
        mPower = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 22x11dp; resolveSize lets an exact or smaller parent size override
        // it.
        int width = resolveSize((int) (22 * density), widthMeasureSpec);
        int height = resolveSize((int) (11 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getResources().getDisplayMetrics().density;
        // The terminal takes the right tenth of the width, for example 4.4px of 44px.
        float headWidth = getWidth() / 10f;
        int color = mPower < LOW_POWER ? Color.RED : Color.GRAY;
        // 外框
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - headWidth - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(mRect, stroke, stroke, mPaint);
        // 电池头
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(getWidth() - headWidth, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, mPaint);
        // 电量
        float inner = stroke * 2;
        // The bar is inset by twice the stroke on each side. For example, with width 44 and
        // density 2, the outline's left is 1 and its right is 38.6, and the inset is 4. The full
        // width is then 29.6, so 50% power fills 14.8.
        float fullWidth = mRect.right - inner - (mRect.left + inner);
        canvas.drawRect(mRect.left + inner, mRect.top + inner, mRect.left + inner + fullWidth * mPower / 100f,
                mRect.bottom - inner, mPaint);
    }
}
