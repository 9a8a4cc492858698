/*
 * Opens two web pages hosted inside CommonFragmentActivity from Mine's tab and checks each page's
 * title and loaded URL. mineRow fires Mine's item listener for a row and builds the screen it
 * starts. assertPage then finds the visible H5Fragment in that screen and reads its toolbar and
 * WebView. The usage-record URL is rebuilt from the family id that login returns and the cached
 * user id.
 */
package com.jalnedex.smart.modules.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.zenlavex.homemate.core.UrlManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * W1: the web pages shown inside a screen: the privacy page of Mine's settings and the usage record of Mine's device
 * management, each with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    @Test
    public void showsPrivacyAndUsageRecord() {
        String familyId = MainSession.loggedInWithFamily("13800001392");
        MainActivity main = MainSession.openMain();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.main_pager);
        Fragment mine = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);

        // 设置 → 隐私协议
        CommonFragmentActivity settings = mineRow(main, mine, 4);
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        Screens.clickText(rows, settings.getString(R.string.secretProtocol));
        assertPage(settings, settings.getString(R.string.secretProtocol), settings.getString(R.string.secretProtocolHtml));

        // 设备管理 → 使用记录
        CommonFragmentActivity devices = mineRow(main, mine, 3);
        devices.findViewById(R.id.layout3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        // The expected URL is the usage-record base followed by familyId, userId, language and
        // color parameters, in that exact order; any change in order or value fails the string
        // match.
        assertPage(devices, devices.getString(R.string.deviceManageUsedLog), UrlManager.getUseRecordUrl() + "familyId="
                + familyId + "&userId=" + userId + "&language=zh&color=dc8867");
    }

    /** Mine's row at position, tapped as its list reports it (rows may lie below the fold); the screen it opens. */
    private static CommonFragmentActivity mineRow(MainActivity main, Fragment mine, int position) {
        RecyclerView rows = mine.getView().findViewById(R.id.rv_mine);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        ((BaseQuickAdapter.OnItemClickListener) mine).onItemClick(adapter, null, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The intent is checked and then built into a real activity, because the shadow only
        // records the start.
        CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The H5Fragment now shown in screen: its title and the page it loaded. */
    private static void assertPage(CommonFragmentActivity screen, String title, String url) {
        H5Fragment page = null;
        // If several H5Fragments are visible, the last one in the list wins. If none is, page
        // stays null and the next line throws NullPointerException.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof H5Fragment && !fragment.isHidden()) {
                page = (H5Fragment) fragment;
            }
        }
        assertTrue(Screens.texts(page.getView().findViewById(R.id.toolbar)).contains(title));
        WebView web = page.getView().findViewById(cn.aldevia.h5container.R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
