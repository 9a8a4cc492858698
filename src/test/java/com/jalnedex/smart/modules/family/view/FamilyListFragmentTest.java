/*
 * Logs in with a family, creates a second family named 新家 through FamilyApi before Main opens, and
 * checks that 我的家 is still current. It then opens Mine's family row, waits for the cloud-fed list
 * to contain 新家, taps it, and waits for HomeMateManager to switch before checking the page header.
 * After closing the family screen, it polls the family labels of the Home and Community tabs,
 * which pick up the switch asynchronously.
 */
package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * F1: Mine's family row lists the account's two families; tapping the other one switches to it and opens its
 * manage page; back on Main, Home and Community show the family switched to.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyListFragmentTest {

    @Test
    public void listsFamiliesAndSwitches() {
        MainSession.loggedInWithFamily("13800001211");
        // The family is created before Main opens, so Main loads both families while 我的家 remains
        // current.
        CloudSdk.await(l -> FamilyApi.createFamily(UserCache.getCurrentUserId(RuntimeEnvironment.getApplication()), "新家", l));
        MainActivity main = MainSession.openMain();
        assertEquals("我的家", HomeMateManager.getInstance().getCurrentFamily().getFamilyName());

        FamilyActivity families = FamilyScreens.mineRow(main, 2, FamilyActivity.class);
        RecyclerView list = families.findViewById(R.id.rv_familys);
        // The list fills from the cloud after the activity starts, so the test waits only for the
        // 新家 row. The 我的家 row is then checked without waiting.
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "新家") >= 0);
        assertTrue(FamilyScreens.rowWithText(list, "我的家") >= 0);
        FamilyScreens.clickRow(list, FamilyScreens.rowWithText(list, "新家"));

        // The switch is read from HomeMateManager first, then the looper is idled so the header
        // text has been updated before it is read.
        CloudSdk.waitFor(() -> "新家".equals(HomeMateManager.getInstance().getCurrentFamily().getFamilyName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新家", ((TextView) families.findViewById(R.id.tv_community_name)).getText().toString());

        Screens.close(families);
        Fragment home = MainSession.tab(main, 1);
        // Tab 1 is Home and tab 0 is Community. Each label is polled rather than read once,
        // because the tabs update after the screen closes.
        CloudSdk.waitFor(() -> "新家".equals(((TextView) home.getView().findViewById(R.id.tv_family_name)).getText().toString()));
        Fragment community = MainSession.tab(main, 0);
        CloudSdk.waitFor(() -> "新家".equals(((TextView) community.getView().findViewById(R.id.tv_family_name)).getText().toString()));
    }
}
