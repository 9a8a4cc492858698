package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnedex.smart.AppStart;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * The session of the adding jobs: the account logged in with one family, its hubs put in as they would report
 * themselves, Main on its Home tab, and the steps a user takes there (the add button's popup, a typed "scan").
 */
public final class AddDeviceSession {

    /** The uid of the seeded MixPad. */
    public static final String MIXPAD_UID = "mixpad000001";

    public final String familyId;
    public MainActivity main;

    private AddDeviceSession(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Logged in with one family, switched to it as the app does after creating a family (a login into the family,
     * which loads its data and keeps it in step).
     */
    public static AddDeviceSession loggedIn(String phone) {
        String familyId = MainSession.loggedInWithFamily(phone);
        assertEquals(0, MainSession.switchFamily(phone, familyId));
        AppStart.runStartedServices();
        return new AddDeviceSession(familyId);
    }

    /** A MixPad (device type 114) joins the family, as it reports itself. */
    public void addMixPad() throws Exception {
        addHub(MIXPAD_UID, "mixpad", new JSONArray().put(mixPad()));
    }

    /** The MixPad's own device row (fields of the Device bo). */
    public static JSONObject mixPad() throws Exception {
        return new JSONObject().put("deviceName", "MixPad").put("deviceType", 114).put("appDeviceId", 0)
                .put("extAddr", MIXPAD_UID).put("endpoint", 0).put("model", "mixpad");
    }

    /** A hub joins the family with the devices it reports (fields of the Device bo); waits until the app has them. */
    public void addHub(String uid, String model, JSONArray devices) throws Exception {
        CloudServer.start().state().addHub(familyId, uid, model, devices);
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getAllDevicesOrderDeviceType(uid).size() >= devices.length());
    }

    /** Main as the login opens it, on its Home tab. */
    public MainActivity openHome() {
        main = MainSession.openHome();
        return main;
    }

    /** Home's add button, then the popup's item ("扫一扫" or "手动添加"). */
    public void homeAdd(String item) {
        ViewPager pager = main.findViewById(R.id.main_pager);
        View home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Screens.click(home.findViewById(R.id.iv_add));
        View popup = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.findViewById(R.id.tv_type1) != null) {
                popup = root;
            }
        }
        assertNotNull("add popup", popup);
        Screens.clickText(popup, item);
    }

    /** The scan dialog (no camera here: the code is typed), its code entered and confirmed. */
    public static void scan(String code) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("scan dialog", dialog);
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(code);
        Screens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
