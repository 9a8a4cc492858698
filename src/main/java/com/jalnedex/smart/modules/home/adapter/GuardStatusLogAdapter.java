/*
 * Shows guard status log entries in one fixed layout, one row per item, filled with the record's
 * formatted time, the group name and the record text.
 */
package com.jalnedex.smart.modules.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;

import java.util.List;

public class GuardStatusLogAdapter extends BaseQuickAdapter<LogGroupMultiItem, BaseViewHolder> {

    public GuardStatusLogAdapter(List<LogGroupMultiItem> data) {
        super(R.layout.layout_8r_guard_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogGroupMultiItem item) {
        // Each item needs a non-null status record, since both the time and the text are read from
        // it.
        helper.setText(R.id.tv_guard_time, DateUtil.formatDateTime(item.getStatusRecord().getTime()));
        helper.setText(R.id.tv_guard_device, item.getGroupName());
        helper.setText(R.id.tv_guard_content, item.getStatusRecord().getText());
    }
}
