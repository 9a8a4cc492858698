// Stand-in for a Wi-Fi device in AP pairing mode: its own access point's TCP service (port 8295, "hd" frames); see the class comment.
package standin.ap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

import standin.cloud.CloudServer;
import syledex.zenlavex.com.securitylibrary.SecurityStandIn;

/**
 * Stand-in for one Wi-Fi device (hardware, not a served package) while it is in AP pairing mode: the service that
 * its own hotspot offers at the hotspot's gateway address, TCP 8295, here on 127.0.0.1 (a test hands that address to
 * the phone as the DHCP gateway of the hotspot it joins). Frames as the SDK's ApTcpClient writes them: "hd", the
 * frame's length (2 bytes, high first), "pk", the CRC32 of the payload (4 bytes), 32 bytes of device id, then the
 * JSON encrypted under the fixed pk key. Answers cmd 79 (the device: mac, modelId, name, versions), 80 (the networks
 * it sees, one frame each) and 81 (set Wi-Fi: 404 when it doesn't see the network, else 0). After a 0 it leaves AP
 * mode (its hotspot goes away, the phone's connection drops) and joins that network; with the network's password it
 * reaches the cloud, which then knows it as online and unbound (see standin.cloud.WifiDeviceCommands).
 */
public final class ApDevice {

    public static final int PORT = 8295;

    private final String mac;
    private final String modelId;
    private final String deviceName;
    private final int deviceType;
    private final String softwareVersion;
    private final String hardwareVersion;
    /** The networks in its reach: ssid to password and signal. */
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, Integer> signals = new LinkedHashMap<>();
    private ServerSocket serverSocket;
    private volatile String joined;

    private ApDevice(String mac, String modelId, String deviceName, int deviceType, String softwareVersion,
                     String hardwareVersion) {
        this.mac = mac;
        this.modelId = modelId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.softwareVersion = softwareVersion;
        this.hardwareVersion = hardwareVersion;
    }

    /** A device put into AP pairing mode (its hotspot up, its service listening on 127.0.0.1:8295). */
    public static ApDevice start(String mac, String modelId, String deviceName, int deviceType, String softwareVersion,
                                 String hardwareVersion) {
        ApDevice device = new ApDevice(mac, modelId, deviceName, deviceType, softwareVersion, hardwareVersion);
        device.listen();
        return device;
    }

    /** A Wi-Fi network in the device's reach. */
    public synchronized ApDevice network(String ssid, String password, int rssi) {
        passwords.put(ssid, password);
        signals.put(ssid, rssi);
        return this;
    }

    /** The network the device has joined after pairing, or null. */
    public String joined() {
        return joined;
    }

    public String mac() {
        return mac;
    }

    /** Leaves AP mode without pairing (its hotspot goes away). */
    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private void listen() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        } catch (IOException e) {
            throw new IllegalStateException("AP stand-in can't listen on " + PORT, e);
        }
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread serve = new Thread(() -> serve(socket), "ap-device");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ap-device-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[42];
            while (true) {
                in.readFully(head);
                int length = ((head[2] & 0xff) << 8) | (head[3] & 0xff);
                byte[] payload = new byte[length - 42];
                in.readFully(payload);
                byte[] json = SecurityStandIn.decrypt(payload, payload.length, true, "");
                JSONObject request = new JSONObject(new String(json, StandardCharsets.UTF_8));
                if (answer(request, out)) {
                    // 配网成功：设备关掉自己的热点，手机与它的连接随之断开
                    Thread.sleep(300);
                    stop();
                    socket.setSoLinger(true, 0);
                    socket.close();
                    join(request.optString("ssid"), request.optString("password"));
                    return;
                }
            }
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    /** Writes the replies to one request; true when the device has taken a network and leaves AP mode. */
    private boolean answer(JSONObject request, OutputStream out) throws JSONException, IOException {
        int cmd = request.optInt("cmd");
        JSONObject reply = new JSONObject().put("cmd", cmd).put("serial", request.optLong("serial")).put("status", 0);
        switch (cmd) {
            case 79:
                send(out, reply.put("deviceName", deviceName).put("modelId", modelId).put("deviceState", 0)
                        .put("protocolVersion", 1).put("softwareVersion", softwareVersion)
                        .put("hardwareVersion", hardwareVersion).put("mac", mac));
                return false;
            case 80:
                synchronized (this) {
                    for (Map.Entry<String, Integer> network : signals.entrySet()) {
                        send(out, new JSONObject(reply.toString()).put("ssid", network.getKey())
                                .put("rssi", network.getValue()));
                    }
                }
                return false;
            case 81:
                boolean seen;
                synchronized (this) {
                    seen = passwords.containsKey(request.optString("ssid"));
                }
                send(out, reply.put("result", seen ? 0 : 404));
                return seen;
            default:
                return false;
        }
    }

    /** On the network: with its password the device reaches the cloud and reports itself there. */
    private void join(String ssid, String password) {
        String expected;
        synchronized (this) {
            expected = passwords.get(ssid);
        }
        if (expected != null && expected.equals(password)) {
            joined = ssid;
            CloudServer.start().state().wifiDevices().connect(mac, modelId, deviceName, deviceType);
        }
    }

    private static void send(OutputStream out, JSONObject reply) throws IOException {
        byte[] json = reply.toString().getBytes(StandardCharsets.UTF_8);
        byte[] payload = SecurityStandIn.encrypt(json, json.length, true, "");
        CRC32 crc = new CRC32();
        crc.update(payload);
        long value = crc.getValue();
        byte[] frame = new byte[42 + payload.length];
        frame[0] = 'h';
        frame[1] = 'd';
        frame[2] = (byte) ((frame.length >> 8) & 0xff);
        frame[3] = (byte) (frame.length & 0xff);
        frame[4] = 'p';
        frame[5] = 'k';
        for (int i = 0; i < 4; i++) {
            frame[6 + i] = (byte) (value >> (24 - 8 * i));
        }
        byte[] id = String.format(Locale.US, "%-32s", "").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(id, 0, frame, 10, 32);
        System.arraycopy(payload, 0, frame, 42, payload.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }
}
