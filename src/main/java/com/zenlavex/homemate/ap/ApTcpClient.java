/*
 * Keeps one TCP connection to a device and exchanges framed, encrypted JSON messages over it.
 * connect() opens the socket and starts a ReadThread that posts each received chunk to a
 * main-looper Handler. handleMessage() feeds the chunks to mergeData(), which rebuilds frames from
 * a shared remainder buffer and passes each complete one to receiveData() for CRC check,
 * decryption and delivery to listeners and EventBus. Outgoing frames are built by getSendMessage()
 * and written by send(). close() also drops the shared instance, so the next getInstance() builds
 * a new client.
 */
package com.zenlavex.homemate.ap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.ApSocketEvent;
import com.zenlavex.homemate.model.lock.c1.event.LockDataReceiveEvent;

import de.greenrobot.event.EventBus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class ApTcpClient implements Handler.Callback {
    private static final String TAG = "ApTcpClient";
    /**
     * close() sets this to null, so listeners added before close() are not carried over to the
     * next instance.
     */
    private static ApTcpClient apTcpClient;
    public Socket socket;
    /**
     * Serializes the listener loop in disconnect(), which can run on the read thread and on
     * callers' threads.
     */
    private Object LOCK = new Object();
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is iterating.
     */
    private Set<OnTcpClientListener> onTcpClientListeners = new CopyOnWriteArraySet<>();
    private boolean isConnected = false;
    /**
     * close() sets this before closing the socket, so the read thread exits quietly instead of
     * reporting an error.
     */
    private volatile boolean isStopReadThread = false;
    private Handler handler;
    private static final int CONNECT_FAIL = 0x01;
    private static final int SEND_FAIL = 0x02;
    private static final int RECEIVE = 0x03;
    private static final int RECEIVE_ERROR = 0x04;
    /**
     * Received bytes that do not yet form a whole frame; mergeData() and send() only touch it
     * while holding this object's lock.
     */
    private byte[] remainData;
    /**
     * First uid passed to connect(); it is attached to the ApSocketEvent posted on a read error.
     */
    private String uid;

    public interface OnTcpClientListener {
        void onReceive(String json);

        void onConnectFail();

        void onSendFail();

        void disConnect();


        void onReceiveError();

    }

    private ApTcpClient() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static ApTcpClient getInstance() {
        if (apTcpClient == null) {
            apTcpClient = new ApTcpClient();
        }
        return apTcpClient;
    }

    /**
     * 关闭socket
     */
    public void close() {
        MyLogger.wulog().i("关闭socket");
        // Must come before disconnect(): closing the socket makes the blocked read throw, and this
        // flag makes ReadThread skip reporting it.
        isStopReadThread = true;
        disconnect();
        apTcpClient = null;
    }

    /**
     * Returns true at once if already connected, ignoring the new ip and port. Otherwise it blocks
     * on socket.connect(), so it must not run on the main thread, where Android forbids network
     * I/O. Any failure posts CONNECT_FAIL and returns false.
     */
    public boolean connect(String ip, int port, String... uids) {
        if (isConnected) {
            MyLogger.wulog().i("已连接成功了，不需要重新连接");
            return true;
        }

        try {
            newSocket();
            final InetSocketAddress inetSocketAddress = new InetSocketAddress(
                    ip, port);
            socket.connect(inetSocketAddress);
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            socket.setReuseAddress(true);
            isConnected = socket.isConnected();
            isStopReadThread = false;
            new Thread(new ReadThread()).start();
            Log.i(TAG, "isConnected=" + isConnected);
            if (uids != null && uids.length > 0) {
                uid = uids[0];
            }
        } catch (AssertionError e) {
            MyLogger.wulog().e("捕获异常" + e.getMessage());
            connectFail();
        } catch (Exception e) {
            MyLogger.wulog().e("捕获异常" + e.getMessage());
            connectFail();
        }
        return isConnected;
    }

    /**
     * Posted rather than called directly, so listeners hear about the failure on the main thread.
     */
    private void connectFail() {
        isConnected = false;
        handler.sendEmptyMessage(CONNECT_FAIL);
    }

    /**
     * The current socket is kept only while connected, because a closed Socket cannot be connected
     * again.
     */
    public void newSocket() {
        if (socket == null || !isConnected) {
            socket = new Socket();
        }
    }

    public void addOnReceiveMessageListener(OnTcpClientListener onTcpClientListener) {
        if (!onTcpClientListeners.contains(onTcpClientListener)) {
            onTcpClientListeners.add(onTcpClientListener);
        }
    }

    public void removeOnReceiveMessageListener(OnTcpClientListener onTcpClientListener) {
        onTcpClientListeners.remove(onTcpClientListener);
    }

    /**
     * Reads until end of stream, stop request or error. Each chunk is copied out of the reused 10
     * 000-byte buffer before posting, so later reads cannot overwrite data still queued on the
     * handler. Chunk boundaries need not match frames.
     */
    public class ReadThread implements Runnable {
        @Override
        public void run() {
            try {
                if (socket.isConnected() && !socket.isClosed() && !isStopReadThread) {
                    final InputStream inputStream = socket.getInputStream();
                    final DataInputStream dataInputStream = new DataInputStream(
                            inputStream);
                    final int byteLength = 10000;
                    final byte[] buffer = new byte[byteLength];
                    int length;
                    while ((length = dataInputStream.read(buffer)) > 0) {
                        if (isStopReadThread) {
                            break;
                        }
                        final byte[] result = new byte[length];
                        System.arraycopy(buffer, 0, result, 0, length);
                        if (result.length > 0) {
                            Log.i(TAG, ApUtil.bytesToHexString(result));
                            final Message msg = new Message();
                            msg.what = RECEIVE;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } else {
                            Log.i(TAG, "bytes is empty");
                        }

                    }
                    // End of stream: the device closed the connection.
                    if (!isStopReadThread) {
                        disconnect();
                    }
                }
            } catch (Exception e) {
                // Any read failure closes the whole client and posts RECEIVE_ERROR. A read that
                // fails because close() closed the socket is not reported.
                e.printStackTrace();
                if (!isStopReadThread) {
                    close();
                    handler.sendEmptyMessage(RECEIVE_ERROR);
                }
            }
        }
    }

    /**
     * 1.将合并到的分帧数据，进行拆分出单条的数据进行处理；
     * 2.更新剩余的数据，没有拆分成功的数据存入剩余数组中
     *
     * @param responseBytes
     */
    private synchronized void mergeData(byte[] responseBytes) {
        try {
            if (responseBytes != null) {
                if (remainData != null) {
                    byte[] allData = new byte[remainData.length + responseBytes.length];
                    System.arraycopy(remainData, 0, allData, 0, remainData.length);
                    System.arraycopy(responseBytes, 0, allData, remainData.length, responseBytes.length);
                    remainData = allData;
                } else {
                    remainData = responseBytes;
                }
            }
            if (remainData != null && remainData.length >= 4) {
                int length = ApUtil.bytesToInt(remainData, 2);
                if (length < HEAD_LENGTH) {
                    Log.e(TAG, "mergeData()-invalid frame length:" + length);
                    remainData = null;
                    return;
                }
                if (remainData.length >= length) {
                    receiveData(Arrays.copyOfRange(remainData, 0, length));
                    remainData = Arrays.copyOfRange(remainData, length, remainData.length);
                    // The call with null only re-examines the remainder, so several frames
                    // arriving in one chunk are all delivered.
                    mergeData(null);
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 解析单条的数据
     *
     * @param responseBytes
     */
    private void receiveData(byte[] responseBytes) {
        // Uses the getHead() layout: four CRC bytes at offset 6 and the encrypted payload from
        // offset 42. A mismatched frame is only logged. A matching one is decrypted, decoded as
        // UTF-8, given to every listener, then parsed into a LockDataReceiveEvent, with status
        // defaulting to 0.
        String receiveCrc = ApUtil.bytesToHexString(responseBytes, 6, 4);
        byte[] jsonBytes = Arrays.copyOfRange(responseBytes, 42, responseBytes.length);
        String crc = ApUtil.getCrc32(jsonBytes);
        if (receiveCrc != null && receiveCrc.equalsIgnoreCase(crc)) {
            jsonBytes = ApUtil.decrypt(jsonBytes);
            if (jsonBytes == null) {
                Log.e(TAG, "jsonBytes is null after decrypt.");
                return;
            }
            String json = null;
            try {
                json = new String(jsonBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            if (json != null) {
                MyLogger.kLog().json(json, 4);
            }

            // Listeners get the text before it is parsed, so they also see payloads that are not
            // valid JSON.
            for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                if (onTcpClientListener != null) {
                    onTcpClientListener.onReceive(json);
                }
            }
            if (json != null) {
                try {
                    JSONObject obj = new JSONObject(json);
                    int cmd = obj.optInt("cmd");
                    long serial = obj.optLong("serial");
                    String uid = obj.optString("uid");
                    int status = obj.optInt("status",0);
                    LockDataReceiveEvent event = new LockDataReceiveEvent(cmd, serial, uid, status);
                    event.setPayloadJson(obj);
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e(TAG, "receiveCrc isn't equal crc:"
                    + crc + ", receiveCrc:" + receiveCrc);
        }
    }

    /**
     * Clears remainData before writing, so leftover bytes from an earlier exchange cannot be
     * merged into the reply. Returns 0 on success and 10258 on any failure; 10258 is the same code
     * posted in ApSocketEvent on a read error.
     */
    public int send(byte[] sendData) {
        if (isConnected) {
            try {
                synchronized (this) {
                    remainData = new byte[0];
                }
                final OutputStream outputStream = socket.getOutputStream();
                outputStream.write(sendData);
                outputStream.flush();
                Log.d(TAG, "send()-sendData:" + ApUtil.bytesToHexString(sendData));
                return 0;
            } catch (Exception e) {
                // Only an I/O error marks the client disconnected; other errors just report
                // SEND_FAIL.
                if (e instanceof IOException) {
                    isConnected = false;
                    disconnect();
                }
                e.printStackTrace();
                MyLogger.commLog().e(e);
                handler.sendEmptyMessage(SEND_FAIL);
            }
        } else {
            handler.sendEmptyMessage(SEND_FAIL);
        }
        return 10258;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEND_FAIL:
                for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                    if (onTcpClientListener != null) {
                        onTcpClientListener.onSendFail();
                    }
                }
                break;
            case CONNECT_FAIL:
                MyLogger.wulog().i("socket 连接异常");
                for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                    if (onTcpClientListener != null) {
                        onTcpClientListener.onConnectFail();
                    }
                }
                break;
            case RECEIVE:
                if (msg.obj != null) {
                    mergeData((byte[]) msg.obj);
                }
                break;
            case RECEIVE_ERROR:
                MyLogger.wulog().i("处理socket接收异常");
                for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                    if (onTcpClientListener != null) {
                        onTcpClientListener.onReceiveError();
                    }
                }
                ApSocketEvent event = new ApSocketEvent(10258, uid);
                EventBus.getDefault().post(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The client is marked disconnected before the socket closes, so the next connect() opens a
     * new socket, and listeners are told even if close() threw.
     */
    private void disconnect() {
        try {
            isConnected = false;
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }

        synchronized (LOCK) {
            if (onTcpClientListeners != null) {
                for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                    if (onTcpClientListener != null) {
                        onTcpClientListener.disConnect();
                    }
                }
            }
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Header size is the 2-byte marker, 2-byte length, 2-byte command, 4-byte CRC and 32-byte
     * device id: 2+2+2+4+32 = 42.
     */
    public static final int HEAD_LENGTH = 42;
    private static final String HEAD = "hd";

    /**
     * getHead
     *
     * @param length
     * @param command
     * @param crc
     * @param deviceId
     * @return
     */
    private static byte[] getHead(int length, String command, String crc, String deviceId) {
        //length
        byte[] lengths = new byte[HEAD_LENGTH];
        //head
        char[] heads = HEAD.toCharArray();
        // Each marker character is cast to a single byte.
        lengths[0] = (byte) heads[0];
        lengths[1] = (byte) heads[1];

        //length real data
        lengths[2] = (byte) ((length >> 8) & 0xff);
        // The length covers the whole frame, header included, in two big-endian bytes. For a
        // 58-byte encrypted payload it is 100, written as 0x00 0x64. Lengths above 65 535 lose
        // their high bits.
        lengths[3] = (byte) ((length) & 0xff);

        //command
        char[] commands = command.toCharArray();
        // Only the first two characters of command are sent, each cast to one byte; a command
        // shorter than two characters throws.
        lengths[4] = (byte) commands[0];
        lengths[5] = (byte) commands[1];

        //crc
        byte[] crcs = ApUtil.hexStringToBytes(crc);
        // Copied at offset 6, where receiveData() reads the four CRC bytes back.
        System.arraycopy(crcs, 0, lengths, 6, crcs.length);
        // A missing device id becomes 32 spaces, filling bytes 10–41 of the header.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
            for (int i = 0; i < 32; i++) {
                deviceId += " ";
            }
        }
        //deviceId
        try {
            byte[] deviceIds = deviceId.getBytes("UTF-8");
            System.arraycopy(deviceIds, 0, lengths, 10, deviceIds.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return lengths;
    }

    /**
     * 获取真实发送数据，包含帧头+数据
     *
     * @return
     */
    public static byte[] getSendMessage(String msg, String cmd) {
        // Encodes msg as UTF-8, encrypts it, computes the CRC of the ciphertext, then puts the
        // header in front. The header's length field counts the header plus the ciphertext.
        // Returns null when encryption yields null.
        byte[] jsonBytes = new byte[0];
        try {
            jsonBytes = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        jsonBytes = ApUtil.encrypt(jsonBytes);
        if (jsonBytes == null) {
            Log.e(TAG, "getCommand()-jsonBytes is empty after encrypt.");
            return null;
        }
        String crc = ApUtil.getCrc32(jsonBytes);
        // head
        int length = jsonBytes.length + HEAD_LENGTH;
        // With a null device id, getHead() pads that field with spaces, so frames sent from here
        // never carry a device id.
        byte[] head = getHead(length, cmd, crc, null);
        //message bytes
        byte[] bytesMessage = new byte[length];
        System.arraycopy(head, 0, bytesMessage, 0, HEAD_LENGTH);
        System.arraycopy(jsonBytes, 0, bytesMessage, HEAD_LENGTH, jsonBytes.length);
        return bytesMessage;
    }
}
