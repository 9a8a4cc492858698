/*
 * Binds each Device to a list row showing its name, a location line and an icon. The location
 * joins the floor name and the room name, with a fixed default room label when the room is
 * unnamed. The icon is looked up in the product configuration by device type, with a generic
 * device drawable as the fallback.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Device;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.ProductBean;

import java.util.List;

public class AddDeviceSettingAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public AddDeviceSettingAdapter(@Nullable List<Device> data) {
        super(R.layout.layout_add_device_setting_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        // An empty or null room name falls back to the fixed label, so the location line is never
        // blank.
        String roomName;
        if (!TextUtils.isEmpty(item.getRoomName())) {
            roomName = item.getRoomName();
        } else {
            roomName = "默认房间";
        }
        String deviceRoom;
        // Floor and room are joined with no separator, so floor "2F" and room "Bedroom" give
        // "2FBedroom".
        if (!TextUtils.isEmpty(item.getFloorName())) {
            deviceRoom = item.getFloorName() + roomName;
        } else {
            deviceRoom = roomName;
        }

        // A device type with no product entry leaves productBean null and takes the fallback
        // drawable.
        ProductBean productBean = HomeMateManager.getInstance().getProductConfigMap().get(item.getDeviceType());
        int resourceId;
        if (productBean != null) {
            resourceId = CommonUtil.getResourceId(helper.itemView.getContext(), productBean.getIcon());
        } else {
            resourceId = R.drawable.icon_device_base;
        }

        helper.setText(R.id.tv_device_name, item.getDeviceName())
                .setText(R.id.tv_device_room, deviceRoom)
                .setImageResource(R.id.iv_device, resourceId);
    }

}
