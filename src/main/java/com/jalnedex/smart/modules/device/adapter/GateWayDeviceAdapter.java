/*
 * Lists gateway devices by name on rows with alternating background colors.
 */
package com.jalnedex.smart.modules.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class GateWayDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public GateWayDeviceAdapter(List<Device> deviceList) {
        super(R.layout.layout_gateway_device_item, deviceList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        // Even positions (0, 2, 4…) get light grey 0xffF5F4F8 and odd positions get white. Both
        // branches set a color, so a recycled row never keeps its old stripe.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.itemView.setBackgroundColor(0xffF5F4F8);
        } else {
            helper.itemView.setBackgroundColor(0xffffffff);
        }

        helper.setText(R.id.tv_item_name, item.getDeviceName());
    }
}
