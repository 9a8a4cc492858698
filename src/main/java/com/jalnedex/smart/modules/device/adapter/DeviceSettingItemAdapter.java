/*
 * Lists devices with their name, room name and icon, with the room name and icon resolved through
 * DeviceTool.
 */
package com.jalnedex.smart.modules.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class DeviceSettingItemAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public DeviceSettingItemAdapter(List<Device> deviceList) {
        super(R.layout.layout_add_device_setting_item, deviceList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(com.symevel.business.R.id.tv_device_name, item.getDeviceName())
                .setText(R.id.tv_device_room, DeviceTool.getDeviceRoomName(item))
                .setImageResource(R.id.iv_device, DeviceTool.getDeviceIcon(item));
        // Makes the settings icon a child click target. Taps on it go to the adapter's item child
        // click listener, not the listener for the whole row.
        helper.addOnClickListener(R.id.iv_setting);
    }
}
