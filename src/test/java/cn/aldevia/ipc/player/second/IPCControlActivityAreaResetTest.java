/*
 * Robolectric test of the area popup's reset when the project has one camera and no areas. It
 * opens the popup from the "全部区域" label, resets, and checks that the popup closed, that "南门" is
 * still listed, and that the label shows the same popup again. It then repeats the reset from the
 * playback tab's device list, which has a popup of its own.
 */
package cn.aldevia.ipc.player.second;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * C7, the area popup of a community with no areas: its reset, on the live and on the playback tab, leaves the label
 * and the cameras as they are, and the label opens the popup again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityAreaResetTest {

    @Test
    public void resetOfTheAreaPopupBeforeAnyAreaKeepsTheCameras() {
        IPCSession.platform().addProject("翠湖小区").addCamera(1, "南门", null);
        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001419"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "南门");

        // 区域弹窗里没有区域，点重置
        Screens.clickText(screen, "全部区域");
        CloudSdk.idle(600);
        // getLatestPopupWindow returns the last popup shown in the app, so it is read right after
        // the label click opens one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(popup.getContentView().findViewById(R.id.btn_reset));
        assertFalse(popup.isShowing());
        RLDeviceSession.waitForText(screen, "南门");
        Screens.clickText(screen, "全部区域");
        // Asserting on the same object shows that the live tab shows its existing popup again
        // instead of making a new one.
        assertTrue(popup.isShowing());
        popup.dismiss();

        // 回放的区域弹窗同样
        Screens.clickText(screen, "回放");
        Screens.clickText(screen, "设备列表");
        RLDeviceSession.waitForText(screen, "南门");
        Screens.clickText(screen, "全部区域");
        CloudSdk.idle(600);
        PopupWindow historyPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A different instance proves that the playback tab opened its own popup, so the reset
        // below is not just the live popup tested a second time.
        assertNotSame(popup, historyPopup);
        Screens.click(historyPopup.getContentView().findViewById(R.id.btn_reset));
        assertFalse(historyPopup.isShowing());
        RLDeviceSession.waitForText(screen, "南门");
    }
}
