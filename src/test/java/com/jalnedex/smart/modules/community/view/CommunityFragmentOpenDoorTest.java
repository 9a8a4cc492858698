/*
 * Checks that on a certified house each Community tab tile starts H5Activity, which loads the H5
 * site's address for the tile's type, and that the page served there holds that type's view. The
 * test sets up the certified family, opens Main and takes its Community fragment, then calls
 * assertPage once per tile. assertPage clicks the tile, takes the started intent, builds the H5
 * screen from it and compares its WebView's last loaded URL. It then fetches that URL over HTTP
 * and reads the body with read.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.aldevia.h5container.modules.h5.activity.H5Activity;
import standin.h5.H5PageServer;

/**
 * C5, C6: for a certified ("virtual") house the Community tab offers open-door and face-entrance tiles; each opens the
 * platform route /app/h5, whose screen shows the H5 site's page of that type (qrcode, owner).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentOpenDoorTest {

    @Test
    public void tilesOpenTheH5PagesOfTheirType() throws Exception {
        CommunityScreens.certifiedFamily("13800001305");
        MainActivity main = MainSession.openMain();
        CommunityFragment tab = CommunityScreens.communityTab(main);

        // Each call takes the tile's label, the type expected in the URL, and the heading expected
        // in that type's section.
        assertPage(tab, "一键开门", "qrcode", "远程开门");
        assertPage(tab, "人脸门禁", "owner", "人脸录入");
    }

    private static void assertPage(CommunityFragment tab, String tile, String type, String title) throws Exception {
        // Idling before the click lets work still queued on the main looper finish, such as the
        // tab's layout or the previous tile's screen.
        shadowOf(Looper.getMainLooper()).idle();
        CommunityScreens.tile(tab, tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the application's list, so the second tile's
        // call sees only its own start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        Activity h5 = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        WebView web = (WebView) h5.findViewById(cn.aldevia.h5container.R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // For the open-door tile this expects baseUrl() followed by "/app/#/?type=qrcode".
        assertEquals(H5PageServer.baseUrl() + "/app/#/?type=" + type, url);
        // The page at that address (the part after '#' stays in the browser): the H5 app with the view of this type.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        String page = read(connection.getInputStream());
        // The whole page is the assertion message, so a failure shows what was served.
        assertTrue(page, page.contains("<section id=\"" + type + "\" hidden><h1>" + title + "</h1>"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Each pass writes only the n bytes just read and stops when read returns -1 at end of
        // stream; the body is decoded as UTF-8 so the Chinese titles compare.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
