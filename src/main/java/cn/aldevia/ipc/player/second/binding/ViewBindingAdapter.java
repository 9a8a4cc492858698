/*
 * Layout attributes that turn a boolean into visibility: visibleGone hides with GONE, freeing the
 * space, and visibleInvisible with INVISIBLE, keeping it.
 */
package cn.aldevia.ipc.player.second.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * 布局里用到的绑定适配器。
 */
public class ViewBindingAdapter {

    @BindingAdapter("visibleGone")
    public static void setVisibleGone(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("visibleInvisible")
    public static void setVisibleInvisible(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
