package cn.aldevia.ipc.player.second;

import cn.aldevia.restful.XLinkDataRepo;

import com.jalnedex.smart.manager.XLinkManager;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import java.util.HashMap;
import java.util.Map;

import standin.platform.PlatformServer;

/**
 * The session before C7: the camera platform's stand-in up (before anything reads its address), logged in, Main
 * open and its platform sign-in done; then the community's monitor route opened as its tile opens it.
 */
final class IPCSession {

    private IPCSession() {
    }

    static PlatformServer platform() {
        return PlatformServer.start();
    }

    /** Logs in phone and opens Main; returns it once the platform has handed out its access token. */
    static MainActivity main(String phone) {
        MainSession.loggedInWithFamily(phone);
        MainActivity main = MainSession.openMain();
        CloudSdk.waitFor(() -> XLinkDataRepo.getInstance().getAccessToken() != null);
        return main;
    }

    /** The monitor tile's route with its parameter, and the camera screen it opens. */
    static IPCControlActivity openMonitor(MainActivity main) {
        Map<String, Object> params = new HashMap<>();
        params.put("allow_shared", true);
        XLinkManager.getInstance().openH5Router(main, "/app/ipc/mainPage", params);
        return Screens.next(main, IPCControlActivity.class);
    }
}
