/*
 * Adds a voice rule through MixPadVoiceRules and confirms it by the success toast and by the local
 * linkage table, which must hold one rule for the MixPad uid. It then waits for the individuation
 * list to show a row under the phrase.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.dao.LinkageDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X3: a MixPad voice rule (a phrase switching the light on) made in the MixPad centre is listed under its phrase. */
@RunWith(RobolectricTestRunner.class)
public class MixPadIndividuationFragmentTest {

    @Test
    public void addsAVoiceRule() {
        SmartSession session = SmartSession.withDevices("13800001113");
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        MixPadVoiceRules.add(centre, "打开吊灯", "吊灯");
        CloudSdk.waitFor(() -> "添加语音场景成功".equals(Screens.toast()));
        List<Linkage> rules = new LinkageDao().selIndividuationAutomationByUid("mixpad0" + "13800001113");
        assertEquals(1, rules.size());

        // After saving, the flow is back on MixPadIndividuationFragment, which is looked up again
        // here.
        MixPadIndividuationFragment list = fragment(centre, MixPadIndividuationFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.recycleview);
        // This wait is the test's last check; no assert follows it, so the test passes only once a
        // row with the phrase appears in the list.
        CloudSdk.waitFor(() -> SmartSession.rowWith(rows, "打开吊灯") != null);
    }
}
