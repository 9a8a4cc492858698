package cn.aldevia.ipc.player.second;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * C7 for an account whose corporation has no community yet: the camera screen opens with an empty device list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityNoProjectTest {

    @Test
    public void opensWithoutAnyCommunity() {
        IPCSession.platform();
        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001415"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "全部区域");
        CloudSdk.idle(500);
        assertFalse(page.isFinishing());
    }
}
