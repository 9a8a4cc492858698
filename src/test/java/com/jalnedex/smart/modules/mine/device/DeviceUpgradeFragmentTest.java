/*
 * Follows a firmware upgrade from a device's card. The cloud is given version "2.1.0" for one
 * device of the HomeSession family, and the settings list must show it. The "固件升级" (firmware
 * upgrade) row then swaps in DeviceUpgradeFragment inside the same settings activity, and its
 * upgrade button must remove that fragment and show the "升级成功" (upgrade succeeded) toast. Each
 * step polls with CloudSdk.waitFor because the answers arrive later.
 */
package com.jalnedex.smart.modules.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.detail.DevicePages;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D26 (= Mi10): a device's settings show the new firmware the cloud holds for it (275); its upgrade page lists it
 * and upgrades it (76).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpgradeFragmentTest {

    @Test
    public void newFirmwareIsInstalled() throws Exception {
        HomeSession s = HomeSession.open("13800000922");
        // The format pads 2 to eight digits: "00158d00" followed by "00000002" gives
        // "00158d0000000002".
        String extAddr = String.format("00158d00%08d", 2);
        s.cloud.devices().firmware(s.familyId, s.uid, 0, extAddr, 11, "2.1.0");
        DeviceActivity page = s.openCard("彩光灯", DeviceActivity.class);
        DeviceSettingActivity settings = DevicePages.openSettings(page);
        RecyclerView rows = DevicePages.fragment(settings).getView().findViewById(R.id.rv_list);
        CloudSdk.waitFor(() -> HomeSession.shown(rows).contains("2.1.0"));

        DevicePages.tapRow(rows, "固件升级");
        // The row replaces the fragment instead of starting an activity, so the test polls the
        // current fragment's type.
        CloudSdk.waitFor(() -> DevicePages.fragment(settings) instanceof DeviceUpgradeFragment);
        RecyclerView versions = DevicePages.fragment(settings).getView().findViewById(R.id.recycleview);
        CloudSdk.waitFor(() -> HomeSession.shown(versions).contains("2.1.0"));
        // The device name beside the version shows which device the row upgrades.
        assertTrue(HomeSession.texts(versions).contains("彩光灯"));

        // Taps the upgrade button on the first row the list has laid out.
        versions.getChildAt(0).findViewById(R.id.btn_upgrade).performClick();
        // The upgrade fragment going away marks the end of the upgrade; only then is the toast
        // read.
        CloudSdk.waitFor(() -> !(DevicePages.fragment(settings) instanceof DeviceUpgradeFragment));
        assertEquals("升级成功", Screens.toast());
    }
}
