package com.jalnedex.smart.modules.device.rldevice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.symevel.business.http.OnResultCallBack;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;
import standin.backend.DeviceCalls;
import standin.camera.CameraCloudServer;

/**
 * The session before a camera or purifier job: logged in with one family that has a floor and a room "客厅" (made
 * with the SDK's requests) and is known to the backend (the app's own home call); the camera cloud's stand-in up.
 * Then Main, its Home tab, and a device card clicked as the user clicks it.
 */
public final class RLDeviceSession {

    public static String familyId;
    public static String roomId;
    private static String floorId;

    private RLDeviceSession() {
    }

    /** Logs in phone with a family that has the room "客厅"; the backend's bound-device calls to seed with. */
    public static DeviceCalls familyWithRoom(String phone) {
        CameraCloudServer.start();
        familyId = MainSession.loggedInWithFamily(phone);
        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        String userName = UserCache.getCurrentUserName(RuntimeEnvironment.getApplication());
        AtomicReference<Object> floor = new AtomicReference<>();
        HouseApi.addFloor("", "1楼", familyId, (event, data) -> floor.set(data == null ? event : data));
        CloudSdk.waitFor(() -> floor.get() != null);
        AtomicReference<Object> room = new AtomicReference<>();
        floorId = ((Floor) floor.get()).getFloorId();
        roomId = addRoom("客厅");
        AtomicReference<String> home = new AtomicReference<>();
        new HomeModel().createJalnedexFamily("我的家", familyId, userId, new OnResultCallBack<String>() {
            @Override
            public void onResult(String data) {
                home.set(data);
            }

            @Override
            public void onFailed(String message) {
                home.set("failed: " + message);
            }
        });
        CloudSdk.waitFor(() -> home.get() != null);
        return BackendServer.start().state().devices();
    }

    /** Another room on the family's floor (the SDK's request); returns its id. */
    public static String addRoom(String name) {
        AtomicReference<Object> room = new AtomicReference<>();
        HouseApi.createRoom(UserCache.getCurrentUserName(RuntimeEnvironment.getApplication()), name, floorId, 0,
                (event, data) -> room.set(data == null ? event : data));
        CloudSdk.waitFor(() -> room.get() != null);
        return ((Room) room.get()).getRoomId();
    }

    /** The status ("1" online, "0" offline) the backend lists a bound device with. */
    public static String backendStatus(String serialOrSn) {
        return BackendServer.start().state().devices().device(serialOrSn).optString("status");
    }

    /** Main, then its Home tab ("家居"). */
    public static MainActivity openHome() {
        MainActivity main = MainSession.openMain();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the card of the named device on the Home tab; returns the intent of the screen it starts. */
    public static Intent clickCard(Activity main, String name) {
        AtomicReference<View> card = new AtomicReference<>();
        CloudSdk.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            card.set(findCard(main.getWindow().getDecorView(), name));
            return card.get() != null;
        });
        card.get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no screen opened from the card " + name, intent);
        return intent;
    }

    /** Opens the activity that an intent names, as Android would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View findCard(View view, String name) {
        if (view instanceof RecyclerView && view.getId() == R.id.rv_devices && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), name)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findCard(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The system brings up the surfaces of the screen (what a window does once it is laid out). */
    public static void surfacesUp(View view) {
        if (view instanceof SurfaceView) {
            SurfaceView surface = (SurfaceView) view;
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                surfacesUp(group.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the main looper runs (ButterKnife takes one click a frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view with this id (the screen's own toolbar when fragments stack). */
    public static void clickShown(View root, int id) {
        View view = findShown(root, id);
        assertNotNull("no shown view " + root.getResources().getResourceEntryName(id), view);
        click(view);
    }

    public static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks what shows this text: the nearest view that takes clicks (a listener, or clickable like a tab), the text itself or one around it. */
    public static void clickText(View root, String text) {
        View view = findClickableText(root, text);
        if (view == null) {
            view = findText(root, text);
        }
        assertNotNull("nothing shows " + text + " in " + dump(root), view);
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item showing this text in the latest dialog. */
    public static void clickInDialog(String text) {
        // 对话框的窗口在下一帧布局
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Robolectric gives a window placed low on the screen (lp.y) only what is left below it; a phone keeps the
        // dialog on screen at its full height: lay it out so
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        clickText(decor, text);
    }

    /** The shown view with this text that takes clicks itself (a button), or null. */
    private static View findClickableText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && view.hasOnClickListeners()
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickableText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this text, or null. */
    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows this text; fails with what it shows. */
    public static void waitForText(View root, String text) {
        for (int i = 0; findText(root, text) == null; i++) {
            if (i >= 200) {
                throw new AssertionError("no " + text + " in " + dump(root));
            }
            CloudSdk.idle(50);
        }
    }

    /** The texts under a view, for failure messages. */
    static String dump(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName()).append(view.isShown() ? "" : "(hidden)");
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            out.append("{items=").append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    .append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('}');
        }
        if (view instanceof TextView) {
            out.append('"').append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            out.append('[');
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(dump(group.getChildAt(i))).append(' ');
            }
            out.append(']');
        }
        return out.toString();
    }

    /** The text of the app's last toast, or null before any. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : MainSession.latestToastText();
    }

    /** Whether the view shows this text (itself or a view inside it). */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
