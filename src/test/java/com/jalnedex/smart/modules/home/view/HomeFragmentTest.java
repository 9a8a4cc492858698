/*
 * Exercises the Home tab on a HomeSession with two rooms and seeded devices. Device events are
 * pushed into the cloud state: a report, a hub going offline, a device leaving. The test waits for
 * each card to reflect the change. control and status read a card's state and return 0 or null
 * when the card is missing, so they can be polled inside CloudSdk.waitFor. The last steps open the
 * family screen and come back through HomeSession.backFrom, then check that both rebuilt room
 * pages show their devices again.
 */
package com.jalnedex.smart.modules.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * H1: the Home tab shows the family's rooms as tabs and each room's devices with their state; a device's report
 * (42) changes its card, the hub going offline (53) greys the cards, a device that left (162) is gone; back from the
 * family screen, the rebuilt room pages show their devices.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void roomsAndLiveDeviceCards() throws Exception {
        HomeSession s = HomeSession.open("13800000901");

        TabLayout tabs = s.home.getView().findViewById(R.id.tab_room);
        // The tabs follow the order in which the session created the rooms.
        assertEquals(2, tabs.getTabCount());
        assertEquals("客厅", tabs.getTabAt(0).getText().toString());
        assertEquals("卧室", tabs.getTabAt(1).getText().toString());
        for (String name : new String[]{"客厅灯", "彩光灯", "色温灯", "客厅窗帘", "中央空调", "格力空调", "地暖", "新风"}) {
            assertNotNull(name, s.card(name));
        }
        // The sensor is seeded in room 1, so it must not appear on room 0's tab.
        assertNull(s.card("温湿度"));
        // A light that has not reported yet starts with the closed icon.
        assertEquals(R.drawable.icon_device_close, control(s, "客厅灯"));

        // 灯在墙上的开关打开了：卡片随上报变为开
        s.cloud.devices().report(s.familyId, s.deviceIds.get("客厅灯"), 0, 0, 0, 0);
        // The report arrives asynchronously, so the icon is polled until it switches to the open
        // drawable.
        CloudSdk.waitFor(() -> control(s, "客厅灯") == R.drawable.icon_device_open);

        // 主机离线：卡片显示离线
        s.cloud.devices().online(s.familyId, s.uid, null, false);
        // The hub going offline must grey every card, so a second device in the same room is
        // checked as well.
        CloudSdk.waitFor(() -> "离线".equals(status(s, "客厅灯")));
        assertEquals("离线", status(s, "地暖"));

        // 卧室：传感器的卡片；设备被移出主机后卡片消失
        s.selectRoom(1);
        CloudSdk.waitFor(() -> s.card("温湿度") != null);
        assertNotNull(s.card("无线开关"));
        s.cloud.devices().deviceLeft(s.familyId, s.deviceIds.get("无线开关"));
        // The left device's card must vanish while the sensor in the same room stays.
        CloudSdk.waitFor(() -> s.card("无线开关") == null);
        assertNotNull(s.card("温湿度"));

        // 家庭按钮 → 返回：房间页重建两次（回到前台、家庭页关闭），其间设备列表的应答还在路上
        s.home.getView().findViewById(R.id.btn_add_home).performClick();
        // backFrom replays Android's order: the family screen pauses, Main resumes, then the
        // family screen is destroyed. The room pages rebuild while the device list reply may still
        // be in flight.
        s.backFrom(Robolectric.buildActivity(FamilyActivity.class, shadowOf(s.main).getNextStartedActivity()).setup());
        CloudSdk.waitFor(() -> s.card("温湿度") != null);
        s.selectRoom(0);
        CloudSdk.waitFor(() -> s.card("客厅灯") != null);
    }

    /**
     * Returns the resource id the control icon's drawable was created from, or 0 when the card,
     * the icon or its drawable is missing.
     */
    static int control(HomeSession s, String name) {
        View card = s.card(name);
        ImageView control = card == null ? null : card.findViewById(R.id.iv_control);
        return control == null || control.getDrawable() == null ? 0
                : shadowOf(control.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the card's status text, or null when the card is not on the tab shown; the card must
     * contain tv_device_status.
     */
    static String status(HomeSession s, String name) {
        View card = s.card(name);
        return card == null ? null
                : ((TextView) card.findViewById(com.symevel.business.R.id.tv_device_status)).getText().toString();
    }
}
