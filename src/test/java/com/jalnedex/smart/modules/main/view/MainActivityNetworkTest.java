/*
 * Fakes a lost Wi-Fi connection on the shadow of Main's ConnectivityManager and broadcasts the
 * connectivity change. The TipDialog carrying the network-error message must then be the latest
 * dialog and showing.
 */
package com.jalnedex.smart.modules.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.TipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A8: when the connection goes, Main shows the network-error dialog over itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNetworkTest {

    @Test
    public void lostConnectionShowsTheNetworkErrorDialog() {
        MainSession.loggedInWithFamily("13800000033");
        MainActivity activity = MainSession.openMain();

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The active network must already read as disconnected when the broadcast is handled, so
        // it is set before sending.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers the broadcast through the main looper, so the looper must run
        // before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TipDialog);
        assertTrue(dialog.isShowing());
        assertEquals("网络连接失败，请检查网络设置", ((TextView) dialog.findViewById(R.id.tv_tip_message)).getText().toString());
    }
}
