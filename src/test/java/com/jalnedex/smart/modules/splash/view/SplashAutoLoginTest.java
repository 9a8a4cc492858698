/*
 * Saves an account through SplashScreens.savedAccount and gives it a family through FamilyApi,
 * waiting for the callback. Only then is SplashActivity launched, and routed must report
 * MainActivity as the screen it goes to without any user input.
 */
package com.jalnedex.smart.modules.splash.view;

import static com.jalnedex.smart.modules.splash.view.SplashScreens.routed;
import static com.jalnedex.smart.modules.splash.view.SplashScreens.savedAccount;
import static org.junit.Assert.assertEquals;

import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.CloudState;

/** A2: a later start logs in by itself with the saved account and opens Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashAutoLoginTest {

    @Test
    public void savedAccountLogsInAndOpensMain() {
        CloudState cloud = MainSession.start();
        savedAccount(cloud, "13800000201");
        AtomicReference<BaseEvent> created = new AtomicReference<>();
        // The family is created under the saved user's id before the splash starts, so the account
        // has a family when it logs in.
        FamilyApi.createFamily(UserCache.getCurrentUserId(RuntimeEnvironment.getApplication()), "我的家",
                (event, family) -> created.set(event));
        CloudSdk.waitFor(() -> created.get() != null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), routed(splash));
    }
}
