/*
 * Replaces the Toolbar's content with an inflated layout holding a left item, a centered title, a
 * right item and a loading spinner, and offers setters for each part. Construction inflates the
 * layout into this view, looks up the child views, and then applies the CustomToolbar styleable
 * attributes through the same public setters. The left item finishes the hosting Activity by
 * default until a caller replaces its click listener.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.symevel.business.R;

public class CustomerToolBar extends Toolbar {

    ImageView toolbarLeftImage;
    TextView toolbarLeftText;
    RelativeLayout toolbarLeftItem;
    TextView toolbarCenterText;
    TextView toolbarRightText;
    ImageView toolbarRightImage;
    RelativeLayout toolbarRightItem;
    ConstraintLayout llMain;
    ProgressBar loadingProgress;
    private View view;


    public CustomerToolBar(Context context, AttributeSet attrs) {
        // The theme's toolbarStyle attribute supplies the default style; the three-argument
        // constructor passes the given defStyleAttr on to the superclass.
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public CustomerToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before any setter is used, since every setter dereferences a child view looked
        // up here.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attachToRoot true adds the layout's views as children of this toolbar, which is why the
        // findViewById calls below find them.
        view = LayoutInflater.from(context).inflate(com.jalnedex.smart.helper.R.layout.customer_toolbar, this, true);
        toolbarLeftImage = findViewById(R.id.toolbar_left_image);
        toolbarLeftText = findViewById(R.id.toolbar_left_text);
        toolbarLeftItem = findViewById(R.id.toolbar_left_item);
        toolbarCenterText = findViewById(R.id.toolbar_center_text);
        toolbarRightImage = findViewById(R.id.toolbar_right_image);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        toolbarRightItem = findViewById(R.id.toolbar_right_item);
        llMain = findViewById(R.id.ll_main);
        loadingProgress = findViewById(R.id.toolbar_loading_progress);
        // 自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jalnedex.smart.helper.R.styleable.CustomToolbar);
        // 中间标题
        setCenterText(typedArray.getString(4));
        // The numbers passed to typedArray are positions in the CustomToolbar styleable array and
        // must match its order; absent attributes fall back to the given defaults, or to null for
        // strings and drawables.
        setCenterTextColor(typedArray.getColor(2,
                ContextCompat.getColor(context, R.color.colorText)));
        // A missing resource id yields 0, which leaves the title without an end drawable.
        setCenterTextRightImage(typedArray.getResourceId(3,0));
        // 左侧Item显隐性
        setLeftItemVisibility(typedArray.getBoolean(10, true));
        // Visibility and enabled both default to true, so a toolbar declared without these
        // attributes shows a clickable left item.
        setLeftItemEnable(typedArray.getBoolean(5, true));
        // 左侧Item文字
        setLeftItemText(typedArray.getString(7));
        setLeftItemTextColor(typedArray.getColor(8,
                ContextCompat.getColor(context, R.color.colorTextBlack)));
        setLeftItemTextImage(typedArray.getDrawable(9));
        // 左侧Item图片
        setLeftItemImage(typedArray.getDrawable(6));
        // 右侧Item显隐性
        setRightItemVisibility(typedArray.getBoolean(19,
                true));
        setRightItemEnable(typedArray.getBoolean(15, true));
        // 右侧Item文字
        setRightItemText(typedArray.getString(17));
        setRightItemTextColor(typedArray.getColor(18,
                ContextCompat.getColor(context, R.color.colorTextBlack)));
        // 右侧Item图片
        setRightItemImage(typedArray.getDrawable(16));
        // Recycled only after the last read; the TypedArray must not be used afterwards.
        typedArray.recycle();

        // 默认可返回
        toolbarLeftItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity gets finished; with any other context
                // the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });
    }

    /**
     * Replaces the default finish listener set in init, because a view holds only one click
     * listener.
     */
    public void setOnLeftItemClick(OnClickListener leftItemClick) {
        toolbarLeftItem.setOnClickListener(leftItemClick);
    }

    public void setOnRightItemClick(OnClickListener rightItemClick) {
        toolbarRightItem.setOnClickListener(rightItemClick);
    }

    public void setOnCenterClick(OnClickListener centerItemClick) {
        toolbarCenterText.setOnClickListener(centerItemClick);
    }

    // Center Item
    public void setCenterText(String centerText) {
        toolbarCenterText.setText(centerText);
    }

    public void setCenterText(int centerText) {
        // Treats the int as a string resource id; an unknown id makes getString throw
        // Resources.NotFoundException.
        toolbarCenterText.setText(getContext().getString(centerText));
    }

    public void setCenterTextColor(int color) {
        toolbarCenterText.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to color the inner llMain container instead of this Toolbar's own background.
        llMain.setBackgroundColor(color);
    }
    public void setCenterTextRightImage(int resId){
        // Puts the drawable in the end slot; resId 0 clears it.
        toolbarCenterText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,resId,0);
        // The padding is applied even when resId is 0.
        toolbarCenterText.setCompoundDrawablePadding((int) getContext().getResources().getDimension(com.chad.library.R.dimen.dp_10));
    }
    // Left Item
    public void setLeftItemVisibility(boolean visible) {
        // INVISIBLE rather than GONE, so the hidden item keeps its space in the layout.
        toolbarLeftItem.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftItemEnable(boolean enable) {
        // Disables the container and both children together; a disabled container also stops
        // handling clicks.
        toolbarLeftItem.setEnabled(enable);
        toolbarLeftImage.setEnabled(enable);
        toolbarLeftText.setEnabled(enable);
    }

    /**
     * 左侧有Text
     */
    public void setLeftItemText(String leftItemText) {
        toolbarLeftText.setText(leftItemText);
    }

    /**
     * 左侧有Text
     */
    public void setLeftItemText(int leftItemText) {
        toolbarLeftText.setText(getContext().getString(leftItemText));
    }
    public void setLeftItemTextImage(int leftItemTextImage) {
        // Uses the absolute left slot, while the Drawable overload below uses the start slot; the
        // two differ only in right-to-left layouts.
        toolbarLeftText.setCompoundDrawablesWithIntrinsicBounds(leftItemTextImage, 0, 0, 0);
    }
    public void setLeftItemTextImage(Drawable leftItemTextImage) {
        toolbarLeftText.setCompoundDrawablesRelativeWithIntrinsicBounds(leftItemTextImage,null,null,null);
    }
    /**
     * 左侧有Text
     */
    public void setLeftItemTextColor(int color) {
        toolbarLeftText.setTextColor(color);
    }

    /**
     * 左侧图片
     */
    public void setLeftItemImage(int imageResId) {
        toolbarLeftImage.setImageResource(imageResId);
    }

    /**
     * 左侧图片
     */
    public void setLeftItemImage(Drawable imageResId) {
        toolbarLeftImage.setImageDrawable(imageResId);
    }

    // Right Item
    public void setRightItemVisibility(boolean visible) {
        // INVISIBLE, like the left item, so hiding it keeps its space.
        toolbarRightItem.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightItemEnable(boolean enable) {
        toolbarRightItem.setEnabled(enable);
        toolbarRightImage.setEnabled(enable);
        toolbarRightText.setEnabled(enable);
    }

    /**
     * 右侧有Text
     */
    public void setRightItemText(String rightItemText) {
        toolbarRightText.setText(rightItemText);
    }

    /**
     * 右侧有Text
     */
    public void setRightItemText(int rightItemText) {
        toolbarRightText.setText(getContext().getString(rightItemText));
    }

    /**
     * 右侧有Text
     */
    public void setRightItemTextColor(int color) {
        toolbarRightText.setTextColor(color);
    }

    /**
     * 右侧图片
     */
    public void setRightItemImage(int imageResId) {
        toolbarRightImage.setImageResource(imageResId);
    }

    /**
     * 右侧图片
     */
    public void setRightItemImage(Drawable imageResId) {
        toolbarRightImage.setImageDrawable(imageResId);
    }

    public void showToolbarLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner frees its space.
     */
    public void hideToolbarLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Exposes the title view for changes that no setter covers.
     */
    public TextView getToolbarCenterText() {
        return toolbarCenterText;
    }

    public interface CustomToolbarClickListener {
        void onLeftItemClick(View v);
        void onRightItemClick(View v);
        void onCenterItemClick(View v);
    }
}
