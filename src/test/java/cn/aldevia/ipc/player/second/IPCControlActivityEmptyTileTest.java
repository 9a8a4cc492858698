/*
 * Robolectric test that taps the first tile before any camera is picked, then taps the star in the
 * control bar. It checks that the star keeps its unselected drawable and that the screen does not
 * finish.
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

/**
 * C7, a tile that shows no camera yet: tapped, its control bar comes up; its star stays off and the screen stays
 * open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityEmptyTileTest {

    @Test
    public void theStarOfAnEmptyTileDoesNothing() {
        IPCSession.platform().addProject("翠湖小区").addCamera(1, "南门", null);
        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001416"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "南门");

        // 点一下还没有画面的窗口，控制栏出来，再点收藏
        ((View) IPCControlActivityTest.firstTile(screen).getParent()).performClick();
        // firstTile must find a shown tile here; a null result would make getParent throw before
        // anything is tapped.
        CloudSdk.idle(600);
        ImageView star = (ImageView) RLDeviceSession.findShown(screen, R.id.iv_favorite);
        Screens.click(star);
        // getCreatedFromResId reports which drawable resource the star's image was created from,
        // so this shows the click did not switch it to the selected icon.
        assertEquals(R.drawable.cn_aldevia_ipc_favorite_unselect, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertFalse(page.isFinishing());
    }
}
