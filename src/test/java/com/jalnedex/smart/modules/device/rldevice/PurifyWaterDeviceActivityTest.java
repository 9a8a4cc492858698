/*
 * Seeds a purifier in a fresh family, opens its page from the Home card and checks the routing,
 * the two readings and the filter list. It then clicks flush and checks the backend's purifier
 * record, which this test holds directly.
 */
package com.jalnedex.smart.modules.device.rldevice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.DeviceCalls;

/**
 * D32: the purifier's card on Home opens its page, which shows the readings and filters the backend keeps for it;
 * "冲洗" flushes it, and the purifier's state in the backend turns to flushing.
 */
@RunWith(RobolectricTestRunner.class)
public class PurifyWaterDeviceActivityTest {

    @Test
    public void showsTheStatusAndFlushes() {
        // The DeviceCalls handle is kept because the purifier is seeded through it and its state
        // is read back from it.
        DeviceCalls devices = RLDeviceSession.familyWithRoom("13800001401");
        DeviceCalls.Purifier purifier = devices.seedPurifier(RLDeviceSession.familyId, RLDeviceSession.roomId,
                "厨房净水器", "100000000000000001");
        MainActivity main = MainSession.openHome();

        Intent intent = RLDeviceSession.clickCard(main, "厨房净水器");
        assertEquals(PurifyWaterDeviceActivity.class.getName(), intent.getComponent().getClassName());
        PurifyWaterDeviceActivity page = Screens.open(PurifyWaterDeviceActivity.class, intent);
        TextView tdsIn = page.findViewById(R.id.tv_water_penetration_value);
        // Polling for this reading also waits for the page's data to load, so the next two checks
        // read without waiting.
        CloudSdk.waitFor(() -> "186".equals(tdsIn.getText().toString()));
        assertEquals("12", ((TextView) page.findViewById(R.id.tv_water_yield_value)).getText().toString());
        // Three rows in the list, one per filter the backend holds for this purifier.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // performClick is called straight on the button here, not through Screens.click.
        page.findViewById(R.id.btn_wash).performClick();
        // Requires exactly one flush request; a second request would never satisfy this equality.
        CloudSdk.waitFor(() -> purifier.flushes == 1);
        // Read only after the flush count is seen, so the state update has already been made by
        // then.
        assertEquals("2", purifier.deviceState);
    }
}
