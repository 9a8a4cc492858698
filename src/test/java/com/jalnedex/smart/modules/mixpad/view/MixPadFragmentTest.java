/*
 * Checks the MixPad centre's home fragment for a session with two MixPads. The title starts on the
 * first MixPad, and the function list has the voice row and the key row. Choosing the second name
 * in the title's popup must change both the title and the MixPad held by HomeMateManager.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.SmartSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X1: the MixPad centre from Mine's MixPad row shows the first MixPad's functions; its title switches to the second. */
@RunWith(RobolectricTestRunner.class)
public class MixPadFragmentTest {

    @Test
    public void switchesBetweenTwoMixPads() {
        SmartSession session = SmartSession.withDevices("13800001111");
        Activity centre = session.openMixPadCentre();
        MixPadFragment fragment = fragment((FragmentActivity) centre, MixPadFragment.class);
        assertNotNull(fragment);
        TextView title = fragment.getView().findViewById(R.id.tv_center);
        assertEquals("MixPad1", title.getText().toString());
        RecyclerView functions = fragment.getView().findViewById(R.id.recyclerView);
        assertNotNull(SmartSession.rowWith(functions, "个性化语音"));
        assertNotNull(SmartSession.rowWith(functions, "按键设置"));

        // Clicking the title opens a popup window; Robolectric's shadow of the application keeps
        // the latest one, and its content view holds the screen list rv_screens.
        title.performClick();
        idle();
        RecyclerView screens = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_screens);
        clickRow(screens, "MixPad2");
        assertEquals("MixPad2", title.getText().toString());
        // The switch is checked beyond the label: the manager's current MixPad must carry the
        // second id in session.mixPads.
        assertEquals(session.mixPads[1], HomeMateManager.getInstance().getMixPad().getDeviceId());
    }
}
