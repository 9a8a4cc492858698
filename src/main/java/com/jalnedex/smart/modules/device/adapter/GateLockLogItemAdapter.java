/*
 * Renders gate lock log rows in two styles, chosen by each item's type. Both types use the same
 * layout. Error rows get red status text and a red dot, and Normal rows get the regular text color
 * and a plain dot. Every row also shows its group name, its status text and its update time as
 * hours and minutes.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;

import java.util.List;

public class GateLockLogItemAdapter extends BaseMultiItemQuickAdapter<LogGroupMultiItem, BaseViewHolder> {

    /**
     * Item type values. They must match what each LogGroupMultiItem reports as its item type, and
     * both map to the same layout.
     */
    public static final int Normal = 0;
    public static final int Error = 1;

    public GateLockLogItemAdapter(List<LogGroupMultiItem> data) {
        super(data);
        addItemType(Normal, R.layout.layout_gatelock_log_item);
        addItemType(Error, R.layout.layout_gatelock_log_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogGroupMultiItem item) {
        int itemViewType = helper.getItemViewType();
        Context context = helper.itemView.getContext();
        if (itemViewType == Normal) {// 正常状态
            helper.setTextColor(R.id.tv_item_status, context.getResources().getColor(com.symevel.business.R.color.colorText));
            helper.setBackgroundRes(R.id.iv_sensor_log, R.drawable.icon_point);
        } else if (itemViewType == Error) {// 异常状态
            helper.setTextColor(R.id.tv_item_status, context.getResources().getColor(com.symevel.business.R.color.red));
            helper.setBackgroundRes(R.id.iv_sensor_log, R.drawable.icon_point_red);
        }
        // A null or empty group name is shown as blank text.
        helper.setText(R.id.tv_item_date, TextUtils.isEmpty(item.getGroupName()) ? "" : item.getGroupName());
        long updateTime = Long.valueOf(item.getStatusRecord().getUpdateTime());
        // The update time is cut to hours and minutes with the dateFormatHM pattern and shown in
        // its own time field.
        String updateDate = DateUtil.getStringByFormat(updateTime, DateUtil.dateFormatHM);
        helper.setText(R.id.tv_item_status, item.getStatusRecord().getText());
        helper.setText(R.id.tv_item_time, updateDate);
    }
}
