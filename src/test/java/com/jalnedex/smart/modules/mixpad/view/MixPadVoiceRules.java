/*
 * Fills in and saves one voice rule in the MixPad centre for the voice rule tests. It opens the
 * individuation page from the MixPad home unless that page is already current, then taps the
 * page's add button. It adds a voice trigger with the phrase and one device control task, saving
 * each page with the toolbar's right item, innermost first.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.add.SceneActionTypeFragment;
import com.jalnedex.smart.modules.scene.add.SelectDeviceFragment;

/** The MixPad centre's voice rules page as a user fills it in. */
final class MixPadVoiceRules {

    private MixPadVoiceRules() {
    }

    /** From the centre: the "个性化语音" function, its add button, a phrase and one device action; saved. */
    static void add(FragmentActivity centre, String phrase, String deviceName) {
        MixPadFragment home = fragment(centre, MixPadFragment.class);
        // This guard lets a second call reuse the individuation page that an earlier call left in
        // place; on the first call the function row is clicked.
        if (home != null && fragment(centre, MixPadIndividuationFragment.class) == null) {
            clickRow(home.getView().findViewById(R.id.recyclerView), "个性化语音");
        }
        toolbarRight(fragment(centre, MixPadIndividuationFragment.class));
        AddIndividuationLinkageFragment rule = fragment(centre, AddIndividuationLinkageFragment.class);
        RecyclerView triggers = rule.getView().findViewById(R.id.rv_scene_triggers);
        // The add control sits in the last row of the triggers list, so that row is found by item
        // count minus one; an empty adapter would give index -1.
        row(triggers, triggers.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        SelectMixPadVoiceConditionFragment voice = fragment(centre, SelectMixPadVoiceConditionFragment.class);
        ((EditText) voice.getView().findViewById(R.id.et_voice_content)).setText(phrase);
        // Saving the voice page returns to the rule page, whose tasks list is read next from the
        // same rule fragment.
        toolbarRight(voice);
        RecyclerView tasks = rule.getView().findViewById(R.id.rv_scene_tasks);
        row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.addLayout).performClick();
        idle();
        clickRow(fragment(centre, SceneActionTypeFragment.class).getView().findViewById(R.id.recycleview), "控制设备");
        SelectDeviceFragment devices = fragment(centre, SelectDeviceFragment.class);
        clickRow(devices.getView().findViewById(R.id.rv_select_devices), deviceName);
        // The device picker is saved before the rule, so the rule already holds its task when it
        // is saved.
        toolbarRight(devices);
        toolbarRight(rule);
    }
}
