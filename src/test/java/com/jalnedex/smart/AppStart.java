package com.jalnedex.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnedex.smart.modules.splash.view.SplashActivity;
import com.zenlavex.homemate.model.ObtainServerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.backend.BackendServer;
import standin.camera.CameraCloudServer;
import standin.cloud.ApiServer;
import standin.cloud.CloudServer;
import standin.h5.H5PageServer;
import standin.platform.PlatformServer;

/**
 * Brings up the stand-in servers on 127.0.0.1, then the launcher through MyApplication, as Android starts the app;
 * prints the screen that shows, its texts, and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int startId;

    /**
     * The stand-in servers on 127.0.0.1, and the setting that points the SDK at them (the others point the code at
     * themselves: the camera platform first, whose address XLinkRestful reads when it loads).
     */
    public static void startStandIns() {
        PlatformServer.start();
        CloudServer.start();
        BackendServer.start();
        ApiServer.start();
        CameraCloudServer.start();
        H5PageServer.start();
        ObtainServerHost.isTestServer = true;
    }

    /**
     * Creates and starts the services that the app has asked Android to start since the last call (Login starts
     * ViCenterService, which starts others), as Android does: each the manifest declares, from the intent it was
     * started with.
     */
    public static void runStartedServices() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = application.getNextStartedService(); intent != null;
                intent = application.getNextStartedService()) {
            // Android starts only the services that the manifest declares
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
                continue;
            }
            // a running service gets the new start; one not yet running is created first
            ServiceController<? extends Service> service = SERVICES.get(intent.getComponent().getClassName());
            if (service == null) {
                try {
                    service = Robolectric.buildService(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(intent.getComponent().getClassName(), service);
            } else {
                service.withIntent(intent);
            }
            service.startCommand(0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        startStandIns();

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runStartedServices();

        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity:    " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:      " + dialog.getClass().getName());
            screen = dialog.getWindow().getDecorView();
        }
        printTexts(screen);
        save(screen, "target/start.png");
        System.out.println("Screen saved to target/start.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
