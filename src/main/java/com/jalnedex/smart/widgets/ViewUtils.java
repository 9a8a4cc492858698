/*
 * Inflates the empty-state layout, sets the given drawable as its image background and the tip as
 * its text, and returns a new view on each call.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;

public class ViewUtils {

    public static View getEmptyView(Context context, int resId, String tip) {
        View inflate = View.inflate(context, R.layout.layout_empty_view, null);
        ImageView ivEmpty = inflate.findViewById(R.id.iv_empty);
        TextView tvEmptyTip = inflate.findViewById(R.id.tv_empty_tip);
        ivEmpty.setBackgroundResource(resId);
        tvEmptyTip.setText(tip);
        return inflate;
    }
}
