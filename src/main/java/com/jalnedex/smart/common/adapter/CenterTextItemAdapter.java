/*
 * Binds each ListItem's name into the tv_item_name text of the item_list_center_text row, then
 * widens that TextView to fill its parent.
 */
package com.jalnedex.smart.common.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class CenterTextItemAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {
    public CenterTextItemAdapter(List<ListItem> homeBeans) {
        super(R.layout.item_list_center_text, homeBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {
        helper.setText(R.id.tv_item_name, item.getName());
        TextView tvName = helper.getView(R.id.tv_item_name);
        ViewGroup.LayoutParams params = tvName.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The params object is changed in place and
        // then set again, so the view requests a new layout with the wider width.
        params.width = -1;//宽
        tvName.setLayoutParams(params);
    }
}
