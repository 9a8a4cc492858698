/*
 * Draws a curtain diagram: a gray rail across the top and two panels that grow from each side
 * toward the center as the closed percentage rises. setProgress clamps and stores the value, then
 * invalidate leads to onDraw, which derives each panel's width and hands it to drawCloth for the
 * fill and the fold lines.
 */
package com.jalnedex.smart.widgets.curtain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 窗帘示意图：顶部轨道，两侧帘布按关闭进度(0全开-100全关)向中间展开
 */
public class CurtainView extends View {

    private static final int FOLDS = 6;

    private int mProgress;
    private final Paint mRailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mClothPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurtainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRailPaint.setColor(Color.GRAY);
        mClothPaint.setColor(Color.parseColor("#F2C79A"));
        mFoldPaint.setColor(Color.parseColor("#D9A875"));
        mFoldPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * 设置进度(0-100)并重绘
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height defaults to half the width, adjusted by the parent's constraint; a width of 400
        // gives 200 unless the spec forces another height.
        int height = resolveSize(width / 2, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float railHeight = height / 20f;
        canvas.drawRect(0, 0, width, railHeight, mRailPaint);
        // 每侧帘布最少保留一小段(收起状态)
        float minCloth = width / 20f;
        // Width 400 at progress 50: minCloth is 20 and cloth = 20 + (200 - 20) * 0.5 = 110; at 100
        // each panel is 200 wide and the two meet in the middle.
        float cloth = minCloth + (width / 2f - minCloth) * mProgress / 100f;
        drawCloth(canvas, 0, cloth, railHeight, height);
        drawCloth(canvas, width - cloth, width, railHeight, height);
    }

    private void drawCloth(Canvas canvas, float left, float right, float top, float bottom) {
        canvas.drawRect(left, top, right, bottom, mClothPaint);
        // Six equal sections give five inner fold lines; the panel edges get none.
        float step = (right - left) / FOLDS;
        for (int i = 1; i < FOLDS; i++) {
            float x = left + step * i;
            canvas.drawLine(x, top, x, bottom, mFoldPaint);
        }
    }
}
