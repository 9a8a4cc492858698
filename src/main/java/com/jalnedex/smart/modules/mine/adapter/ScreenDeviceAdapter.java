/*
 * Draws Device rows in the gateway item layout on a fixed background colour. Each label joins the
 * room name and the device name with no separator, so "Kitchen" and "Lamp" read "KitchenLamp".
 */
package com.jalnedex.smart.modules.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class ScreenDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    public ScreenDeviceAdapter(List<Device> deviceList) {
        super(R.layout.layout_gateway_device_item, deviceList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.itemView.setBackgroundColor(0xfff5f4f8);
        helper.setText(R.id.tv_item_name, DeviceTool.getDeviceRoomName(item)+item.getDeviceName());
    }
}
