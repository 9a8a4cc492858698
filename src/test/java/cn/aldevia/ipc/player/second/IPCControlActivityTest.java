/*
 * Robolectric tests of the camera screen reached through the community monitor route, plus one
 * check of IPCRouteInterceptor. The main test puts two projects on the platform, links the user's
 * household to one, and checks that only that project's cameras are listed. It then plays one
 * camera live, stars it and toggles pause, and plays another camera from the playback tab.
 * firstTile, also used by the other tests in this package, finds the player view to tap and to
 * poll.
 */
package cn.aldevia.ipc.player.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.aldevia.ipc.player.IPCRouteInterceptor;
import cn.aldevia.router.BAInterceptorCallback;
import cn.aldevia.router.BARoute;

import com.jalnedex.smart.modules.device.rldevice.RLDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.ksyun.media.player.KSYTextureView;
import com.zenlavex.homemate.CloudSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.platform.PlatformServer;

/**
 * C7: the community's monitor route opens the camera screen with the community (project) of the user's household
 * and its cameras from the platform; a camera picked from the list plays live in the first tile and is starred as a
 * favourite; on the playback tab another camera picked opens a playback session on the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class IPCControlActivityTest {

    @Test
    public void showsTheCommunityCamerasAndPlaysOne() {
        PlatformServer platform = IPCSession.platform();
        PlatformServer.Project project = platform.addProject("阳光花园");
        // The space ids returned here feed later calls: building goes to house and lobby, and
        // house goes to the household.
        String building = project.addSpace(2, "1号楼", null);
        String house = project.addSpace(5, "101室", building);
        PlatformServer.Camera gate = project.addCamera(1, "东门", null);
        PlatformServer.Camera lobby = project.addCamera(2, "1号楼大堂", building);
        // A camera of a second project, which must never reach the list; this is checked once play
        // has started.
        platform.addProject("别的小区").addCamera(1, "别的大门", null);
        // Links the login phone to this project, so "阳光花园" is the project name waited for below.
        platform.addHousehold("13800001411", project.id, house);

        IPCControlActivity page = IPCSession.openMonitor(IPCSession.main("13800001411"));
        View screen = page.getWindow().getDecorView();
        RLDeviceSession.waitForText(screen, "阳光花园");
        RLDeviceSession.waitForText(screen, "东门");
        RLDeviceSession.waitForText(screen, "1号楼大堂");

        Screens.clickText(screen, "东门");
        // Waiting on the platform's stream count first means the tile is polled only after the
        // stream was requested.
        CloudSdk.waitFor(() -> gate.streams == 1);
        KSYTextureView tile = firstTile(screen);
        CloudSdk.waitFor(tile::isPlaying);
        assertEquals(null, Screens.findText(screen, "别的大门"));

        // 收藏：点一下画面，控制栏出来
        ((View) tile.getParent()).performClick();
        CloudSdk.idle(600);
        ImageView star = (ImageView) RLDeviceSession.findShown(screen, R.id.iv_favorite);
        Screens.click(star);
        // The selected drawable shows that the star tap marked the playing camera as a favourite.
        assertEquals(R.drawable.cn_aldevia_ipc_favorite_select, shadowOf(star.getDrawable()).getCreatedFromResId());

        // 暂停后按钮显示播放，再点一次显示暂停
        ImageView playPause = (ImageView) RLDeviceSession.findShown(screen, R.id.iv_play_pause);
        // Each click flips the icon: play means paused and pause means playing, so two clicks
        // return to the start.
        Screens.click(playPause);
        assertEquals(R.drawable.cn_aldevia_ipc_player_ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        Screens.click(playPause);
        assertEquals(R.drawable.cn_aldevia_ipc_player_ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // 回放
        Screens.clickText(screen, "回放");
        RLDeviceSession.waitForText(screen, "设备列表");
        Screens.clickText(screen, "设备列表");
        RLDeviceSession.waitForText(screen, "1号楼大堂");
        Screens.clickText(screen, "1号楼大堂");
        // lobby.playbacks counts the playback sessions opened on the platform for this camera.
        CloudSdk.waitFor(() -> lobby.playbacks == 1);
        KSYTextureView historyTile = firstTile(screen);
        CloudSdk.waitFor(historyTile::isPlaying);
        ((View) historyTile.getParent()).performClick();
        CloudSdk.idle(600);
        ImageView historyPlayPause = (ImageView) RLDeviceSession.findShown(screen, R.id.iv_play_pause);
        Screens.click(historyPlayPause);
        assertEquals(R.drawable.cn_aldevia_ipc_player_ic_play, shadowOf(historyPlayPause.getDrawable()).getCreatedFromResId());
    }

    /**
     * Routes "/ipc/player" with a non-numeric device_id and records each callback the interceptor
     * makes.
     */
    @Test
    public void playerRouteWithADeviceIdThatIsNoNumberIsInterrupted() {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", "cam-1");
        List<String> results = new ArrayList<>();
        new IPCRouteInterceptor().process(new BARoute("/ipc/player", params), new BAInterceptorCallback() {
            @Override
            public void onContinue(BARoute postcard) {
                results.add("continue");
            }

            @Override
            public void onInterrupt(Throwable exception) {
                results.add("interrupt");
            }
        });
        // Comparing the whole list proves there was exactly one callback, an interrupt, and no
        // continue.
        assertEquals(Collections.singletonList("interrupt"), results);
    }

    /** The first player tile that is shown. */
    static KSYTextureView firstTile(View view) {
        // isShown is true only when the view and every ancestor are visible and attached, so tiles
        // on a hidden tab are skipped.
        if (view instanceof KSYTextureView && view.isShown()) {
            return (KSYTextureView) view;
        }
        // The search is depth-first in child order, so the first match in the layout tree is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KSYTextureView found = firstTile(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no tile is shown; callers then fail with a NullPointerException on
        // first use.
        return null;
    }
}
