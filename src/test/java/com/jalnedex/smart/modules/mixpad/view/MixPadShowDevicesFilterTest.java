/*
 * Ticks a light in the common-devices picker, narrows the list to one category through the filter
 * dialog, then ticks the AC and saves. The picker is reopened from the centre, and both devices
 * must be ticked there. This shows that a tick made before filtering survives the filter and the
 * save. The tick state comes from MixPadShowDevicesTest.checked, which reads the adapter's data.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.add.SelectDeviceFragment;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** X4: the light ticked, the list narrowed to a category and the AC ticked; saved, the MixPad shows both. */
@RunWith(RobolectricTestRunner.class)
public class MixPadShowDevicesFilterTest {

    @Test
    public void keepsDevicesTickedBeforeAFilter() {
        SmartSession session = SmartSession.withDevices("13800001363");
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        clickRow(fragment(centre, MixPadFragment.class).getView().findViewById(R.id.recyclerView), "常用设备");
        SelectDeviceFragment devices = fragment(centre, SelectDeviceFragment.class);
        RecyclerView list = devices.getView().findViewById(R.id.rv_select_devices);
        CloudSdk.waitFor(() -> SmartSession.rowWith(list, "吊灯") != null);
        clickRow(list, "吊灯");
        // 筛选“暖通”，再勾空调
        Screens.click(devices.getView().findViewById(R.id.btn_select));
        // The filter button opens a dialog; ShadowDialog hands back the latest one, and its type
        // list holds the category row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(dialog.findViewById(R.id.rv_select_types), "暖通");
        // The AC is clicked in the same list view as the light, after the category is chosen.
        clickRow(list, "空调");
        toolbarRight(devices);
        CloudSdk.waitFor(() -> "设置成功".equals(Screens.toast()));

        devices.getView().findViewById(R.id.toolbar_left_item).performClick();
        idle();
        clickRow(fragment(centre, MixPadFragment.class).getView().findViewById(R.id.recyclerView), "常用设备");
        RecyclerView again = fragment(centre, SelectDeviceFragment.class).getView().findViewById(R.id.rv_select_devices);
        // Once the AC row is present and ticked, the light's tick is asserted at once; checked
        // throws if the light has no row.
        CloudSdk.waitFor(() -> SmartSession.rowWith(again, "空调") != null && MixPadShowDevicesTest.checked(again, "空调"));
        assertTrue(MixPadShowDevicesTest.checked(again, "吊灯"));
    }
}
