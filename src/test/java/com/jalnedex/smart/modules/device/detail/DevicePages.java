package com.jalnedex.smart.modules.device.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;

import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.home.view.HomeSession;

import org.robolectric.Robolectric;

import com.jalnedex.smart.widgets.VerticalSeekBar;

/** What a device page shows and how the user moves its controls. */
public final class DevicePages {

    private DevicePages() {
    }

    /** The page's fragment on show. */
    public static Fragment fragment(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** The toolbar's title. */
    public static String title(FragmentActivity activity) {
        TextView center = fragment(activity).getView().findViewById(com.symevel.business.R.id.toolbar_center_text);
        return center == null ? null : center.getText().toString();
    }

    /** Taps the settings icon of a device page and opens the settings screen it starts. */
    public static DeviceSettingActivity openSettings(FragmentActivity page) {
        fragment(page).getView().findViewById(com.symevel.business.R.id.toolbar_right_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Taps the row of a list (laid out on a phone's screen) whose texts hold label. */
    public static void tapRow(RecyclerView list, String label) {
        HomeSession.shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (HomeSession.texts(row).contains(label)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + HomeSession.texts(list));
    }

    /** Drags an upright seek bar (top is its max) to progress and lets go. */
    public static void drag(VerticalSeekBar seekBar, int progress) {
        int height = seekBar.getMax() * 2;
        seekBar.measure(View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        seekBar.layout(0, 0, 40, height);
        float y = (seekBar.getMax() - progress) * 2;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a seek bar to progress and lets go. */
    public static void drag(SeekBar seekBar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(progress);
        listener.onProgressChanged(seekBar, progress, true);
        listener.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
