/*
 * Links a Toolbar's background alpha to the vertical position of any TextView in the same
 * CoordinatorLayout, using a fixed RGB colour.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    private int mToolbarHeight = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // The reference distance is computed once as twice the toolbar's bottom. For example, a
        // bottom of 100 gives 200; a TextView at y 50 then yields ratio 0.25 and alpha 63.
        if (mToolbarHeight == 0) {
            mToolbarHeight = child.getBottom() * 2;
        }
        final float translationY = dependency.getY();
        // Clamped to the range 0 to 1 so the alpha stays between 0 and 255.
        float ratio = Math.max(0f, translationY / mToolbarHeight);
        if (ratio >= 1) {
            ratio = 1;
        }
        child.setBackgroundColor(Color.argb((int) (ratio * 255), 63, 81, 181));
        return true;
    }
}
