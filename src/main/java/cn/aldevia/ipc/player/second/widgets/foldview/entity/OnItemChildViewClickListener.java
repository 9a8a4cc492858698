/*
 * Callback an adapter calls when a child view inside a folding-list item is clicked.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.entity;

import android.view.View;

/**
 * 折叠列表内容项的点击：clickViewIdentify 为 InfiniteFoldingView.CLICK_POS 的名称。
 */
public interface OnItemChildViewClickListener {
    void onItemChildViewClick(View rootView, int position, String clickViewIdentify, Object subEntity);
}
