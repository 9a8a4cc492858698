/*
 * Checks that the scan tile opens the scanner, which here is a dialog with a text field, and that
 * a camera code confirmed there starts BindQrCodeDeviceActivity. The test logs in with a family,
 * opens Main and clicks the tile. It types the code into the dialog's first EditText and presses
 * the positive button. Idling the main looper after the click and after the confirm lets the
 * posted work run before the dialog and the started intent are read.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.device.add.BindQrCodeDeviceActivity;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C8: the scan tile opens the scanner; a camera's code read there goes to its bind screen (A4's routing).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentScanTest {

    @Test
    public void scannedCodeIsRouted() {
        MainSession.loggedInWithFamily("13800001308");
        MainActivity main = MainSession.openMain();

        CommunityScreens.tile(CommunityScreens.communityTab(main), "扫一扫").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog scanner = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(scanner.isShowing());
        // The typed code is three fields joined by carriage returns.
        editText(scanner.getWindow().getDecorView()).setText("ys7\rC12345678\rABCDEF");
        scanner.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The start is read from Main's own shadow, so it must be made from MainActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindQrCodeDeviceActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when the
     * tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
