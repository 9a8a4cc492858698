/*
 * Checks the binary frame layout in both directions. Requests built by RequestFactory are taken
 * apart by read, and frames built by frame go into a Netty EmbeddedChannel with
 * ResponseFrameDecoder, ByteArrayDecoder and ResponseInboundHandler, or into MessageDispatcher's
 * UDP entry. A frame is hd, a two-byte total length, a two-letter type, a CRC32 of the body, a
 * 32-character session and the AES body. The pk and dk types are encrypted in different modes.
 * Results are observed through the generic BaseEvent posts that Events collects on the default
 * EventBus.
 */
package com.zenlavex.homemate.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.sharedPreferences.ServerKeyCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.socket.MessageDispatcher;
import com.zenlavex.homemate.socket.netty.ResponseFrameDecoder;
import com.zenlavex.homemate.socket.netty.ResponseInboundHandler;

import android.app.Application;
import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import de.greenrobot.event.EventBus;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syledex.zenlavex.com.securitylibrary.SecurityAes;

/**
 * The frame RequestFactory builds, and server frames read back through the TCP pipeline
 * (ResponseFrameDecoder -> ResponseInboundHandler -> MessageDispatcher -> ReportHandler) and the UDP entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class RequestFrameTest {

    /**
     * Thirty-two spaces fill the session field of the first key request, before any session id is
     * known.
     */
    private static final String SPACES = "                                ";
    /**
     * Exactly 32 characters, the width of the session field at offsets 10 to 41.
     */
    private static final String SESSION = "0123456789abcdef0123456789abcdef";
    private static final String KEY = "k1k2k3k4k5k6k7k8";

    public static class Events {
        /**
         * Tests read this straight after writeInbound or dispatchMessage returns, so the handlers'
         * posts must have arrived by then.
         */
        public final List<BaseEvent> got = new ArrayList<>();

        /** The generic result that ReportHandler posts for every packet it takes (not the per-command events). */
        public void onEvent(BaseEvent event) {
            // The exact-class check skips subclasses such as per-command events, so each packet
            // counts once.
            if (event.getClass() == BaseEvent.class) {
                got.add(event);
            }
        }
    }

    private Context context;
    private final Events events = new Events();

    @Before
    public void setUp() {
        // as InitZenlavexSdkTask does
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.setContext(context);
        ViHomeApplication.build().onCreate();
        UserApi.init(Constant.SOURCE, Constant.SDK);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /** A server frame as the cloud sends it. */
    private static byte[] frame(String type, String session, JSONObject json, String key) {
        // The boolean passed to encrypt is true only for type pk, so pk and dk bodies are
        // encrypted in different modes, and read decrypts with the same choice.
        byte[] body = SecurityAes.encrypt(json.toString().getBytes(StandardCharsets.UTF_8), key, "pk".equals(type));
        CRC32 crc = new CRC32();
        crc.update(body);
        // The header is 42 bytes: 2 for hd, 2 for the length, 2 for the type, 4 for the CRC and 32
        // for the session. The length field counts the whole frame, header included, so a 100-byte
        // body gives 142.
        ByteBuffer f = ByteBuffer.allocate(42 + body.length);
        // The int cast keeps the low 32 bits of the CRC32 value to fit the 4-byte field; type and
        // session must be 2 and 32 ASCII bytes for the later offsets to line up.
        f.put("hd".getBytes()).putShort((short) (42 + body.length)).put(type.getBytes()).putInt((int) crc.getValue());
        return f.put(session.getBytes()).put(body).array();
    }

    /** Checks the header of a built request and gives its decrypted JSON. */
    private static JSONObject read(CommandRequest request, String type, String session, String key) throws Exception {
        byte[] m = request.getMessage();
        assertEquals("hd" + type, new String(m, 0, 2) + new String(m, 4, 2));
        // The length is read big-endian with each byte masked to 0-255, so a length of 200
        // (0x00C8) is not read as negative.
        assertEquals(m.length, ((m[2] & 0xff) << 8) | (m[3] & 0xff));
        byte[] body = Arrays.copyOfRange(m, 42, m.length);
        CRC32 crc = new CRC32();
        crc.update(body);
        assertEquals((int) crc.getValue(), ByteBuffer.wrap(m, 6, 4).getInt());
        assertEquals(session, new String(m, 10, 32));
        return new JSONObject(new String(SecurityAes.decrypt(body, key, "pk".equals(type)), StandardCharsets.UTF_8));
    }

    private static JSONObject json(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private LoginParam loginParam() {
        LoginParam p = new LoginParam();
        p.userName = "13800000000";
        p.md5Password = "e14fcd72fc01736928c70c08a0328de5";
        p.loginType = 4;
        return p;
    }

    @Test
    public void applyKeyThenDkLoginRoundTrip() throws Exception {
        // cmd 0 goes out as pk with 32 spaces for the session
        CommandRequest applyKey = RequestFactory.sendAppSource(context, null, "1.0", "15", "phone", "zh", null);
        JSONObject sent = read(applyKey, "pk", SPACES, "");
        assertEquals(0, sent.getInt("cmd"));
        assertEquals(applyKey.getSerial(), sent.getLong("serial"));
        assertEquals(Constant.SOURCE, sent.getString("source"));
        // without a session key no dk request can be built
        assertNull(RequestFactory.login(context, loginParam(), null).getMessage());

        // the reply (pk, new session) and a dk reply after it, fed to the pipeline in uneven pieces
        byte[] keyReply = frame("pk", SESSION, json("cmd", 0, "serial", applyKey.getSerial(), "status", 0, "key", KEY), "");
        EmbeddedChannel channel = new EmbeddedChannel(new ResponseFrameDecoder(), new ByteArrayDecoder(),
                new ResponseInboundHandler());
        // These first 30 bytes are shorter than the 42-byte header, so the decoder must hold them
        // and post nothing until the rest arrives.
        channel.writeInbound(Unpooled.wrappedBuffer(keyReply, 0, 30));
        assertTrue(events.got.isEmpty());
        channel.writeInbound(Unpooled.wrappedBuffer(keyReply, 30, keyReply.length - 30));
        assertEquals(KEY, ServerKeyCache.getSessionKey(context, SESSION));
        assertEquals(applyKey.getSerial(), events.got.get(0).getSerial());

        // as RequestKey does on the key event; then cmd 2 goes out as dk under the session key
        SessionIdCache.saveServerSessionId(SESSION);
        CommandRequest login = RequestFactory.login(context, loginParam(), null);
        JSONObject body = read(login, "dk", SESSION, KEY);
        assertEquals(2, body.getInt("cmd"));
        assertEquals("E1DB6F0379E148A24BE84916D1457BD0", body.getString("password"));

        events.got.clear();
        byte[] loginReply = frame("dk", SESSION, json("cmd", 2, "serial", login.getSerial(), "status", 0, "userId", "u1"), KEY);
        byte[] pushed = frame("dk", SESSION, json("cmd", 32, "serial", 7, "status", 0), KEY);
        // Both frames are joined into one buffer, so the decoder must split them at the first
        // frame's length field.
        byte[] both = Arrays.copyOf(loginReply, loginReply.length + pushed.length);
        System.arraycopy(pushed, 0, both, loginReply.length, pushed.length);
        channel.writeInbound(Unpooled.wrappedBuffer(both));
        // The events come in arrival order: first the reply to the login serial, then the
        // unsolicited cmd 32 frame with serial 7.
        assertEquals(2, events.got.size());
        assertEquals(2, events.got.get(0).getCmd());
        assertEquals(login.getSerial(), events.got.get(0).getSerial());
        assertEquals(0, events.got.get(0).getResult());
        assertEquals(32, events.got.get(1).getCmd());
    }

    @Test
    public void receiversDropBadFrames() throws Exception {
        // The key is stored up front so that dk frames under KEY decrypt without a key exchange.
        ServerKeyCache.saveSessionKey(context, SESSION, KEY);
        EmbeddedChannel channel = new EmbeddedChannel(new ResponseFrameDecoder(), new ByteArrayDecoder(),
                new ResponseInboundHandler());
        byte[] good = frame("dk", SESSION, json("cmd", 15, "serial", 11, "status", 0), KEY);

        byte[] badCrc = good.clone();
        // Flipping the low bit of byte 6 changes the top byte of the big-endian CRC, so it no
        // longer matches the body.
        badCrc[6] ^= 1;
        byte[] badHead = good.clone();
        badHead[0] = 'x';
        // Encrypted with a key other than the one stored for this session, so the body cannot be
        // read back as sent.
        byte[] wrongKey = frame("dk", SESSION, json("cmd", 15, "serial", 12, "status", 0), "another-key-0000");
        // Well formed and under the right key, but with status 17, which the empty event list
        // after the loop shows is also dropped.
        byte[] expired = frame("dk", SESSION, json("cmd", 15, "serial", 13, "status", 17), KEY);
        for (byte[] f : new byte[][]{badCrc, badHead, wrongKey, expired}) {
            channel.writeInbound(Unpooled.wrappedBuffer(f));
        }
        assertTrue(events.got.isEmpty());
        // the channel still reads the next good frame
        channel.writeInbound(Unpooled.wrappedBuffer(good));
        assertEquals(1, events.got.size());
        assertEquals(11, events.got.get(0).getSerial());

        // the UDP entry reads the same frame and drops the same faults
        MessageDispatcher udp = new MessageDispatcher(context);
        for (byte[] f : new byte[][]{badCrc, badHead, wrongKey, good}) {
            // Each call hands over one whole datagram with a sender address and port; only the
            // good frame, serial 11, adds an event, making two in total.
            udp.dispatchMessage(context, f, "192.168.1.10", 10000);
        }
        assertEquals(2, events.got.size());
        assertEquals(11, events.got.get(1).getSerial());
    }

    @Test
    public void hubRequestTakesLocalOrServerSession() throws Exception {
        String hubSession = "hubsession0123456789abcdef012345";
        ServerKeyCache.saveSessionKey(context, SESSION, KEY);
        SessionIdCache.saveServerSessionId(SESSION);
        // Hub and server sessions have different keys, so read succeeds only if the request was
        // encrypted with the chosen session's key.
        ServerKeyCache.saveSessionKey(context, hubSession, "hubkey0123456789");
        SessionIdCache.saveGatewaySessionId("hub1", hubSession);
        LoginParam hubLogin = loginParam();
        hubLogin.hubUid = "hub1";
        hubLogin.loginType = 3;

        // The only-local config makes the request carry the hub session and key and sets target 0,
        // where the default below gives the server session and target 1.
        CommandRequest local = RequestFactory.login(context, hubLogin, RequestConfig.getOnlyLocalConfig());
        assertEquals("hub1", read(local, "dk", hubSession, "hubkey0123456789").getString("uid"));
        assertEquals(0, local.getRequestConfig().target);
        // by default a hub that has no local login goes through the server
        CommandRequest remote = RequestFactory.login(context, hubLogin, null);
        assertEquals("hub1", read(remote, "dk", SESSION, KEY).getString("uid"));
        assertEquals(1, remote.getRequestConfig().target);
    }
}
