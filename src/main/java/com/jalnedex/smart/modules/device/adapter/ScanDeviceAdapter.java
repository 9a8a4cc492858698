/*
 * Lists devices found in a scan, each showing its name and a DeviceTool icon set as the background
 * of the image view.
 */
package com.jalnedex.smart.modules.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class ScanDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public ScanDeviceAdapter(List<Device> deviceList) {
        super(R.layout.layout_scan_device_item, deviceList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(com.symevel.business.R.id.tv_device_name, item.getDeviceName());
        helper.setBackgroundRes(R.id.iv_device_icon, DeviceTool.getDeviceIcon(item));
    }
}
