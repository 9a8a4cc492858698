/*
 * Checks the hub search on both sides of the wire. HCmdManage builds the query frame and UdpParser
 * decodes it back to JSON. A hub reply built with HCmdManage.getCmd is fed, intact and corrupted,
 * to UdpParser and to UdpSearchGatewayNew. The searcher hands found hubs to its listener through
 * the main looper, so each test idles the Robolectric main looper before asserting. The first test
 * also checks that a repeated reply is reported once and that the hub's address lands in IpCache.
 */
package com.zenlavex.searchgateway.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zenlavex.searchgateway.OnUdpSearchGatewayListener;
import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.data.IpCache;
import com.zenlavex.searchgateway.udp.UdpSearchGatewayNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hub search: HCmdManage's pk frames read by UdpParser, a hub's reply taken by UdpSearchGatewayNew. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class HubSearchFrameTest {

    @Test
    public void searchFrameAndHubReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the search as a hub reads it
        JSONObject search = UdpParser.progressMessage(HCmdManage.queryGatewayCmd(context, null, 4512), "10.0.0.2", 10000);
        // The serial given to queryGatewayCmd comes back unchanged in the decoded frame, alongside
        // cmd 86.
        assertEquals(86, search.getInt("cmd"));
        assertEquals(4512, search.getLong("serial"));

        byte[] reply = HCmdManage.getCmd(new JSONObject("{cmd:86,serial:4512,status:0,uid:'hub1',model:'m1',servicePort:8088}"));
        // Three corrupted copies of a good reply, each with one change: bit 0 of byte 6 flipped,
        // byte 1 replaced by 'x', and bytes 2 and 3 set to 0 and 41.
        byte[] badCrc = reply.clone();
        badCrc[6] ^= 1;
        byte[] badHead = reply.clone();
        badHead[1] = 'x';
        byte[] shortLength = reply.clone();
        shortLength[2] = 0;
        shortLength[3] = 41;
        for (byte[] bad : new byte[][]{badCrc, badHead, shortLength}) {
            // UdpParser must reject every one of them with null rather than a partial JSON object.
            assertNull(UdpParser.progressMessage(bad, "192.168.1.20", 10000));
        }

        final List<GatewayInfo> found = new ArrayList<>();
        UdpSearchGatewayNew searcher = new UdpSearchGatewayNew(context);
        searcher.setOnUdpSearchGatewayListener(new OnUdpSearchGatewayListener() {
            @Override
            public void onUdpSearch(GatewayInfo gatewayInfo) {
                found.add(gatewayInfo);
            }

            @Override
            public void onUdpSearchGatewayResult(List<GatewayInfo> gatewayInfos) {
            }
        });
        // The corrupted frame must report nothing. The good reply is then sent twice, with the
        // looper idled after each, and the single entry in found shows that a repeat from the same
        // hub is dropped.
        searcher.progressMessage(badCrc, "192.168.1.20", 10000);
        searcher.progressMessage(reply, "192.168.1.20", 10000);
        shadowOf(Looper.getMainLooper()).idle();
        searcher.progressMessage(reply, "192.168.1.20", 10000);
        shadowOf(Looper.getMainLooper()).idle();
        // one hub, once, with the address it answered from
        assertEquals(1, found.size());
        assertEquals("hub1", found.get(0).uid);
        assertEquals("m1", found.get(0).model);
        assertEquals(8088, found.get(0).port);
        // The address the reply came from is stored in IpCache under the hub's uid.
        assertEquals("192.168.1.20", IpCache.getGatewayIp(context, "hub1"));
    }

    @Test
    public void twoHubsAnsweringAtOnceAreBothReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<GatewayInfo> found = new ArrayList<>();
        UdpSearchGatewayNew searcher = new UdpSearchGatewayNew(context);
        searcher.setOnUdpSearchGatewayListener(new OnUdpSearchGatewayListener() {
            @Override
            public void onUdpSearch(GatewayInfo gatewayInfo) {
                found.add(gatewayInfo);
            }

            @Override
            public void onUdpSearchGatewayResult(List<GatewayInfo> gatewayInfos) {
            }
        });
        // both replies arrive before the main thread handles the first
        searcher.progressMessage(HCmdManage.getCmd(new JSONObject("{cmd:86,serial:1,status:0,uid:'hub1',model:'m1'}")), "192.168.1.20", 10000);
        // A reply with the same serial comes from a second hub at another address, and both are
        // queued before the main looper runs. Both must be reported, in the order they arrived.
        searcher.progressMessage(HCmdManage.getCmd(new JSONObject("{cmd:86,serial:1,status:0,uid:'hub2',model:'m2'}")), "192.168.1.21", 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, found.size());
        assertEquals("hub1", found.get(0).uid);
        assertEquals("hub2", found.get(1).uid);
    }
}
