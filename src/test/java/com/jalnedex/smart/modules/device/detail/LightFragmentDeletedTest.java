/*
 * Removes another device, the floor heating, from the hub while the light's page is open, and then
 * removes the light itself. Only the second removal may show a dialog whose texts contain the
 * deviceByDeleted string.
 */
package com.jalnedex.smart.modules.device.detail;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.home.view.HomeSession;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** D8, deleted: devices leave the hub (162) while the light's page is open: only the light's own removal says it was deleted. */
@RunWith(RobolectricTestRunner.class)
public class LightFragmentDeletedTest {

    @Test
    public void deletedNoticeOnlyForThisDevice() throws Exception {
        HomeSession s = HomeSession.open("13800000929");
        DeviceActivity page = s.openCard("客厅灯", DeviceActivity.class);
        String deleted = page.getString(R.string.deviceByDeleted);

        s.cloud.devices().deviceLeft(s.familyId, s.deviceIds.get("地暖"));
        // Nothing is expected to appear here, so a fixed one-second idle is used; the latest
        // dialog may be null, or be a dialog without the deleted text.
        CloudSdk.idle(1000);
        Dialog other = ShadowDialog.getLatestDialog();
        assertTrue(other == null || !HomeSession.texts(other.getWindow().getDecorView()).contains(deleted));

        s.cloud.devices().deviceLeft(s.familyId, s.deviceIds.get("客厅灯"));
        // The wait reads the latest dialog each time, so a dialog shown after the first removal
        // only passes if it holds the deleted text.
        CloudSdk.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && HomeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(deleted));
    }
}
