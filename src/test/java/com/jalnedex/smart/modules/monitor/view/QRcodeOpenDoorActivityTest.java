/*
 * Opens the visitor-pass tile on a certified family's Community tab and builds the QR screen from
 * the intent Main started. ZXing reads the bitmap back into text, and the test checks its six
 * pipe-separated fields. The last field must be a CRC32 of all the text before the final pipe.
 */
package com.jalnedex.smart.modules.monitor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;

import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Mo3: for a certified house the visitor-pass tile shows a QR code of a one-use visitor key valid for a day, made by
 * the e-key SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class QRcodeOpenDoorActivityTest {

    @Test
    public void showsAVisitorKeyAsQrCode() throws Exception {
        CommunityScreens.certifiedFamily("13800001331");
        MainActivity main = MainSession.openMain();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityScreens.tile(CommunityScreens.communityTab(main), "访客通行").performClick();
        // Robolectric records the started intent rather than launching it, so the next steps build
        // the screen from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QRcodeOpenDoorActivity.class.getName(), next.getComponent().getClassName());
        // This is taken in whole seconds just before setup, so the begin time the screen writes
        // while it is created must fall within the 5-second window checked below.
        long before = System.currentTimeMillis() / 1000;
        QRcodeOpenDoorActivity activity = Robolectric.buildActivity(QRcodeOpenDoorActivity.class, next).setup().get();

        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // decode throws if it finds no code, and the test fails through its throws clause.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // visitor key | room | begin (s) | valid (min) | uses | CRC32 of the rest
        String[] fields = text.split("\\|");
        assertEquals(6, fields.length);
        assertEquals("2", fields[0]);
        assertEquals("01010102", fields[1]);
        assertTrue(Math.abs(Long.parseLong(fields[2]) - before) <= 5);
        assertEquals("1440", fields[3]);
        assertEquals("1", fields[4]);
        CRC32 crc = new CRC32();
        crc.update(text.substring(0, text.lastIndexOf('|')).getBytes("UTF-8"));
        // The checksum is compared as unpadded upper-case hex: a CRC value of 0x00ABCDEF must
        // appear as "ABCDEF", not "00ABCDEF".
        assertEquals(Long.toHexString(crc.getValue()).toUpperCase(), fields[5]);
    }
}
