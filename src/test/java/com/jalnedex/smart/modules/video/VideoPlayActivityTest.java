/*
 * Opens Main for a logged-in account with a family, finds the banner in the Community tab and
 * clicks the first page of its pager. The test expects VideoPlayActivity to start. It builds that
 * activity from the intent and checks the toolbar text, the video URI and that playback has
 * started, using Robolectric's ShadowVideoView.
 */
package com.jalnedex.smart.modules.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * C4: tapping the Community tab's banner plays the publicity video under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void bannerPlaysTheVideo() {
        // Registers the phone, logs it in and gives it a family, so that Main can open with its
        // tabs.
        MainSession.loggedInWithFamily("13800001304");
        MainActivity main = MainSession.openMain();

        View banner = CommunityScreens.communityTab(main).getView().findViewById(R.id.banner);
        // The click goes to a page inside the pager, not to the banner container.
        slide(banner).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
        // Lets work posted during creation run, such as setting the title and starting the video,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(player.findViewById(R.id.toolbar)).contains("安家智慧人居"));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("http://media.example/app/app_publicity.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** The slide the banner's pager shows. */
    private static View slide(View banner) {
        // If no ViewPager sits under the banner, find returns null and getChildAt throws a
        // NullPointerException here.
        ViewPager pager = find((ViewGroup) banner);
        return pager.getChildAt(0);
    }

    /**
     * Searches depth first: a pager found under an earlier child wins over any later sibling.
     */
    private static ViewPager find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            // The recursive search runs once to test for a pager and again to return it; both
            // calls see the same tree.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        // Null means no ViewPager exists anywhere below this group.
        return null;
    }
}
