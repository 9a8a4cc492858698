/*
 * Drives the MixPad centre from the Mine tab to its settings list, opens the wake-word row's edit
 * page and saves a new word. It then checks the word twice: in the DeviceSetting the SDK stores
 * for the first MixPad, and on the settings row, which is polled until it shows the stored value.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceSettingDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X7: the MixPad's wake word, typed on the edit page its settings row opens, is kept and shown on the row. */
@RunWith(RobolectricTestRunner.class)
public class MixPadWakeUpWordTest {

    @Test
    public void setsTheWakeWord() {
        SmartSession session = SmartSession.withDevices("13800001121");
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        // The settings icon brings up MixPadSettingFragment inside the same centre activity, so
        // the list is looked up there once the main thread is idle.
        fragment(centre, MixPadFragment.class).getView().findViewById(R.id.iv_setting).performClick();
        idle();
        RecyclerView rows = fragment(centre, MixPadSettingFragment.class).getView().findViewById(R.id.rv_list);
        SmartSession.clickRow(rows, "语音唤醒词");
        EditActivity edit = Screens.next(centre, EditActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("小欧小欧");
        edit.findViewById(R.id.toolbar_right_item).performClick();
        idle();

        // Saving is asynchronous, so the stored setting is read only after the edit page is
        // finishing.
        CloudSdk.waitFor(edit::isFinishing);
        DeviceSetting wakeUp = DeviceSettingDao.getInstance().getDeviceSetting(session.mixPads[0], "wakeup");
        assertTrue(wakeUp.getParamValue(), wakeUp.getParamValue().contains("小欧小欧"));
        // The row shows the stored value with a space on each side of every slash, so "a/b" is
        // looked for as "a / b".
        CloudSdk.waitFor(() -> SmartSession.rowWith(rows, "语音唤醒词") != null
                && Screens.hasText(SmartSession.rowWith(rows, "语音唤醒词"), wakeUp.getParamValue().replace("/", " / ")));
    }
}
