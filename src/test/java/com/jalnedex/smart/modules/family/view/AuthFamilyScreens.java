package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.zenlavex.homemate.CloudSdk;

import org.robolectric.Robolectric;

/** The way to the family's certification row: Mine tab, 家庭管理, the family, its management page. */
final class AuthFamilyScreens {

    private AuthFamilyScreens() {
    }

    /** Mine's family row opens the family list; the family named familyName opens its management page. */
    static FamilyActivity familyManagement(MainActivity main, String familyName) {
        TabLayout tabs = main.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.main_pager);
        Fragment mine = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        // Mine's third row (家庭管理), tapped as its list reports it (the row may lie below the screen's fold)
        RecyclerView rows = mine.getView().findViewById(R.id.rv_mine);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        ((BaseQuickAdapter.OnItemClickListener) mine).onItemClick(adapter, null, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyActivity.class.getName(), next.getComponent().getClassName());
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class, next).setup().get();
        View list = family.findViewById(R.id.rv_familys);
        CloudSdk.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return CommunityScreens.texts(list).contains(familyName);
        });
        CommunityScreens.tap(list, familyName);
        return family;
    }

    /** The management page's row named row. */
    static void manageRow(FamilyActivity family, String row) {
        RecyclerView rows = family.findViewById(R.id.rv_family_manage);
        CloudSdk.waitFor(() -> {
            // scrolled down to the last row, as the user scrolls to see them all
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            return CommunityScreens.texts(rows).contains(row);
        });
        CommunityScreens.tap(rows, row);
    }

    /** The screen's texts, of the fragment shown last. */
    static java.util.List<String> shownTexts(FamilyActivity family) {
        ViewGroup content = family.findViewById(android.R.id.content);
        return CommunityScreens.texts(content);
    }
}
