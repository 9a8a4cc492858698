/*
 * Renders camera alarm records as log rows. The date slot shows the alarm start time, and the
 * content line fills the logItemTip format string with that start time followed by the alarm name.
 */
package com.jalnedex.smart.modules.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.List;

public class CameraLogItemAdapter extends BaseQuickAdapter<EZAlarmInfo, BaseViewHolder> {

    public CameraLogItemAdapter(List<EZAlarmInfo> logInfoList) {
        super(R.layout.layout_sensor_log_divider_item, logInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EZAlarmInfo item) {
        helper.setText(R.id.tv_item_date, item.getAlarmStartTime());
        helper.setText(R.id.tv_item_content, String.format(mContext.getString(R.string.logItemTip), item.getAlarmStartTime(), item.getAlarmName()));
    }
}
