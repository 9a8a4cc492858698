package com.jalnedex.smart.modules.main.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.AppStart;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.http.HomeHttpManager;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.utils.SPUtils;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * What the screens before Main leave behind (terms agreed, account registered and logged in to the SDK and the
 * backend, one family, the family chosen), then Main opened as the login screen opens it, and its tabs. One session a
 * test JVM: the SDK keeps its threads and connection in statics.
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

    /**
     * loggedInWithFamily(phone), the family made a home of the backend as the app's family creation makes it.
     * Returns the family's id.
     */
    public static String familyOnBackend(String phone) {
        String familyId = loggedInWithFamily(phone);
        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        AtomicReference<String> home = new AtomicReference<>();
        HomeHttpManager.getInstance().createHome("我的家", familyId, userId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String body) {
                home.set(body);
            }

            @Override
            public void onFailed(IOException e) {
                home.set(String.valueOf(e));
            }
        });
        CloudSdk.waitFor(() -> home.get() != null);
        return familyId;
    }

    /**
     * The SDK switched to the family as the app does when one is chosen (a login into the family, which loads its
     * tables and keeps them in step); returns the switch's result.
     */
    public static int switchFamily(String phone, String familyId) {
        AtomicReference<Integer> switched = new AtomicReference<>();
        FamilyApi.switchFamilyByMd5Password(phone, MD5.encryptMD5("123456"), familyId,
                event -> switched.set(event.getResult()));
        CloudSdk.waitFor(() -> switched.get() != null);
        return switched.get();
    }

    /** Registers phone and logs it in to the SDK and the backend, without a family; returns the user's id. */
    public static String loggedIn(String phone) {
        start();
        CloudSdk.register(CloudServer.start().state(), phone, "123456");
        AtomicReference<Integer> login = new AtomicReference<>();
        new HomeMateModel().login(phone, MD5.encryptMD5("123456"), login::set);
        CloudSdk.waitFor(() -> login.get() != null);
        assertEquals(0, (int) login.get());
        AppStart.runStartedServices();
        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        AtomicReference<Integer> backend = new AtomicReference<>();
        UserModel userModel = new UserModel();
        userModel.register(phone, userId, (code, data, msg) -> userModel.login(phone, (loginCode, user, loginMsg) -> backend.set(loginCode)));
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
        MainActivity activity = startMain().get();
        Screens.idle();
        return activity;
    }

    /** Main as the login screen starts it, once its family is loaded: its controller, to take it through its life. */
    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        CloudSdk.waitFor(() -> HomeMateManager.getInstance().getCurrentFamily() != null);
        return controller;
    }

    /** Main as the login opens it, on its Home tab. */
    public static MainActivity openHome() {
        MainActivity main = openMain();
        tab(main, 1);
        return main;
    }

    /** Opens Main's tab (0 community .. 3 mine) as the user taps it; returns its fragment. */
    public static Fragment tab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Screens.idle();
        ViewPager pager = main.findViewById(R.id.main_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }
}
