/*
 * Adds the same voice phrase twice through MixPadVoiceRules, first for one device and then for
 * another. The second save must end with the refusal toast, and the local linkage table must still
 * hold a single rule.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.LinkageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X3: a second voice rule with a phrase the MixPad already has is refused by the cloud; the page says why. */
@RunWith(RobolectricTestRunner.class)
public class AddIndividuationLinkageRefusedTest {

    @Test
    public void aRepeatedPhraseIsRefused() {
        SmartSession session = SmartSession.withDevices("13800001114");
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        MixPadVoiceRules.add(centre, "打开吊灯", "吊灯");
        CloudSdk.waitFor(() -> "添加语音场景成功".equals(Screens.toast()));

        MixPadVoiceRules.add(centre, "打开吊灯", "窗帘");
        CloudSdk.waitFor(() -> "个性化语音条件重复".equals(Screens.toast()));
        // A count of 1 shows the refused rule never reached the local table; the uid is "mixpad0"
        // joined with the session's phone number.
        assertEquals(1, new LinkageDao().selIndividuationAutomationByUid("mixpad0" + "13800001114").size());
    }
}
