/*
 * Checks that a family with no floors opens device management on its empty hint: no hub or floor
 * is added, and "暂无设备" (no devices yet) must be the device list's first row.
 */
package com.jalnedex.smart.modules.mine.device;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mi9: a new family has no floors yet; its device list opens on the empty hint.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageNoFloorTest {

    @Test
    public void newFamilyListsNoDevice() {
        MainSession.loggedInWithFamily("13800001314");
        MainActivity main = MainSession.openMain();
        CommonFragmentActivity manage = FamilyScreens.mineRow(main, 3, CommonFragmentActivity.class);
        FamilyScreens.top(manage).findViewById(R.id.layout1).performClick();
        RecyclerView devices = FamilyScreens.top(manage).findViewById(R.id.rv_device);
        // Index 0 means the hint is the first row; there is no wait, so the hint must already be
        // there right after the click.
        assertEquals(0, FamilyScreens.rowWithText(devices, "暂无设备"));
    }
}
