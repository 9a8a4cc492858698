/*
 * An EditText that shows a clear icon at its end only while it has focus and is not empty. Tapping
 * the icon empties the field. Focus changes and text changes both switch the icon through
 * setClearIconVisible, and the hasFocus field keeps text changes from showing it on an unfocused
 * field. A static helper also provides a horizontal shake animation.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalnedex.smart.helper.R;

/**
 * 自定义的EditText：
 * 1.当输入内容为空时，不显示删除图标
 * 2.当输入内容不为空并且获取焦点时显示删除图标，并且点击删除图标可以清空内容
 * 3.当失去焦点时，隐藏删除图标
 */
public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    private Context context;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //获取EditText的DrawableEnd,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawablesRelative()[2];
        // Falls back to a built-in icon when the layout sets no end drawable. The two branches
        // choose between the theme-aware getDrawable overload on API 21+ and the older one.
        if (mClearDrawable == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mClearDrawable = getResources()
                        .getDrawable(R.drawable.ic_clear_all, null);
            } else {
                mClearDrawable = getResources()
                        .getDrawable(R.drawable.ic_clear_all);
            }
        }
        // The bounds must be set here, because setCompoundDrawablesRelative draws a drawable at
        // its existing bounds rather than measuring it.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当抬起的位置在 EditText的宽度 - 右边距 - 控件高度 和
     * EditText的宽度 - 右边距 之间，就算点击了图标
     * <p>
     * event.getX() 获取相对应自身左上角的X坐标
     * getWidth() 获取控件的宽度
     * getHeight() 获取控件的高度
     * getPaddingRight() 获取删除图标右边缘到控件右边缘的距离
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null end drawable means the icon is showing, so taps on a hidden icon are ignored.
        if (getCompoundDrawablesRelative()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                mClearDrawable.getBounds();
                int height = getHeight();
                //判断触摸点是否在水平范围内
                boolean isInnerWidth = x > (getWidth() - getPaddingRight() - height) &&
                        x < (getWidth() - getPaddingRight());
                // The hit area is a square as wide as the view is tall, ending at the right
                // padding. Example: width 600, paddingRight 20, height 80 means x must lie
                // strictly between 500 and 580.
                if (isInnerWidth) {
                    //触发
                    this.setText("");
                }
            }
        }
        // The event is always passed on, so normal cursor and focus handling still runs after a
        // clear. The setText("") call also fires onTextChanged, which hides the icon.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     *
     * @param clearIconVisible
     */
    private void setClearIconVisible(boolean clearIconVisible) {
        // Slots 0, 1 and 3 are read back and set again so the start, top and bottom drawables are
        // kept. Only the end slot changes.
        Drawable right = clearIconVisible ? mClearDrawable : null;
        setCompoundDrawablesRelative(
                getCompoundDrawablesRelative()[0],
                getCompoundDrawablesRelative()[1],
                right,
                getCompoundDrawablesRelative()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Saved so onTextChanged can tell whether the field has focus.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays hidden whatever the text, which matches what
        // onFocusChange(false) does.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Attaches the shake animation with five cycles to this view.
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));

    }


    /**
     * 晃动动画
     *
     * @param time
     * @return
     */
    public static Animation shakeAnimation(int time) {
        // The CycleInterpolator maps progress onto a sine wave, so the 10px target makes the view
        // swing between -10 and +10px on x. With time = 5 that is five full swings in 1000ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(time));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
