package com.jalnedex.smart.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mi9 for an account without a family: device management shows "add a family first" and opens no screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentWithoutFamilyTest {

    @Test
    public void deviceManageNeedsAFamily() {
        MainSession.loggedIn("13800001253");
        MainActivity main = MainSession.openMainWithoutFamily();
        MineFragment mine = (MineFragment) MainSession.tab(main, 3);
        FamilyScreens.clickRow(mine.getView().findViewById(R.id.rv_mine), 3);
        assertEquals("请先添加家庭", Screens.toast());
        Intent next = shadowOf(main).getNextStartedActivity();
        // the system's permission dialogs (no component) are not the app's screens
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNull(next);
    }
}
