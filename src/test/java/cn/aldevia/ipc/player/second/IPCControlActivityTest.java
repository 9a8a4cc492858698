package cn.aldevia.ipc.player.second;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.platform.PlatformServer;

/**
 * C7: the community's monitor route opens the camera screen with the community (project) of the user's household
 * and its cameras from the platform; a camera picked from the list plays live in the first tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityTest {

    @Test
    public void showsTheCommunityCamerasAndPlaysOne() {
        PlatformServer platform = IPCSession.platform();
        PlatformServer.Project project = platform.addProject("阳光花园");
        String building = project.addSpace(2, "1号楼", null);
        String house = project.addSpace(5, "101室", building);
        PlatformServer.Camera gate = project.addCamera(1, "东门", null);
        project.addCamera(2, "1号楼大堂", building);
        platform.addProject("别的小区").addCamera(1, "别的大门", null);
        platform.addHousehold("13800001411", project.id, house);

        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001411"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "阳光花园");
        RLDeviceSession.waitForText(screen, "东门");
        RLDeviceSession.waitForText(screen, "1号楼大堂");

        RLDeviceSession.clickText(screen, "东门");
        CloudSdk.waitFor(() -> gate.streams == 1);
        assertEquals(null, RLDeviceSession.findText(screen, "别的大门"));
    }
}
