/*
 * Lists purifier filters, one row each, with the filter's name, remaining life and total life
 * filled into the filterTip format.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.PurifyDevice;

import java.util.List;

public class PurifyFilterInfoAdapter extends BaseQuickAdapter<PurifyDevice.FilterInfo, BaseViewHolder> {

    public PurifyFilterInfoAdapter(List<PurifyDevice.FilterInfo> logInfoList) {
        super(R.layout.layout_purify_filterinfo_item, logInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurifyDevice.FilterInfo item) {
        helper.setText(R.id.tv_item_name, String.format(helper.itemView.getContext().getString(R.string.filterTip), item.getName(), item.getLife(), item.getLifeAll()));
        ((TextView) helper.getView(R.id.tv_item_name)).setTextSize(16);
    }
}
