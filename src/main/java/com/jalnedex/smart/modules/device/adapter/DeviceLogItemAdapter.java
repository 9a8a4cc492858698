/*
 * Renders grouped device status records as log rows. Each row shows its group name in the date
 * slot and a content line built from the record's update time and text.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;

import java.util.List;

public class DeviceLogItemAdapter extends BaseQuickAdapter<LogGroupMultiItem, BaseViewHolder> {

    public DeviceLogItemAdapter(List<LogGroupMultiItem> logInfoList) {
        super(R.layout.layout_sensor_log_divider_item, logInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogGroupMultiItem item) {
        // A null or empty group name is shown as blank text.
        helper.setText(R.id.tv_item_date, TextUtils.isEmpty(item.getGroupName()) ? "" : item.getGroupName());
        long updateTime = Long.valueOf(item.getStatusRecord().getUpdateTime());
        // Only hours and minutes of the update time are kept, using the dateFormatHM pattern;
        // logItemTip then receives that time first and the record text second.
        String updateDate = DateUtil.getStringByFormat(updateTime, DateUtil.dateFormatHM);
        helper.setText(R.id.tv_item_content, String.format(mContext.getString(R.string.logItemTip), updateDate, item.getStatusRecord().getText()));
    }
}
