package com.jalnedex.smart.modules.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.smart.AppStart;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.manager.HomeMateManager;
import com.symevel.business.utils.SPUtils;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * What the screens before Main leave behind (terms agreed, account registered and logged in to the SDK and the
 * backend, one family), then Main opened as the login screen opens it. One session a test JVM: the SDK keeps its
 * threads and connection in statics.
 */
public final class MainSession {

    private static boolean started;

    private MainSession() {
    }

    /** Registers and logs in phone with one family; returns the family's id. */
    public static String loggedInWithFamily(String phone) {
        String userId = loggedIn(phone);
        AtomicReference<Object> family = new AtomicReference<>();
        FamilyApi.createFamily(userId, "我的家", (event, data) -> family.set(data));
        CloudSdk.waitFor(() -> family.get() != null);
        return ((Family) family.get()).getFamilyId();
    }

    /** Registers phone and logs it in to the SDK and the backend, without a family; returns the user's id. */
    public static String loggedIn(String phone) {
        start();
        CloudSdk.register(CloudServer.start().state(), phone, "123456");
        AtomicReference<Integer> login = new AtomicReference<>();
        // 登录界面记下的密码（切换家庭时用）
        BaseCache.putString("passwordHomeMate", "123456");
        new HomeMateModel().login(phone, MD5.encryptMD5("123456"), login::set);
        CloudSdk.waitFor(() -> login.get() != null);
        assertEquals(0, (int) login.get());
        AppStart.runStartedServices();
        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        AtomicReference<Integer> backend = new AtomicReference<>();
        UserModel userModel = new UserModel();
        userModel.register(phone, userId, (code, data, msg) -> userModel.login(phone, (code2, user, msg2) -> backend.set(code2)));
        CloudSdk.waitFor(() -> backend.get() != null);
        assertEquals(200, (int) backend.get());
        return userId;
    }

    /**
     * The stand-ins and the app as it is before its login screen (terms agreed, SDK set up); once a JVM. Returns the
     * cloud stand-in's state (a test registers a second account through the SDK after this).
     */
    public static CloudState start() {
        if (!started) {
            started = true;
            AppStart.startStandIns();
            SPUtils.keepShared("isUsed", true);
            MyApplication.getInstance().initTask();
        }
        return CloudServer.start().state();
    }

    /** Main as the login screen starts it, for an account without a family: after its queries have answered. */
    public static MainActivity openMainWithoutFamily() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        CloudSdk.idle(2000);
        return activity;
    }

    /** Main as the login screen starts it, once its family is loaded. */
    public static MainActivity openMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        CloudSdk.waitFor(() -> HomeMateManager.getInstance().getCurrentFamily() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of the app's last toast (CustomerToast shows its own view). */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(com.symevel.business.R.id.tv_content)).getText().toString();
    }
}
