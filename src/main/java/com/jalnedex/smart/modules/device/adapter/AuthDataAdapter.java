/*
 * Lists plain strings, one per row. It reuses the week item layout and gives each row's text view
 * the bg_rect background.
 */
package com.jalnedex.smart.modules.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class AuthDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AuthDataAdapter(List<String> authDataList) {
        super(R.layout.layout_week_item, authDataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_name, item);
        helper.setBackgroundRes(R.id.tv_item_name, R.drawable.bg_rect);
    }
}
