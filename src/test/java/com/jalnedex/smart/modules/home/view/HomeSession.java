package com.jalnedex.smart.modules.home.view;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.AppStart;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceDao;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * A logged-in family with one floor and two rooms (客厅, 卧室) made through the SDK's room requests, and one hub
 * seeded in the cloud stand-in with one device of each type the Home tab and device pages serve; then Main with
 * its Home tab open.
 */
public final class HomeSession {

    /** Name, device type and room (0 客厅, 1 卧室) of each seeded device. */
    private static final Object[][] DEVICES = {
            {"客厅灯", 1, 0}, {"彩光灯", 19, 0}, {"色温灯", 38, 0}, {"客厅窗帘", 34, 0}, {"中央空调", 81, 0},
            {"格力空调", 153, 0}, {"地暖", 112, 0}, {"新风", 108, 0},
            {"人体感应", 26, 1}, {"温湿度", 22, 1}, {"情景面板", 63, 1}, {"六键面板", 132, 1}, {"无线开关", 16, 1},
            {"未知设备", 999, 1}};

    public final CloudState cloud = CloudServer.start().state();
    public String phone;
    public String familyId;
    public String floorId;
    public final String[] roomIds = new String[2];
    public String uid;
    /** Seeded device ids by name. */
    public final Map<String, String> deviceIds = new LinkedHashMap<>();
    public MainActivity main;
    private ActivityController<MainActivity> controller;
    public HomeFragment home;

    private HomeSession() {
    }

    /**
     * Logs in phone with its family, opens Main, makes the rooms, seeds the hub; then Main comes back to the front
     * and the user opens its Home tab.
     */
    public static HomeSession open(String phone) {
        HomeSession session = new HomeSession();
        session.phone = phone;
        session.familyId = MainSession.loggedInWithFamily(phone);
        ActivityController<MainActivity> controller = MainSession.startMain();
        session.main = controller.get();
        AppStart.runStartedServices();
        session.seed();
        // the user comes back to the app once the hub is set up: Main resumes and reads the new rooms
        controller.pause().resume();
        session.controller = controller;
        session.openHome();
        return session;
    }

    /** The screens above Main have closed: Main comes back to the front. */
    public void backToMain() {
        controller.pause().resume();
        Screens.idle();
    }

    /** Back on a screen that Main started, in Android's order: it pauses, Main comes back to the front, it is taken down. */
    public void backFrom(ActivityController<?> screen) {
        screen.get().finish();
        screen.pause();
        controller.pause().resume();
        screen.stop().destroy();
        Screens.idle();
    }

    /** The user leaves Main (Back) and the app opens it again, as the login screen does: Main reads all anew. */
    public void reopenMain() {
        controller.pause().stop().destroy();
        main = MainSession.openMain();
        openHome();
    }

    /** The rooms (through the SDK's requests) and the hub with its devices (the stand-in's seeding call). */
    private void seed() {
        floorId = ((Floor) CloudSdk.await(l -> HouseApi.addFloor(phone, "一楼", familyId, l))).getFloorId();
        String[] names = {"客厅", "卧室"};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            roomIds[i] = ((Room) CloudSdk.await(l -> HouseApi.createRoom(phone, name, floorId, 1, l))).getRoomId();
        }
        uid = "hub" + phone;
        try {
            JSONArray devices = new JSONArray();
            int n = 0;
            for (Object[] device : DEVICES) {
                n++;
                String deviceId = "dev" + phone + "_" + n;
                deviceIds.put((String) device[0], deviceId);
                devices.put(new JSONObject().put("deviceId", deviceId).put("deviceName", device[0])
                        .put("deviceType", device[1]).put("extAddr", String.format("00158d00%08d", n))
                        .put("endpoint", 1).put("model", "model" + device[1])
                        .put("roomId", roomIds[(int) device[2]]).put("value1", 1));
            }
            cloud.addHub(familyId, uid, "hub", devices);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // the stand-in's data-changed push makes the SDK load the hub and its devices
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getDeviceIds(uid).size() == DEVICES.length);
    }

    /** Clicks Main's Home tab. */
    private void openHome() {
        home = (HomeFragment) MainSession.tab(main, 1);
        CloudSdk.waitFor(() -> devices().getAdapter() != null && devices().getAdapter().getItemCount() > 1);
    }

    /** The device list of the room tab on show. */
    public RecyclerView devices() {
        ViewPager rooms = home.getView().findViewById(R.id.viewpager);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TabHomeDeviceFragment && fragment.getView() != null && fragment.isResumed()
                    && ((TabHomeDeviceFragment) fragment).getArguments().getInt("position") == rooms.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.rv_devices);
            }
        }
        return new RecyclerView(home.getContext());
    }

    /** The card of a device on the room tab on show, or null. */
    public View card(String name) {
        RecyclerView list = devices();
        Screens.layOut(list, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            android.widget.TextView title = child.findViewById(com.symevel.business.R.id.tv_device_name);
            if (title != null && name.equals(title.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** value1..value4 of a device's status as the stand-in holds it. */
    public int value(String name, int value) {
        try {
            return cloud.deviceStatus(familyId, deviceIds.get(name)).optInt("value" + value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** All texts a list (or other view) shows once laid out on a phone's screen, one a line. */
    public static String shown(View view) {
        Screens.layOut(view, 4000);
        return texts(view);
    }

    /** All texts shown under a view, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(texts(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Selects a room tab. */
    public void selectRoom(int index) {
        TabLayout tabs = home.getView().findViewById(R.id.tab_room);
        tabs.getTabAt(index).select();
        Screens.idle();
        CloudSdk.idle(300);
    }

    /** Taps a device's card and starts the activity it opens. */
    public <A extends FragmentActivity> A openCard(String name, Class<A> type) {
        View card = card(name);
        assertNotNull(name, card);
        Screens.click(card);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no screen opened for " + name, intent);
        return Screens.open(type, intent);
    }
}
