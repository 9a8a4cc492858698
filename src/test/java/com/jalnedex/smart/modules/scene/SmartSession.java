package com.jalnedex.smart.modules.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * A logged-in account with one family, a hub with a light, a dimmable light, a curtain, an AC and a motion sensor,
 * and two MixPads (each a hub reporting itself as a device of type 114); then Main and its Smart tab.
 */
public final class SmartSession {

    public String familyId;
    public String hubUid;
    public String light;
    public String dimmer;
    public String curtain;
    public String ac;
    public String sensor;
    public String[] mixPads = new String[2];
    public CloudState cloud;
    public MainActivity main;

    private SmartSession() {
    }

    /** Logs in with a family and puts the hardware into it; waits until the SDK has loaded the devices. */
    public static SmartSession withDevices(String phone) {
        SmartSession session = new SmartSession();
        session.familyId = MainSession.loggedInWithFamily(phone);
        session.cloud = CloudServer.start().state();
        session.hubUid = "hub" + phone;
        try {
            JSONArray devices = new JSONArray()
                    .put(device("light" + phone, "吊灯", 1, "light", 1))
                    .put(device("dimmer" + phone, "调光灯", 0, "dimmer", 1))
                    .put(device("curtain" + phone, "窗帘", 34, "curtain", 0))
                    .put(device("ac" + phone, "空调", 142, "ac", 1))
                    .put(device("sensor" + phone, "人体传感器", 26, "sensor", 0))
                    .put(device("ct" + phone, "色温灯", 38, "ctlight", 1))
                    .put(device("floor" + phone, "地暖", 112, "floorheating", 1))
                    .put(device("fresh" + phone, "新风", 108, "freshair", 1));
            session.cloud.addHub(session.familyId, session.hubUid, "hub", devices);
            for (int i = 0; i < 2; i++) {
                String uid = "mixpad" + i + phone;
                session.cloud.addHub(session.familyId, uid, "mixpad", new JSONArray()
                        .put(device("mp" + i + phone, "MixPad" + (i + 1), 114, "mixpad", 0)));
                session.mixPads[i] = "mp" + i + phone;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MainSession.switchFamily(phone, session.familyId);
        session.light = "light" + phone;
        session.dimmer = "dimmer" + phone;
        session.curtain = "curtain" + phone;
        session.ac = "ac" + phone;
        session.sensor = "sensor" + phone;
        return session;
    }

    private static JSONObject device(String id, String name, int type, String model, int value1) throws JSONException {
        return new JSONObject().put("deviceId", id).put("deviceName", name).put("deviceType", type)
                .put("extAddr", id).put("endpoint", 1).put("model", model).put("value1", value1);
    }

    /** Opens Main and waits for the devices to be loaded. */
    public SmartSession openMain() {
        main = MainSession.openMain();
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getDevice(mixPads[1]) != null
                && DeviceDao.getInstance().getDevice(sensor) != null);
        return this;
    }

    /** Opens Main, its Mine tab and the MixPad row: the MixPad centre. */
    public Activity openMixPadCentre() {
        openMain();
        MainSession.tab(main, 3);
        Fragment mine = fragment(main, com.jalnedex.smart.modules.mine.MineFragment.class);
        clickRow(mine.getView().findViewById(R.id.rv_mine), "炫音盘");
        return Screens.next(main, com.jalnedex.smart.modules.mixpad.view.MixPadActivity.class);
    }

    /** Opens Main and its Smart tab (the third). */
    public SmartSession openSmartTab() {
        openMain();
        MainSession.tab(main, 2);
        return this;
    }

    /** The shown fragment of that class among the activity's (and their children's) fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        T found = null;
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                found = type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                found = child;
            }
        }
        return found;
    }

    /** The row view of a list at a position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** Clicks the row of a list that shows this text (the first such row). */
    public static void clickRow(RecyclerView list, String text) {
        View row = rowWith(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        Screens.click(row);
    }

    /** The row of a list that shows this text, or null. */
    public static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (Screens.hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** A finger put on a view 500 px high, moved to y and lifted (a vertical seek bar's drag). */
    public static void drag(View view, float y) {
        view.layout(0, 0, 100, 500);
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, y, 0));
        Screens.idle();
    }

    /** The toolbar's right item ("保存", "确定") of a page. */
    public static void toolbarRight(Fragment page) {
        Screens.click(page.getView().findViewById(R.id.toolbar_right_item));
    }

    /** Clicks the item of the add popup (TypePopup) that shows: 1 the first, 2 the second. */
    public static void popupItem(int item) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.click(popup.findViewById(item == 1 ? R.id.tv_type1 : R.id.tv_type2));
    }

    /** Confirms the latest dialog with the button of that id. */
    public static void confirm(int buttonId) {
        Screens.click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }
}
