/*
 * Binds each Family to one row of a selection list, showing only the family name in that row.
 */
package com.jalnedex.smart.modules.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Family;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class FamilyListAdapter extends BaseQuickAdapter<Family, BaseViewHolder> {

    public FamilyListAdapter(List<Family> data) {
        // Every row inflates the same item layout, and the list passed in becomes the adapter's
        // data.
        super(R.layout.layout_select_family_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Family item) {
        helper.setText(R.id.tv_text_name,item.getFamilyName());
    }
}
