/*
 * Drives the MixPad settings list and reads each result back from DeviceSettingDao through value.
 * Continuous dialogue is toggled twice and nearby wake-up once, each followed by a wait for the
 * stored parameter. The voice range and wake-up sensitivity subpages are then opened from their
 * rows. toggle clicks a row's checkbox and idles; value returns null while no setting row exists.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceSettingDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * X7: the MixPad's settings page: continuous dialogue switched on and off again, nearby wake-up on, the voice range
 * set to part, the wake-up sensitivity reset; the MixPad keeps each.
 */
@RunWith(RobolectricTestRunner.class)
public class MixPadSettingFragmentTest {

    @Test
    public void switchesContinuousDialogueAndNearbyWakeUp() {
        SmartSession session = SmartSession.withDevices("13800001117");
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        fragment(centre, MixPadFragment.class).getView().findViewById(R.id.iv_setting).performClick();
        idle();
        MixPadSettingFragment settings = fragment(centre, MixPadSettingFragment.class);
        RecyclerView rows = settings.getView().findViewById(R.id.rv_list);
        String mixPad = session.mixPads[0];

        toggle(rows, "连续对话");
        // Values are stored as strings: "1" after switching on, "0" after switching off.
        CloudSdk.waitFor(() -> "1".equals(value(mixPad, "continuous_dialogue")));
        toggle(rows, "连续对话");
        CloudSdk.waitFor(() -> "0".equals(value(mixPad, "continuous_dialogue")));
        toggle(rows, "就近唤醒");
        CloudSdk.waitFor(() -> "1".equals(value(mixPad, "wakeup_nearby")));
        // Read after the wake-up toggle, this shows that switch left continuous dialogue
        // untouched.
        assertEquals("0", value(mixPad, "continuous_dialogue"));

        // 语音控制范围：部分
        SmartSession.clickRow(rows, "语音控制范围");
        MixPadVoiceRangeSettingFragment range = fragment(centre, MixPadVoiceRangeSettingFragment.class);
        range.getView().findViewById(R.id.checkbox_part).performClick();
        // Choosing the part checkbox must store "1" for voice_control_scope.
        CloudSdk.waitFor(() -> "1".equals(value(mixPad, "voice_control_scope")));
        // The toolbar's left item returns to the settings list so that the next row can be
        // clicked.
        range.getView().findViewById(R.id.toolbar_left_item).performClick();
        idle();
        // 唤醒词灵敏度：恢复默认
        SmartSession.clickRow(rows, "唤醒词灵敏度调节");
        MixPadWakeUpSensitivityFragment sensitivity = fragment(centre, MixPadWakeUpSensitivityFragment.class);
        sensitivity.getView().findViewById(R.id.btn_default).performClick();
        // Only the presence of a wakeup value is checked, not the value itself.
        CloudSdk.waitFor(() -> value(mixPad, "wakeup") != null);
    }

    private static void toggle(RecyclerView rows, String name) {
        View row = SmartSession.rowWith(rows, name);
        ((CompoundButton) row.findViewById(com.symevel.business.R.id.cb_check)).performClick();
        idle();
    }

    private static String value(String deviceId, String paramId) {
        DeviceSetting setting = DeviceSettingDao.getInstance().getDeviceSetting(deviceId, paramId);
        // A missing setting yields null, which the waits above treat as not yet written.
        return setting == null ? null : setting.getParamValue();
    }
}
