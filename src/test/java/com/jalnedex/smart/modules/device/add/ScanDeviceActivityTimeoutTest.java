/*
 * Opens the search screen from the catalog's search entry with a MixPad in the family and lets 251
 * s of main-looper time pass with no join. It then checks that the retry dialog is showing.
 * Confirming the dialog must start a new search, which the test proves by having the hub report a
 * light afterwards and waiting until its name is listed.
 */
package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** D2: a search on the MixPad during which no device joins ends at its 250 s timeout and offers a retry, which searches again. */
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

        // 251 s is one second past the 250 s timeout, so the timer posted on the main looper has
        // fired. idleFor moves Robolectric's clock forward instead of sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(251));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // getLatestDialog returns the last dialog shown, and the text check makes sure it is the
        // retry prompt rather than some earlier dialog.
        assertNotNull(Screens.findText(dialog.getWindow().getDecorView(), "查找失败,是否重试?"));

        // The retry searches again: a light that joins now is listed.
        dialog.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        // Runs the tasks posted by the confirm click so the new search is under way before the
        // light is reported.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject light = new JSONObject().put("deviceName", "客厅灯").put("deviceType", 0)
                .put("appDeviceId", 1).put("extAddr", "00158d0001a2b3c5").put("endpoint", 1).put("model", "light");
        CloudSdk.waitFor(() -> {
            try {
                // Retried until the hub accepts the join, as in the full add flow; the checked
                // exception is wrapped because the lambda cannot throw it.
                return CloudServer.start().state().addDevice().joinDevice(AddDeviceSession.MIXPAD_UID, light);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        RecyclerView found = scan.findViewById(R.id.rv_scan_devices);
        CloudSdk.waitFor(() -> {
            // The list is laid out again on each poll so that a newly added row is bound before
            // its text is searched for.
            ProductActivityTest.layout(found);
            return Screens.findText(found, "客厅灯") != null;
        });
    }
}
