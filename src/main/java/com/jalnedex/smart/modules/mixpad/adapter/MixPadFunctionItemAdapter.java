/*
 * Fills each function row from a ListItem, putting its name in the text view and its icon resource
 * ID in the image view; the adapter adds no click handling of its own.
 */
package com.jalnedex.smart.modules.mixpad.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class MixPadFunctionItemAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {
    public MixPadFunctionItemAdapter(List<ListItem> list) {
        super(R.layout.layout_mixpad_function_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {
        helper.setText(R.id.tv_function_name, item.getName());
        helper.setImageResource(R.id.iv_function, item.getIconId());
    }
}
