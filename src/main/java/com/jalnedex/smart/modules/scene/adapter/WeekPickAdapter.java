/*
 * Binds weekday names into cells and swaps the cell background between a selected and a white
 * shape according to the item's check flag.
 */
package com.jalnedex.smart.modules.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class WeekPickAdapter extends BaseQuickAdapter<ListItem,BaseViewHolder> {

    public WeekPickAdapter(List<ListItem> data) {
        super(R.layout.layout_week_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {

        helper.setText(R.id.tv_item_name,item.getName());
        // Setting the background for both states stops recycled cells from showing the selection
        // of a different day.
        helper.setBackgroundRes(R.id.tv_item_name,item.isCheck()?R.drawable.shape_45_select:R.drawable.shape_45_white);

    }
}
