/*
 * Logs in, opens Home, and feeds three codes through "扫一扫" one after another. Each time it reads
 * the activity the scan started from Main's started-activity queue. The MixPad URL must reach
 * BindMixPadActivity unchanged in the "param" extra; for the other two codes, only the screen they
 * open is checked.
 */
package com.jalnedex.smart.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.device.add.BindMixPadActivity;
import com.jalnedex.smart.modules.device.add.BindQrCodeDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A4, H5: Home's add button, "扫一扫", a code typed into the scan: a MixPad code opens BindMixPadActivity with the
 * code, a camera code and an 18-digit purifier code open BindQrCodeDeviceActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeToolTest {

    @Test
    public void eachKindOfCodeOpensItsBindScreen() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001001");
        session.openHome();

        String mixPad = "https://www.zenlavex.com/mixpad.html?id=12&content=dG9rZW4=";
        session.homeAdd("扫一扫");
        AddDeviceSession.scan(mixPad);
        // Reading the intent removes it from the queue, so each later read sees only what its own
        // scan started.
        Intent intent = shadowOf(session.main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(BindMixPadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mixPad, intent.getStringExtra("param"));

        // The camera code has three parts separated by carriage returns; the other code is 18
        // digits. Each code is the assertion message, so a failure names the code that went wrong.
        for (String code : new String[]{"ys7\rC12345678\rABCDEF", "123456789012345678"}) {
            session.homeAdd("扫一扫");
            AddDeviceSession.scan(code);
            intent = shadowOf(session.main).getNextStartedActivity();
            assertNotNull(code, intent);
            assertEquals(code, BindQrCodeDeviceActivity.class.getName(), intent.getComponent().getClassName());
        }
    }
}
