/*
 * Opens the MixPad centre for a seeded session and goes from the home fragment's settings icon to
 * the settings list, then to the device information row. It checks two information rows, then
 * follows the sub-device row to the sub-device list.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X7: the MixPad's information page from its settings: its UID, its sub-device count, and the sub-device list. */
@RunWith(RobolectricTestRunner.class)
public class MixPadDeviceInfoFragmentTest {

    @Test
    public void showsTheMixPadsInformationAndSubDevices() {
        SmartSession session = SmartSession.withDevices("13800001122");
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        fragment(centre, MixPadFragment.class).getView().findViewById(R.id.iv_setting).performClick();
        // idle runs after the click so that the settings fragment is in place before it is looked
        // up.
        idle();
        RecyclerView rows = fragment(centre, MixPadSettingFragment.class).getView().findViewById(R.id.rv_list);
        SmartSession.clickRow(rows, "设备信息");
        MixPadDeviceInfoFragment info = fragment(centre, MixPadDeviceInfoFragment.class);
        assertNotNull(info);
        RecyclerView infoRows = info.getView().findViewById(R.id.rv_mixpad_infos);
        // Rows are found by their label and then checked for their value text: the UID is
        // "mixpad0" joined with the phone number, and this session's sub-device count is 0.
        assertTrue(Screens.hasText(SmartSession.rowWith(infoRows, "UID"), "mixpad013800001122"));
        assertTrue(Screens.hasText(SmartSession.rowWith(infoRows, "子设备"), "0"));

        SmartSession.clickRow(infoRows, "子设备");
        // Clicking the sub-device row is enough to bring up MixPadSubDeviceList; only its presence
        // is asserted, not its contents.
        assertNotNull(fragment(centre, MixPadSubDeviceList.class));
    }
}
