/*
 * Checks where the launcher goes when a saved account no longer logs in. The cloud registers the
 * account with one password, and the local user cache is given the MD5 of another. The launcher's
 * automatic login is then refused, and the test expects it to start LoginActivity.
 */
package com.jalnedex.smart.modules.splash.view;

import static com.jalnedex.smart.modules.splash.view.SplashScreens.routed;
import static org.junit.Assert.assertEquals;

import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudState;

/** A2: when the saved account no longer logs in, the launcher opens Login. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginFailTest {

    @Test
    public void failingLoginOpensLogin() {
        CloudState cloud = MainSession.start();
        CloudSdk.register(cloud, "13800000202", "secret1");
        // The cache gets the MD5 of "secret2", but the cloud knows "secret1", so the login made
        // from these saved credentials must fail.
        UserCache.saveUser(RuntimeEnvironment.getApplication(), "13800000202", MD5.encryptMD5("secret2"), true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // routed runs the main looper until the launcher has started some activity, then returns
        // that activity's class name.
        assertEquals(LoginActivity.class.getName(), routed(splash));
    }
}
