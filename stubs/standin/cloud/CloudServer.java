// Stand-in for the HomeMate cloud server (TLS on 127.0.0.1:10002, the framed protocol); see the class comment.
package standin.cloud;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import syledex.zenlavex.com.securitylibrary.SecurityStandIn;

/**
 * Stand-in for the HomeMate cloud server (not a served package; the real one commands the family's hubs): TLS with
 * client certificates on 127.0.0.1:10002, the 42-byte "hd" frame, cmd 0 hands out a session id and key under the
 * fixed "pk" key, later packets go under that session key ("dk"); a reply goes under the key its request came
 * with. Replies carry the request's serial and cmd; a resend with the same serial is answered once. What the commands
 * do lives in {@link CloudState}, which also makes the pushes (sent after the reply).
 */
public class CloudServer {

    public static final int PORT = 10002;
    private static final int HEAD_LENGTH = 42;
    private static CloudServer instance;

    private final CloudState state = new CloudState(this);
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private SSLServerSocket serverSocket;

    /** Starts the server once per JVM and returns it. */
    public static synchronized CloudServer start() {
        if (instance == null) {
            instance = new CloudServer();
            instance.listen();
        }
        return instance;
    }

    public CloudState state() {
        return state;
    }

    private void listen() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers(), trustManagers(), null);
            serverSocket = (SSLServerSocket) context.getServerSocketFactory()
                    .createServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
            serverSocket.setNeedClientAuth(true);
        } catch (Exception e) {
            throw new IllegalStateException("cloud stand-in can't listen on " + PORT, e);
        }
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Connection connection = new Connection(serverSocket.accept());
                    connections.add(connection);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "cloud-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static KeyStore keyStore(String name, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = CloudServer.class.getResourceAsStream(name)) {
            keyStore.load(in, password.toCharArray());
        }
        return keyStore;
    }

    private static javax.net.ssl.KeyManager[] keyManagers() throws Exception {
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore("server.p12", "homemate-server"), "homemate-server".toCharArray());
        return factory.getKeyManagers();
    }

    private static javax.net.ssl.TrustManager[] trustManagers() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore("servertrust.p12", "homemate-trust"));
        return factory.getTrustManagers();
    }

    /** Sends a push (no pending serial) to every connection logged in to the user. */
    void push(String userId, JSONObject body) {
        for (Connection connection : connections) {
            if (userId.equals(connection.userId)) {
                connection.send(body, false);
            }
        }
    }

    /** Sends a push to every connection logged in to a member of the family. */
    void pushToFamily(String familyId, JSONObject body) {
        for (Connection connection : connections) {
            if (connection.userId != null && state.isMember(connection.userId, familyId)) {
                connection.send(body, false);
            }
        }
    }

    static byte[] frame(String type, String sessionId, byte[] body) {
        byte[] packet = new byte[HEAD_LENGTH + body.length];
        packet[0] = 'h';
        packet[1] = 'd';
        packet[2] = (byte) (packet.length >> 8);
        packet[3] = (byte) packet.length;
        packet[4] = (byte) type.charAt(0);
        packet[5] = (byte) type.charAt(1);
        CRC32 crc = new CRC32();
        crc.update(body);
        long value = crc.getValue();
        for (int i = 0; i < 4; i++) {
            packet[6 + i] = (byte) (value >> (24 - 8 * i));
        }
        byte[] session = String.format("%-32s", sessionId == null ? "" : sessionId).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(session, 0, packet, 10, 32);
        System.arraycopy(body, 0, packet, HEAD_LENGTH, body.length);
        return packet;
    }

    /** One client socket: its sessions' keys (the newest for pushes), logged-in user and the serials it has been answered. */
    class Connection extends Thread {

        private final Socket socket;
        private final Map<Long, byte[]> answered = new HashMap<>();
        private final Map<String, String> keys = new ConcurrentHashMap<>();
        private String sessionId;
        volatile String userId;

        Connection(Socket socket) {
            super("cloud-stand-in-connection");
            setDaemon(true);
            this.socket = socket;
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] head = new byte[HEAD_LENGTH];
                    in.readFully(head);
                    int length = ((head[2] & 0xff) << 8) | (head[3] & 0xff);
                    byte[] body = new byte[length - HEAD_LENGTH];
                    in.readFully(body);
                    receive(new String(head, 4, 2, StandardCharsets.US_ASCII),
                            new String(head, 10, 32, StandardCharsets.US_ASCII).trim(), body);
                }
            } catch (Exception e) {
                connections.remove(this);
                state.disconnected(this);
            }
        }

        private void receive(String type, String session, byte[] body) throws Exception {
            boolean pk = "pk".equals(type);
            byte[] json = SecurityStandIn.decrypt(body, body.length, pk, pk ? "" : keys.getOrDefault(session, ""));
            if (json == null) {
                return;
            }
            JSONObject request = new JSONObject(new String(json, StandardCharsets.UTF_8));
            int cmd = request.optInt("cmd", -1);
            long serial = request.optLong("serial", -1);
            synchronized (answered) {
                if (answered.containsKey(serial)) {
                    return;
                }
                answered.put(serial, null);
            }
            JSONObject reply;
            if (cmd == 0) {
                session = UUID.randomUUID().toString().replace("-", "");
                String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                keys.put(session, key);
                sessionId = session;
                reply = new JSONObject().put("status", 0).put("key", key);
            } else {
                reply = state.handle(this, cmd, request);
                if (reply == null) {
                    state.flushPushes();
                    return;
                }
            }
            reply.put("cmd", cmd).put("serial", serial);
            send(reply, pk, session);
            state.flushPushes();
        }

        void send(JSONObject body, boolean pk) {
            send(body, pk, sessionId);
        }

        synchronized void send(JSONObject body, boolean pk, String session) {
            try {
                byte[] json = body.toString().getBytes(StandardCharsets.UTF_8);
                byte[] encrypted = SecurityStandIn.encrypt(json, json.length, pk, pk ? "" : keys.get(session));
                OutputStream out = socket.getOutputStream();
                out.write(frame(pk ? "pk" : "dk", session, encrypted));
                out.flush();
            } catch (Exception e) {
                connections.remove(this);
            }
        }
    }
}
