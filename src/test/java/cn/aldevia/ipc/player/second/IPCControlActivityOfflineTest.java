package cn.aldevia.ipc.player.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.ksyun.media.player.KSYTextureView;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.platform.PlatformServer;

/**
 * C7, a platform call that fails: the platform refuses to start the stream of an offline camera; the tile stops
 * loading and plays nothing, while an online camera of the same list still plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityOfflineTest {

    @Test
    public void anOfflineCameraDoesNotPlay() {
        PlatformServer platform = IPCSession.platform();
        PlatformServer.Project project = platform.addProject("翠湖小区");
        PlatformServer.Camera parking = project.addCamera(1, "地库", null);
        parking.online = false;
        PlatformServer.Camera gate = project.addCamera(2, "南门", null);

        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001412"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "地库");

        Screens.clickText(screen, "地库");
        KSYTextureView tile = IPCControlActivityTest.firstTile(screen);
        CloudSdk.idle(1500);
        assertFalse(tile.isPlaying());
        assertEquals(0, parking.streams);

        Screens.clickText(screen, "南门");
        CloudSdk.waitFor(tile::isPlaying);
        assertEquals(1, gate.streams);
    }
}
