/*
 * Draws each ListItem of the account menu: its name, its icon as the row background and its
 * right-hand text. It hides the status view, and the message dot follows isCheck, which
 * MineFragment sets from the message count.
 */
package com.jalnedex.smart.modules.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {

    public MineAdapter(List<ListItem> data) {
        super(R.layout.layout_mine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {
        helper.setText(R.id.tv_item_name, item.getName())
                .setBackgroundRes(R.id.iv_mine_icon, item.getIconId())
                .setText(R.id.tv_item_content, item.getRightName())
                .setGone(R.id.tv_item_status, false);
        // A true isCheck shows the dot; false hides it while keeping its space.
        helper.setVisible(R.id.iv_message_tip,item.isCheck());
    }
}
