package com.smarthome.yunctrl.sdk.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.smarthome.yunctrl.sdk.pub.YunCtrlDataFuns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IPC's request packets: the 20-byte head, then the payload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class YunCtrlIPCServiceTest {

    @Test
    public void audioSettingsCarryTheVolumesAndTheWhistle() {
        byte[] packet = new YunCtrlIPCService().getIPCSetAudioStr(7, 60, 80, (byte) 1);
        assertEquals(49, YunCtrlDataFuns.bytes2int(packet, 4));
        assertEquals(9, YunCtrlDataFuns.bytes2int(packet, 16));
        assertEquals(29, packet.length);
        assertEquals(60, YunCtrlDataFuns.bytes2int(packet, 20));
        assertEquals(80, YunCtrlDataFuns.bytes2int(packet, 24));
        assertEquals(1, packet[28]);
    }
}
