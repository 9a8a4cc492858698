/*
 * Logs in with a family, opens Main and clicks the handbook layout on the Community tab.
 * H5Activity is then built from the exact intent the click started, so it runs with the extras
 * Main put there. The toolbar must show the handbook title, and the WebView must have been asked
 * to load the handbook address.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.h5.H5Activity;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * C3: the handbook on the Community tab opens the web page of the app's handbook under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentHandbookTest {

    @Test
    public void opensTheHandbookPage() {
        MainSession.loggedInWithFamily("13800001303");
        MainActivity main = MainSession.openMain();

        CommunityScreens.communityTab(main).getView().findViewById(R.id.layout_app_handbook).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        H5Activity page = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        assertTrue(Screens.texts(page.findViewById(R.id.toolbar)).contains("安家生活APP使用说明"));
        WebView web = page.findViewById(cn.aldevia.h5container.R.id.webView);
        // getLastLoadedUrl reports the URL passed to the WebView, so the assertion holds without
        // any page being fetched.
        assertEquals("https://app-guide.example/handbook", shadowOf(web).getLastLoadedUrl());
    }
}
