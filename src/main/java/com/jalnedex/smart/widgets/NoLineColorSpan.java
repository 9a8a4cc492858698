/*
 * Span that draws its text in the colorAccent resource with no underline; onClick does nothing, so
 * a subclass or anonymous override supplies the tap action.
 */
package com.jalnedex.smart.widgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalnedex.smart.MyApplication;

/**
 * 可点击、不带下划线的彩色文字(协议链接)，点击行为由调用方实现
 */
public class NoLineColorSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(MyApplication.getInstance(), com.symevel.business.R.color.colorAccent));
        ds.setUnderlineText(false);
    }
}
