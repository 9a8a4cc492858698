/*
 * Robolectric test that switches to the playback tab without picking a recording and shows the
 * control bar by tapping the first tile. It then presses speed-up and the star, and passes when
 * the star keeps its unselected drawable and the screen is still open.
 */
package cn.aldevia.ipc.player.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.platform.PlatformServer;

/**
 * C7, the playback tab before a recording is picked: the control bar's speed and star buttons do nothing, and the
 * screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityPlaybackControlsTest {

    @Test
    public void controlsWaitForARecording() {
        PlatformServer platform = IPCSession.platform();
        platform.addProject("翠湖小区").addCamera(1, "南门", null);

        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001413"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "南门");
        Screens.clickText(screen, "回放");
        // Waiting for "设备列表" lets the playback tab appear before its tile is searched for, since
        // firstTile skips tiles that are not shown.
        RLDeviceSession.waitForText(screen, "设备列表");

        // 点一下画面，控制栏出来
        ((View) IPCControlActivityTest.firstTile(screen).getParent()).performClick();
        CloudSdk.idle(600);
        // Speed-up has no assert of its own; the final isFinishing check covers it, along with the
        // star.
        Screens.click(RLDeviceSession.findShown(screen, R.id.iv_speed_up));
        ImageView star = (ImageView) RLDeviceSession.findShown(screen, R.id.iv_favorite);
        Screens.click(star);
        assertEquals(R.drawable.cn_aldevia_ipc_favorite_unselect, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertFalse(page.isFinishing());
    }
}
