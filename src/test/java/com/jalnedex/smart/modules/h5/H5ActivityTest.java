/*
 * Checks that each clickable span in the login screen's protocol text opens H5Activity with the
 * right title and page. Spans are matched to the pages table by order, so the first span must be
 * the user agreement and the second the privacy policy. The length check fails first if the text
 * holds more or fewer links. Each started intent is built into a real H5Activity, so its toolbar
 * text and its WebView's last loaded URL can be read.
 */
package com.jalnedex.smart.modules.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnedex.smart.AppStart;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.user.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * W1: the agreement and privacy links of the login screen each open the web page screen with the page and its title.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void showsEachLinkedPageWithItsTitle() {
        AppStart.startStandIns();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView links = login.findViewById(R.id.tv_protocol);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        String[][] pages = {
                {login.getString(R.string.userProtocol), login.getString(R.string.userProtocolHtml)},
                {login.getString(R.string.secretProtocol), login.getString(R.string.secretProtocolHtml)}};
        assertEquals(pages.length, spans.length);
        for (int i = 0; i < pages.length; i++) {
            spans[i].onClick(links);
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
            // only the activity that its own click started.
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
            H5Activity page = Robolectric.buildActivity(H5Activity.class, next).setup().get();
            assertTrue(Screens.texts(page.findViewById(R.id.toolbar)).contains(pages[i][0]));
            WebView web = page.findViewById(cn.aldevia.h5container.R.id.webView);
            assertEquals(pages[i][1], shadowOf(web).getLastLoadedUrl());
        }
    }
}
