/*
 * Pushes a door-station call through MyPushService while Main is stopped, then checks the single
 * notification it posts and where tapping it leads. Before the push, Main must show a current
 * family and the device list cached by DongSDKProxy must be non-empty, so the call reaches an app
 * that already knows its devices. Main's earlier activity starts are drained, so the final check
 * reads only the intent that the notification sends.
 */
package com.jalnedex.smart.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.ddclient.dongsdk.DongSDKProxy;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.splash.view.SplashActivity;
import com.zenlavex.homemate.CloudSdk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A9: a door-station call pushed while the app is in the background (a pass-through message to the push service)
 * shows a call notification; opening it starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverCallTest {

    @Test
    public void callPushShowsANotification() throws Exception {
        MainSession.loggedInWithFamily("13800001394");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.buildIntent(app)).setup();
        CloudSdk.waitFor(() -> HomeMateManager.getInstance().getCurrentFamily() != null
                && !DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
        // the user leaves the app (Home key)
        main.pause().stop();
        // getNextStartedActivity removes each intent it returns. Emptying the queue here means the
        // check after the tap cannot pick up an activity that Main started during setup.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what Main started before: not this test's business
        }

        String call = "C1<门口机> <1号楼门口机> <8800020101>|1|1";
        // The call text goes in as a pass-through MESSAGE with a text content type rather than as
        // an ALERT. The TITLE given here is not what the notification shows: its title is asserted
        // to be the app's fixed one, and its text is the message verbatim.
        Intent push = new Intent(app, MyPushService.class)
                .putExtra("cn.jpush.android.MESSAGE", call)
                .putExtra("cn.jpush.android.TITLE", "呼叫")
                .putExtra("cn.jpush.android.CONTENT_TYPE", "text");
        // The service is built straight from the push intent and gets one start command with start
        // id 1. Idling the main looper afterwards runs what the service posted, including posting
        // the notification.
        Robolectric.buildService(MyPushService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("智能家居", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(call, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }
}
