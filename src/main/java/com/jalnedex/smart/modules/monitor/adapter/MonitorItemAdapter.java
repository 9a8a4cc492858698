/*
 * Fills each monitor list row from a DeviceInfo with the device name and a status text. For online
 * devices the text depends on whether the device passes isAuthDeviceType with 23, and offline rows
 * always end up with the plain offline text.
 */
package com.jalnedex.smart.modules.monitor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ddclient.dongsdk.DeviceInfo;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class MonitorItemAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public MonitorItemAdapter(List<DeviceInfo> publicAccessDeviceList) {
        super(R.layout.layout_public_monitor_item, publicAccessDeviceList);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceInfo info) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_monitor_name, info.deviceName);
        // Four strings cover online or offline crossed with the result of the
        // isAuthDeviceType(info, 23) check.
        if (info.isOnline) {
            if (DeviceInfo.isAuthDeviceType(info, 23)) {
                holder.setText(R.id.tv_monitor_status, mContext.getString(R.string.authDeviceOnline));
            } else {
                holder.setText(R.id.tv_monitor_status, mContext.getString(R.string.withoutAuthDeviceOnline));
            }
        } else {
            if (DeviceInfo.isAuthDeviceType(info, 23)) {
                holder.setText(R.id.tv_monitor_status, mContext.getString(R.string.authDeviceOffline));
            } else {
                holder.setText(R.id.tv_monitor_status, mContext.getString(R.string.withoutAuthDeviceOffline));
            }
        }
        // This runs after the branches above, so an offline row finally shows R.string.offline in
        // place of the text those branches set.
        if (!info.isOnline) {
            holder.setText(R.id.tv_monitor_status, context.getString(R.string.offline));
        }
        holder.setGone(R.id.iv_fullscreen, false);
    }


}
