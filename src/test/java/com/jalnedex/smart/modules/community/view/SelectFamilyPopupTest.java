/*
 * Checks that tapping the family name on the Community tab opens a popup listing the account's
 * families, and that picking the second family switches to it. The test first creates that second
 * family through FamilyApi and waits for its id. Then it opens Main, clicks the name and picks
 * "父母家" in the popup. It checks that the popup closes, the name and HomeMateManager's current
 * family change, and a toast appears.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * C2: tapping the family name on the Community tab lists the account's families; picking another one switches to
 * it, and the tab shows its name.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFamilyPopupTest {

    @Test
    public void switchesToThePickedFamily() {
        MainSession.loggedInWithFamily("13800001302");
        // The callback's result goes in an AtomicReference so the waiting lambda sees it even if
        // it arrives on another thread.
        AtomicReference<Object> second = new AtomicReference<>();
        FamilyApi.createFamily(UserCache.getCurrentUserId(RuntimeEnvironment.getApplication()), "父母家",
                (event, data) -> second.set(data));
        CloudSdk.waitFor(() -> second.get() != null);
        // The id is taken here so the current family can be compared with it after the switch.
        String secondId = ((Family) second.get()).getFamilyId();
        MainActivity main = MainSession.openMain();
        TextView name = CommunityScreens.communityTab(main).getView().findViewById(R.id.tv_family_name);
        // The first family's name is read before the click, because the popup must list it too.
        String first = name.getText().toString();

        name.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(Screens.texts(popup.getContentView()).contains(first));
        Screens.clickText(popup.getContentView(), "父母家");
        // Picking an item dismisses the popup at once, before the switch completes.
        assertFalse(popup.isShowing());
        // The switch completes asynchronously, so the name is awaited and the family id is checked
        // only after it.
        CloudSdk.waitFor(() -> "父母家".equals(name.getText().toString()));
        assertEquals(secondId, HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
        assertEquals("切换家庭成功", Screens.toast());
    }
}
