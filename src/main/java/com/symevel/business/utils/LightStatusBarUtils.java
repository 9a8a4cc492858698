/*
 * Switches the status bar between dark icons (mode true) and the default look, picking a method by
 * the device brand string. The "xiaomi" path sets the standard decor-view flag on API 23 and
 * later, and below that calls a window method found by reflection. The "flyme" path sets a hidden
 * LayoutParams flag by reflection. Any other brand sets decor-view system UI flags directly.
 * Reflection failures are swallowed, so a call may leave the bar unchanged without any error.
 */
package com.symevel.business.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LightStatusBarUtils {


    public static void setLightStatusBar(Activity activity, boolean mode) {
        Log.d("LightStatusBarUtils", "setLightStatusBar: " + Build.BRAND.toLowerCase());
        // The brand is lowercased, so case is ignored, but only these exact strings match and
        // every other brand goes to the default branch.
        switch (Build.BRAND.toLowerCase()) {

            case "xiaomi":
                setMIUILightStatusBar(activity, mode);
                break;
            case "flyme":
                setFlymeLightStatusBar(activity, mode);
                break;
            default:
                setAndroidNativeLightStatusBar(activity, mode);
        }
    }

    /**
     * Returns true only if every reflective step succeeded. A missing field or any other exception
     * returns false, and setLightStatusBar ignores the result.
     */
    private static boolean setFlymeLightStatusBar(Activity activity, boolean mode) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null instance, while
                // meizuFlags is read from this window's own LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // OR sets only this bit and AND-NOT clears only it, so other bits already in value
                // are kept.
                if (mode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams affect the window only once setAttributes hands them
                // back.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static void setMIUILightStatusBar(Activity activity, boolean darkmode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (darkmode) {
                // Turning on replaces all system UI flags with fullscreen layout plus light bar,
                // while turning off clears only the light-bar bit and keeps every other flag.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        } else {
            Window window = activity.getWindow();
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags is called with the flag as the mask and with either the flag or 0
                // as the value, so only that one bit is set or cleared.
                extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
                if (darkmode) {
                    // In dark mode the window draws the bar background itself and drops
                    // translucent status, then the decor flags are set.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean mode) {
        View decor = activity.getWindow().getDecorView();
        if (mode) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Turning off keeps stable and fullscreen layout while dropping the light-bar bit, so
            // content still lays out under the status bar.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
