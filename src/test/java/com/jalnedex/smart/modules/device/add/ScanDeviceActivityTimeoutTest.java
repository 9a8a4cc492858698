package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** D2: a search on the MixPad during which no device joins ends at its 250 s timeout and offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTimeoutTest {

    @Test
    public void searchThatFindsNothingOffersRetry() throws Exception {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001005");
        session.openHome();
        session.addMixPad();

        session.homeAdd("手动添加");
        ProductActivity products = Screens.next(session.main, ProductActivity.class);
        products.findViewById(R.id.tv_search_device).performClick();
        ScanDeviceActivity scan = Screens.next(products, ScanDeviceActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(251));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(Screens.findText(dialog.getWindow().getDecorView(), "查找失败,是否重试?"));
    }
}
