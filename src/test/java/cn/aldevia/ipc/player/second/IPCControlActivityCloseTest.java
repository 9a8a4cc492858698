/*
 * Robolectric test that starts live play of one camera and closes the camera screen. It then waits
 * past one keep-alive period and checks that the platform's stream count for that camera is still
 * the single start made by the tap.
 */
package cn.aldevia.ipc.player.second;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.platform.PlatformServer;

/**
 * C7, the camera screen closed while a camera plays live: the stream is no longer kept alive on the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityCloseTest {

    @Test
    public void aClosedScreenNoLongerKeepsTheStreamAlive() {
        PlatformServer.Camera gate = IPCSession.platform().addProject("阳光花园").addCamera(1, "东门", null);
        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001414"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "东门");
        Screens.clickText(screen, "东门");
        CloudSdk.waitFor(IPCControlActivityTest.firstTile(screen)::isPlaying);
        Screens.close(page);
        // 保活每 15 秒请求一次
        CloudSdk.idle(16000);
        // The 16000 ms wait covers one full 15-second period, so a keep-alive still running after
        // close has had its chance to fire before this count is checked.
        assertEquals(1, gate.streams);
    }
}
