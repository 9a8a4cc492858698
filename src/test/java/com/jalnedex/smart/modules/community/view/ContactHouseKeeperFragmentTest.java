/*
 * Checks that the housekeeper tile and the complaint tile each open CommonFragmentActivity with
 * the tile's label in its toolbar. Each page's copy button puts the contact number on the
 * clipboard and shows a toast. Both tiles run through the same loop, and each pass starts from an
 * empty clipboard.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * C9: the housekeeper and complaint tiles open their pages, whose copy button puts the contact number on the
 * clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactHouseKeeperFragmentTest {

    @Test
    public void tilesCopyTheirNumber() {
        MainSession.loggedInWithFamily("13800001309");
        MainActivity main = MainSession.openMain();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        for (String tile : new String[]{"联系管家", "投诉建议"}) {
            // Clearing the clip on each pass keeps the second tile from passing on the number the
            // first one copied.
            clipboard.clearPrimaryClip();
            shadowOf(Looper.getMainLooper()).idle();
            CommunityScreens.tile(CommunityScreens.communityTab(main), tile).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(CommonFragmentActivity.class.getName(), next.getComponent().getClassName());
            // The page is built from the captured intent, because the intent only records the
            // start and no screen exists yet.
            CommonFragmentActivity page = Robolectric.buildActivity(CommonFragmentActivity.class, next).setup().get();
            // Idling lets the page attach its fragment before the toolbar and copy button are
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screens.texts(page.findViewById(R.id.toolbar)).contains(tile));
            page.findViewById(R.id.tv_copy).performClick();
            // Both tiles are expected to copy the same number.
            assertEquals("13000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制到剪贴板", Screens.toast());
        }
    }
}
