/*
 * Shows selectable houses by name, marking the checked one with a pick icon and accent-colored
 * text; other rows use the normal text color.
 */
package com.jalnedex.smart.modules.family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class SelectHouseAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {



    public SelectHouseAdapter(List<ListItem> data) {
        super(R.layout.item_select_house, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {
        helper.setText(com.symevel.business.R.id.tv_name, item.getName());
        helper.setGone(R.id.iv_pick, item.isCheck());
        // Both branches set the color, so a recycled row never keeps the accent from an earlier
        // checked item.
        if(item.isCheck()) {
            helper.setTextColor(com.symevel.business.R.id.tv_name, helper.itemView.getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        }
        else {
            helper.setTextColor(com.symevel.business.R.id.tv_name, helper.itemView.getResources().getColor(com.symevel.business.R.color.colorText));
        }
    }
}
