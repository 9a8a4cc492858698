/*
 * Opens the common-devices picker from the MixPad centre and checks that the light starts
 * unticked. The light is ticked and saved, then the test goes back and reopens the picker, where
 * the light must be ticked and the curtain not. checked reads ticks from the BaseQuickAdapter's
 * data rather than from views, so it does not depend on which rows are laid out; other MixPad
 * tests in the package call it too.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.add.SelectDeviceFragment;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X4: the MixPad's common devices: none at first; the light ticked and saved, the MixPad shows it when asked again. */
@RunWith(RobolectricTestRunner.class)
public class MixPadShowDevicesTest {

    @Test
    public void choosesTheDevicesTheMixPadShows() {
        SmartSession session = SmartSession.withDevices("13800001115");
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        clickRow(fragment(centre, MixPadFragment.class).getView().findViewById(R.id.recyclerView), "常用设备");
        SelectDeviceFragment devices = fragment(centre, SelectDeviceFragment.class);
        RecyclerView list = devices.getView().findViewById(R.id.rv_select_devices);
        // The list fills after loading, so the light's row is waited for before any tick is read.
        CloudSdk.waitFor(() -> SmartSession.rowWith(list, "吊灯") != null);
        assertFalse(checked(list, "吊灯"));

        clickRow(list, "吊灯");
        toolbarRight(devices);
        CloudSdk.waitFor(() -> "设置成功".equals(Screens.toast()));
        // 重新打开：MixPad 显示吊灯
        devices.getView().findViewById(R.id.toolbar_left_item).performClick();
        idle();
        clickRow(fragment(centre, MixPadFragment.class).getView().findViewById(R.id.recyclerView), "常用设备");
        // A new picker is looked up after reopening, so the earlier list variable is not used for
        // the second check.
        RecyclerView again = fragment(centre, SelectDeviceFragment.class).getView().findViewById(R.id.rv_select_devices);
        CloudSdk.waitFor(() -> SmartSession.rowWith(again, "吊灯") != null && checked(again, "吊灯"));
        assertFalse(checked(again, "窗帘"));
    }

    /**
     * Walks the adapter's items in order and returns the tick of the first item whose name
     * matches, so when two items share a name only the first counts. Every item is cast to
     * ListItem, so an item of another type fails with ClassCastException.
     */
    static boolean checked(RecyclerView list, String name) {
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (name.equals(((ListItem<?>) item).getName())) {
                return ((ListItem<?>) item).isCheck();
            }
        }
        // A missing row fails the check outright, so an absent device is never taken for an
        // unticked one.
        throw new AssertionError("no row " + name);
    }
}
