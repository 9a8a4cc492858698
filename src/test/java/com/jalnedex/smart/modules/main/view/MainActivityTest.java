/*
 * Logs an account in with one family and opens Main. The SDK's current family must be that family,
 * and the tab bar must hold the four titles in order. Tapping tabs 1 and 2 must page to each one
 * and show 我的家 as the family name.
 */
package com.jalnedex.smart.modules.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A3: after the login, Main shows its four tabs and the account's family is the current one, named on the Home and
 * Smart tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithFourTabsAndTheFamilySet() {
        String familyId = MainSession.loggedInWithFamily("13800000031");
        MainActivity activity = MainSession.openMain();

        assertEquals(familyId, HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
        TabLayout tabs = activity.findViewById(R.id.main_tab);
        String[] titles = {"社区", "家居", "智能", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            // Each title sits in its tab's custom view under item_title.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.item_title);
            assertEquals(titles[i], title.getText().toString());
        }
        // 点开家居和智能两页，都显示当前家庭
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // Tabs 1 and 2 are Home and Smart; the click goes to the custom view's parent, the tab's
        // own view, which takes the tap.
        for (int i = 1; i <= 2; i++) {
            ((View) tabs.getTabAt(i).getCustomView().getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The adapter's getItem(i) supplies the page's fragment; its view is read only after
            // the pager has moved to that page.
            Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            TextView name = fragment.getView().findViewById(R.id.tv_family_name);
            // The tab's title is the failure message, telling which page lacked the family name.
            assertEquals(titles[i], "我的家", name.getText().toString());
        }
    }
}
