package com.jalnedex.smart.modules.device.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalnedex.smart.helper.R;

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
