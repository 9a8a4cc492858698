/*
 * Certifies a family for PROJECT on the backend and then builds the same project on the camera
 * platform. That project has a building, a house in it, one camera at project level and one in the
 * building; a second project gets its own camera. The phone is registered as a household of that
 * house. The "公共监控" tile must open IPCControlActivity, which lists the project and both of its
 * cameras but not the other project's camera.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.aldevia.ipc.player.second.IPCControlActivity;
import cn.aldevia.restful.XLinkDataRepo;

import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.platform.PlatformServer;

/**
 * C7: for a certified ("virtual") house the Community tab's "公共监控" tile opens the monitor route, whose camera
 * screen shows the household's project and its cameras from the camera platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CommunityFragmentMonitorTest {

    @Test
    public void monitorTileShowsTheProjectCameras() {
        String phone = "13800001306";
        CommunityScreens.certifiedFamily(phone);
        // 平台上同一个小区：这户人家和小区的摄像头
        PlatformServer platform = PlatformServer.start();
        PlatformServer.Project project = platform.addProject(CommunityScreens.PROJECT);
        String building = project.addSpace(2, "1号楼", null);
        // The house is created under the building's id, and addHousehold ties the phone to that
        // house inside this project.
        String house = project.addSpace(5, "101", building);
        project.addCamera(1, "小区东门", null);
        project.addCamera(2, "1号楼大堂", building);
        // This camera belongs to a different project; the assertNull at the end makes sure the
        // screen leaves it out.
        platform.addProject("别的小区").addCamera(1, "别的大门", null);
        platform.addHousehold(phone, project.id, house);
        MainActivity main = MainSession.openMain();
        // The tile is clicked only once XLinkDataRepo holds an access token, so the camera screen
        // opens after the platform has answered Main.
        CloudSdk.waitFor(() -> XLinkDataRepo.getInstance().getAccessToken() != null);
        CommunityFragment tab = CommunityScreens.communityTab(main);

        shadowOf(Looper.getMainLooper()).idle();
        // tile() searches only the grid's child views, which exist only for items laid out in
        // view. The tall screen in @Config gives the grid room for them.
        CommunityScreens.tile(tab, "公共监控").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the application's queue, not Main's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IPCControlActivity.class.getName(), next.getComponent().getClassName());
        IPCControlActivity page = Screens.open(IPCControlActivity.class, next);
        View screen = page.getWindow().getDecorView();
        // Each text is polled because the camera list arrives after the screen opens.
        RLDeviceSession.waitForText(screen, CommunityScreens.PROJECT);
        RLDeviceSession.waitForText(screen, "小区东门");
        RLDeviceSession.waitForText(screen, "1号楼大堂");
        assertNull(Screens.findText(screen, "别的大门"));
    }
}
