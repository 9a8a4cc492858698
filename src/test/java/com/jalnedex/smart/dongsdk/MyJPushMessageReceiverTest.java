package com.jalnedex.smart.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.user.view.TestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A9: a push notification reaching the app's push service shows in the status bar; opening it goes through the
 * app's push receiver to the screen it names, showing the notification's title and content. The registration id JPush
 * sends the receiver becomes the push client's token.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverTest {

    @Test
    public void notificationShowsAndOpens() throws Exception {
        MainSession.loggedInWithFamily("13800001393");
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, MyPushService.class)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "社区通知")
                .putExtra("cn.jpush.android.ALERT", "明天上午停水")
                .putExtra("cn.jpush.android.EXTRA", "{}");
        Robolectric.buildService(MyPushService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("社区通知", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("明天上午停水", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), opened.getComponent().getClassName());
        TestActivity screen = Robolectric.buildActivity(TestActivity.class, opened).setup().get();
        assertEquals("Title : 社区通知  Content : 明天上午停水",
                ((TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    /** A registration id that JPush assigns after the push client started reaches the client's token listeners. */
    @Test
    public void laterRegistrationIdReachesTokenListeners() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> tokens = new ArrayList<>();
        PushClientFactory.getDefault().addTokenListener((type, token) -> tokens.add(token));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a9f3c2d11"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("1a0018970a9f3c2d11"), tokens);
    }
}
