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

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;
import standin.backend.DeviceCalls;
import standin.camera.CameraCloudServer;

/**
 * The session before a camera or purifier job: logged in with one family that has a floor and a room "客厅" (made
 * with the SDK's requests) and is known to the backend (the app's own home call); the camera cloud's stand-in up.
 * Then a device card on Main's Home tab clicked as the user clicks it, and the camera screens' own texts and surfaces.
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
        familyId = MainSession.familyOnBackend(phone);
        AtomicReference<Object> floor = new AtomicReference<>();
        HouseApi.addFloor("", "1楼", familyId, (event, data) -> floor.set(data == null ? event : data));
        CloudSdk.waitFor(() -> floor.get() != null);
        floorId = ((Floor) floor.get()).getFloorId();
        roomId = addRoom("客厅");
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

    /** Clicks the card of the named device on the Home tab; returns the intent of the screen it starts. */
    public static Intent clickCard(Activity main, String name) {
        AtomicReference<View> card = new AtomicReference<>();
        CloudSdk.waitFor(() -> {
            Screens.idle();
            // a row of a shown device list that shows the name
            card.set(Screens.find(main.getWindow().getDecorView(), v -> v.getParent() instanceof RecyclerView
                    && ((View) v.getParent()).getId() == R.id.rv_devices && Screens.hasText(v, name)));
            return card.get() != null;
        });
        Screens.click(card.get());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no screen opened from the card " + name, intent);
        return intent;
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
        Screens.idle();
    }

    /** Clicks the shown view with this id (the screen's own toolbar when fragments stack). */
    public static void clickShown(View root, int id) {
        View view = findShown(root, id);
        assertNotNull("no shown view " + root.getResources().getResourceEntryName(id), view);
        Screens.click(view);
    }

    /** The shown view with this id, or null. */
    public static View findShown(View root, int id) {
        return Screens.find(root, view -> view.getId() == id);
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
        Screens.clickText(decor, text);
    }

    /** Waits until the screen shows this text; fails with what it shows. */
    public static void waitForText(View root, String text) {
        for (int i = 0; Screens.findText(root, text) == null; i++) {
            if (i >= 200) {
                throw new AssertionError("no " + text + " in " + Screens.texts(root));
            }
            CloudSdk.idle(50);
        }
    }
}
