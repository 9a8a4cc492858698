/*
 * Checks device diagnosis for a MixPad whose device the cloud reports with "online" 0. The hub and
 * its single device are added to the family, and the test waits until DeviceDao holds them before
 * opening Mine. The diagnosis page must then list the MixPad first under the lost-connection text.
 * Tapping that row opens its diagnosis page, recognised by the device name in the toolbar.
 */
package com.jalnedex.smart.modules.mine.device;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/** Mi12: device diagnosis lists the MixPad that lost its connection; tapping it opens its diagnosis page. */
@RunWith(RobolectricTestRunner.class)
public class MixPadDiagnosticFragmentTest {

    @Test
    public void offlineMixPadIsDiagnosed() throws Exception {
        CloudState cloud = MainSession.start();
        String familyId = MainSession.loggedInWithFamily("13800001351");
        MainActivity main = MainSession.openMain();
        // The device's extAddr repeats the hub id, and "online" is set to 0 so the device starts
        // out disconnected.
        cloud.addHub(familyId, "mixpad13800001351", "mixpad", new JSONArray().put(new JSONObject()
                .put("deviceName", "炫音盘").put("deviceType", 114).put("extAddr", "mixpad13800001351").put("endpoint", 1)
                .put("model", "mixpad").put("online", 0)));
        // The diagnosis list is read from the local tables, so the device has to be there before
        // the page opens.
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getDeviceIds("mixpad13800001351").size() == 1);

        CommonFragmentActivity manage = FamilyScreens.mineRow(main, 3, CommonFragmentActivity.class);
        FamilyScreens.top(manage).findViewById(R.id.layout4).performClick();
        RecyclerView rows = FamilyScreens.top(manage).findViewById(R.id.recycleview);
        // The row text is taken from the app's own string resource, so the check follows whatever
        // text that resource holds.
        int row = FamilyScreens.rowWithText(rows, manage.getString(R.string.networkLoseConnect));
        // Row 0 means the offline MixPad is the first entry of the diagnosis list.
        assertEquals(0, row);
        FamilyScreens.clickRow(rows, row);
        // A toolbar title equal to the device name shows that the page opened is the one for this
        // MixPad.
        assertEquals("炫音盘", ((TextView) FamilyScreens.top(manage).findViewById(R.id.toolbar_center_text)).getText().toString());
    }
}
