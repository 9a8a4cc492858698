/*
 * Lists devices that have a firmware upgrade available. Each row shows the list item's name and,
 * from its version info, the new version, the upgrade time and the description, plus an upgrade
 * button.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class DeviceUpgradeAdapter extends BaseQuickAdapter<ListItem<DeviceNewVersionInfo>, BaseViewHolder> {

    public DeviceUpgradeAdapter(List<ListItem<DeviceNewVersionInfo>> deviceList) {
        super(R.layout.layout_device_upgrade_item, deviceList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem<DeviceNewVersionInfo> item) {
        DeviceNewVersionInfo versionInfo = item.getItem();
        // The upgrade time goes through Long.valueOf and is then formatted with the
        // dateFormatYMDHMS pattern before it fills firmwareUpgradeTip2.
        String date = DateUtil.formatData(DateUtil.dateFormatYMDHMS, Long.valueOf(versionInfo.getUpgradeTime()));
        Context context = helper.itemView.getContext();
        helper.setText(com.symevel.business.R.id.tv_device_name, item.getName())
                .setText(R.id.tv_version, String.format(context.getString(R.string.firmwareUpgradeTip1), versionInfo.getNewVersion()))
                .setText(R.id.tv_version_date, String.format(context.getString(R.string.firmwareUpgradeTip2), date))
                .setText(R.id.tv_version_content, versionInfo.getDescription());
        // The upgrade button is a child click target handled by the adapter's child click
        // listener, and the reported position identifies which device's row was tapped.
        helper.addOnClickListener(R.id.btn_upgrade);
    }
}
