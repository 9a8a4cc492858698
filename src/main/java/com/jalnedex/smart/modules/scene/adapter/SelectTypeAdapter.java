/*
 * Binds plain text options into rows, with checked and unchecked items drawn in different text
 * colors from the business module.
 */
package com.jalnedex.smart.modules.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class SelectTypeAdapter extends BaseQuickAdapter<ListItem,BaseViewHolder> {

    public SelectTypeAdapter(List<ListItem> data) {
        super(R.layout.layout_list_text_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {

        helper.setText(R.id.tv_text_name,item.getName());
        // Both branches set a color, so a recycled row never keeps the color of the item it showed
        // before.
        if (item.isCheck()){
            helper.setTextColor(R.id.tv_text_name,mContext.getResources().getColor(com.symevel.business.R.color.colorText));
        }else {
            helper.setTextColor(R.id.tv_text_name,mContext.getResources().getColor(com.symevel.business.R.color.colorTextBlack));
        }
    }
}
