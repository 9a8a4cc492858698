/*
 * Holds ProjectBean rows in the item_house_identify layout but binds no data to them, so each row
 * shows only what the layout itself defines.
 */
package com.jalnedex.smart.modules.family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.model.ProjectBean;

import java.util.List;

public class HouseIdentifyAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

    public HouseIdentifyAdapter(List<ProjectBean> data) {
        super(R.layout.item_house_identify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
    }
}
