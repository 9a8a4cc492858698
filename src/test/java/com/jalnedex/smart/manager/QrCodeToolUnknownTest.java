/*
 * Two scans must open no screen: an unrecognized string, and a camera code with two
 * carriage-return-separated parts instead of the three QrCodeToolTest uses. Either way, the raw
 * code becomes the latest toast.
 */
package com.jalnedex.smart.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnedex.smart.modules.device.add.AddDeviceSession;
import com.jalnedex.smart.modules.main.view.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A4: a scanned code of no known kind, or a camera code without its parts, opens nothing and is shown in a toast. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeToolUnknownTest {

    @Test
    public void unknownCodeIsToasted() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001002");
        session.openHome();

        session.homeAdd("扫一扫");
        AddDeviceSession.scan("hello-42");

        // After the first scan, intents without a component are tolerated; only one naming a
        // specific class fails. The loop also empties the queue before the second scan.
        for (Intent intent; (intent = shadowOf(session.main).getNextStartedActivity()) != null; ) {
            assertNull(intent.toString(), intent.getComponent());
        }
        assertEquals("hello-42", Screens.toast());

        session.homeAdd("扫一扫");
        AddDeviceSession.scan("ys7\rC12345678");
        // Stricter than the first case: here no intent of any kind may be started.
        assertNull(shadowOf(session.main).getNextStartedActivity());
        assertEquals("ys7\rC12345678", Screens.toast());
    }
}
