/*
 * Drives the Mine tab's settings list two ways and checks what its first three rows open. The
 * first test reaches the settings host through the Mine row at index 4. For rows 0 and 1 it
 * compares the toolbar title and the WebView's last loaded URL with a pair of string resources,
 * going back after each one. Row 2 must then show a version text. The second test builds
 * SettingActivity from its own intent and checks only row 2.
 */
package com.jalnedex.smart.modules.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Mi13: Mine's settings: the privacy policy and the agreement open in the web page, titled; the version page, also from
 * the settings screen of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void privacyAgreementAndVersion() {
        MainSession.loggedInWithFamily("13800001301");
        MainActivity main = MainSession.openMain();
        // Row 4 of Mine is expected to start CommonFragmentActivity; the helper is given that
        // class as the type to return.
        CommonFragmentActivity settings = FamilyScreens.mineRow(main, 4, CommonFragmentActivity.class);
        RecyclerView rows = FamilyScreens.top(settings).findViewById(R.id.recycleview);

        // Each pair holds the expected title resource and the expected URL resource for the row of
        // the same index: row 0 is the privacy policy, row 1 the user agreement.
        int[][] pages = {{R.string.secretProtocol, R.string.secretProtocolHtml}, {R.string.userProtocol, R.string.userProtocolHtml}};
        for (int i = 0; i < pages.length; i++) {
            FamilyScreens.clickRow(rows, i);
            assertEquals(settings.getString(pages[i][0]),
                    ((TextView) FamilyScreens.top(settings).findViewById(R.id.toolbar_center_text)).getText().toString());
            WebView web = FamilyScreens.top(settings).findViewById(cn.aldevia.h5container.R.id.webView);
            assertEquals(settings.getString(pages[i][1]), shadowOf(web).getLastLoadedUrl());
            // Going back leaves the web page, so the settings list is on top for the next row and
            // for the version check.
            settings.onBackPressed();
        }
        FamilyScreens.clickRow(rows, 2);
        // The version is matched as a substring, so any text around V2.2.3 in tv_version still
        // passes.
        assertTrue(((TextView) FamilyScreens.top(settings).findViewById(R.id.tv_version)).getText().toString().contains("V2.2.3"));
    }

    /** The same list in its own screen (SettingActivity) opens the version page too. */
    @Test
    public void versionFromSettingActivity() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        FamilyScreens.clickRow(FamilyScreens.top(settings).findViewById(R.id.recycleview), 2);
        assertTrue(((TextView) FamilyScreens.top(settings).findViewById(R.id.tv_version)).getText().toString().contains("V2.2.3"));
    }
}
