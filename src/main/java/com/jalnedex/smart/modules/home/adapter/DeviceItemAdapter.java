/*
 * Binds each device tile on the home screen. A shared step sizes the tile and sets name, icon and
 * online state. Then, for items that wrap a Device, it reads the latest DeviceStatus from
 * DeviceStatusDao and fills the part for that item type. Type 1 tiles show an on/off icon and pass
 * taps to the OnDeviceControlListener, type 2 tiles show temperature and humidity, and type 3
 * tiles show alarm text and battery level. Types 5 and 6 get only the shared part, and taps are
 * dropped while no listener is set.
 */
package com.jalnedex.smart.modules.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.DeviceType;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.FloorHeatUtil;
import com.jalnedex.smart.modules.device.model.MultiDeviceItem;
import com.jalnedex.smart.widgets.BatteryView;

import java.util.List;

public class DeviceItemAdapter extends BaseMultiItemQuickAdapter<MultiDeviceItem, BaseViewHolder> {

    /**
     * Read when a switch icon is tapped, not at bind time, so setting it later still reaches rows
     * that are already bound.
     */
    public OnDeviceControlListener listener;

    public void setListener(OnDeviceControlListener listener) {
        this.listener = listener;
    }

    /**
     * Maps item type values to layouts; types 2 and 3 share the sensor layout and differ only in
     * how convert fills it.
     */
    public DeviceItemAdapter(List<MultiDeviceItem> data) {
        super(data);
        addItemType(1, R.layout.layout_device_list_switch_item);
        addItemType(2, R.layout.layout_device_list_sensor_item);
        addItemType(5, R.layout.layout_device_list_curtain_item);
        addItemType(3, R.layout.layout_device_list_sensor_item);
        addItemType(6, R.layout.layout_device_list_other_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiDeviceItem item) {
        int width = CommonUtil.getWidthPixels(helper.itemView.getContext());
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Sizes each tile from the screen width with integer math: on a 1080-pixel screen the
        // width is 1080*12/25 = 518 and the height is 518*2/3 = 345.
        layoutParams.width = width * 12 / 25;
        layoutParams.height = layoutParams.width * 2 / 3;
        helper.itemView.setLayoutParams(layoutParams);
        final int itemType = item.getItemType();
        // Offline tiles get the lighter text color and an offline status label, while online tiles
        // get black text and an empty status.
        helper.setText(com.symevel.business.R.id.tv_device_name, item.getDeviceName())
                .setBackgroundRes(R.id.iv_device, item.getIconId())
                .setTextColor(com.symevel.business.R.id.tv_device_status, item.isOnline() ? mContext.getResources().getColor(com.symevel.business.R.color.colorTextBlack) : mContext.getResources().getColor(com.symevel.business.R.color.colorText))
                .setTextColor(com.symevel.business.R.id.tv_device_name, item.isOnline() ? mContext.getResources().getColor(com.symevel.business.R.color.colorTextBlack) : mContext.getResources().getColor(com.symevel.business.R.color.colorText))
                .setText(com.symevel.business.R.id.tv_device_status, item.isOnline() ? "" : mContext.getString(R.string.offline));
        // Items whose device is not a Device skip all type-specific binding and keep only the
        // shared fields.
        if (item.getDevice() instanceof Device) {
            Device deviceTmp = (Device) item.getDevice();
            // The status may be null when none is stored, and each case below handles that
            // separately.
            DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(deviceTmp);
            switch (itemType) {
                case 1:
                    if (deviceStatus != null) {
                        // The control icon is visible only for online devices with a stored
                        // status; the else branch hides it when there is no status.
                        helper.setGone(R.id.iv_control, item.isOnline());
                        int watt = deviceStatus.getValue1();
                        // For this floor-heat type, FloorHeatUtil extracts an on/off value from
                        // value1 and the result is inverted into watt: an on/off of 1 gives watt 0
                        // and the open icon.
                        if (deviceTmp.getDeviceType() == DeviceType.YILIN_FLOOR_HEAT) {
                            if (FloorHeatUtil.getFloorHeatCurrentOnOff(deviceStatus.getValue1()) == 1) {
                                watt = 0;
                            } else {
                                watt = 1;
                            }
                        }
                        // For other switches value1 decides on its own: 1 shows the close icon,
                        // and any other value shows the open icon.
                        if (watt == 1) {
                            helper.setImageResource(R.id.iv_control, R.drawable.icon_device_close);
                        } else {
                            helper.setImageResource(R.id.iv_control, R.drawable.icon_device_open);
                        }

                        // Reattached on every bind, so a recycled view always targets its current
                        // row's device; the position is read at tap time through
                        // getAdapterPosition.
                        helper.itemView.findViewById(R.id.iv_control).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.controlSwitch(deviceTmp, helper.getAdapterPosition());
                                }
                            }
                        });
                    } else {
                        helper.setGone(R.id.iv_control, false);
                    }
                    break;

                case 2:
                    StringBuilder builder = new StringBuilder();
                    if (deviceStatus != null) {
                        builder.append(DateUtil.getStringByFormat(Long.valueOf(deviceStatus.getUpdateTime()), DateUtil.dateFormatHM));
                        builder.append(" ");
                        builder.append(mContext.getString(R.string.temp));
                        // value1 is in tenths of a degree, so 235 is shown as 23.5; humidity
                        // value2 is shown unscaled.
                        builder.append((float) deviceStatus.getValue1() / 10f);
                        builder.append(mContext.getString(R.string.tempUnit));
                        builder.append("  ");
                        builder.append(mContext.getString(R.string.humidity));
                        builder.append(deviceStatus.getValue2());
                        builder.append(mContext.getString(R.string.humidityUnit));
                    } else {
                        builder.append("");
                    }
                    helper.setGone(R.id.iv_battery, false);
                    helper.setText(R.id.tv_device_value, builder.toString());
                    break;
                case 3: {
                    StringBuilder sb = new StringBuilder();
                    boolean alert = false;
                    if (deviceStatus != null) {
                        int deviceType = deviceTmp.getDeviceType();

                        sb.append(DateUtil.getStringByFormat(Long.valueOf(deviceStatus.getUpdateTime()), DateUtil.dateFormatHM));
                        sb.append(" ");
                        // Alert text is added only when value1 is 1 and the type is 46, 56, 25 or
                        // 26. For 26, a value2 of 1 chooses "intruder still present" over
                        // "intrusion detected".
                        if (deviceStatus.getValue1() == 1) {
                            if (deviceType == 46) {
                                sb.append("检测到有人");
                                alert = true;
                            }
                            else if (deviceType == 56) {
                                sb.append("发生报警");
                                alert = true;
                            }
                            else if (deviceType == 25) {
                                sb.append("检测到有烟雾");
                                alert = true;
                            }
                            else if (deviceType == 26) {
                                if (deviceStatus.getValue2() == 1) {
                                    sb.append("检测到入侵的人一直存在");
                                } else {
                                    sb.append("检测到有人入侵");
                                }
                                alert = true;
                            }
                        }

                        //设备电量
                        if (item.isOnline() && deviceStatus.getValue3() == 1) {
                            helper.setGone(R.id.iv_battery, true);
                            BatteryView batteryView = helper.getView(R.id.iv_battery);
                            int level = deviceStatus.getValue4();
                            batteryView.setPower(level);
                            helper.setText(R.id.tv_battery, level + "%");

                        } else {
                            helper.setGone(R.id.iv_battery, false);
                            helper.setText(R.id.tv_battery, "");
                        }

                    } else {
                        helper.setGone(R.id.iv_battery, false);
                        helper.setText(R.id.tv_battery, "");
                    }
                    // The time prefix shows only together with an alert text; without an alert the
                    // value line is emptied.
                    helper.setText(R.id.tv_device_value, alert ? sb.toString() : "");
                    break;
                }

                default:
                    break;
            }
        }

    }

    public interface OnDeviceControlListener {
        /**
         * Called from the switch icon with the tile's Device and its adapter position at tap time.
         */
        void controlSwitch(Device deviceTmp, int position);

        void controlCurtain(Device deviceTmp, int value, int position);
    }
}
