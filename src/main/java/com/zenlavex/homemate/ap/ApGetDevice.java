/*
 * Fetches device information over the shared ApTcpClient, with one resend and a timeout. getDevice
 * registers this object, connects with the optional uid and sends a {"cmd":79} request, then arms
 * TIME_WHAT for 5 seconds. When TIME_WHAT fires, the request is sent again and RETRY_TIME_WHAT is
 * armed for another 5 seconds; if that also fires, the listener is removed and onTimeOut() runs. A
 * reply with cmd 79 clears both timers, unregisters this object and passes a Gson-parsed
 * EntityDevice to onGetDevice. cancel() stops the sequence at any point.
 */
package com.zenlavex.homemate.ap;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息.
 */
public abstract class ApGetDevice implements ApTcpClient.OnTcpClientListener {
    private static final String TAG = ApGetDevice.class.getSimpleName();
    /**
     * Message codes for the first timeout (triggers the resend) and the second timeout (gives up).
     */
    private static final int TIME_WHAT = 1;
    private static final int RETRY_TIME_WHAT = 2;
    /**
     * A delay in milliseconds, unlike ApConfig, where TIME_OUT is a message code; both waits last
     * 5000 ms, about 10 seconds in total.
     */
    private static final int TIME_OUT = 5 * 1000;

    /**
     * The Handler binds to the Looper of the thread that constructs this object, so onTimeOut()
     * runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case TIME_WHAT:
                    if (ApTcpClient.getInstance() != null) {
                        // Re-registers this object for the resend.
                        ApTcpClient.getInstance().removeOnReceiveMessageListener(ApGetDevice.this);
                        ApTcpClient.getInstance().addOnReceiveMessageListener(ApGetDevice.this);
                        // The resend runs on a new thread, so the send does not block the
                        // Handler's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                byte[] message = getDeviceMessage();
                                ApTcpClient.getInstance().send(message);
                                if (mHandler != null) {
                                    // Any pending RETRY_TIME_WHAT is removed first, so only one
                                    // give-up timer is ever queued.
                                    mHandler.removeMessages(RETRY_TIME_WHAT);
                                    mHandler.sendEmptyMessageDelayed(RETRY_TIME_WHAT, TIME_OUT);
                                }
                            }
                        }).start();
                    }
                    break;

                // Neither send got a reply within its 5 seconds.
                case RETRY_TIME_WHAT:
                    if (ApTcpClient.getInstance() != null) {
                        ApTcpClient.getInstance().removeOnReceiveMessageListener(ApGetDevice.this);
                    }
                    onTimeOut();
                    break;
            }
        }
    };

    /**
     * Unregisters and removes any pending TIME_WHAT and RETRY_TIME_WHAT.
     */
    public void cancel() {
        if (mHandler != null) {
            mHandler.removeMessages(TIME_WHAT);
            mHandler.removeMessages(RETRY_TIME_WHAT);
        }
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().removeOnReceiveMessageListener(ApGetDevice.this);
        }
    }

    @Override
    public void disConnect() {
        MyLogger.wulog().i("连接断了");
    }

    @Override
    public void onReceive(String message) {
        try {
            MyLogger.wulog().i("message: " + message);
            JSONObject jsonObject = new JSONObject(message);
            // A reply without cmd throws JSONException and is only logged. Any cmd other than 79
            // is ignored, and the pending timers keep running.
            int cmd = jsonObject.getInt(ApConstant.CMD);
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(message));
            jsonReader.setLenient(true);
            switch (cmd) {
                case ApConstant.CMD_GET_DEVICE:
                    if (mHandler != null) {
                        // Both timers are cleared before the callback, so neither a resend nor
                        // onTimeOut() follows a received reply.
                        mHandler.removeMessages(RETRY_TIME_WHAT);
                        mHandler.removeMessages(TIME_WHAT);
                    }
                    // After unregistering, later messages no longer reach this object.
                    ApTcpClient.getInstance().removeOnReceiveMessageListener(ApGetDevice.this);
                    onGetDevice((EntityDevice) gson.fromJson(jsonReader, EntityDevice.class));
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    protected abstract void onGetDevice(EntityDevice entityDevice);

    protected abstract void onTimeOut();

    /**
     * 获取设备信息
     *
     * @param ip 网关的Ip地址
     */
    public void getDevice(final String ip, final String... uid) {
        new Thread() {
            @Override
            public void run() {
                // The listener is registered before connecting.
                if (ApTcpClient.getInstance() != null) {
                    ApTcpClient.getInstance().
                            addOnReceiveMessageListener(ApGetDevice.this);
                    boolean isConnected = ApTcpClient.getInstance().connect(ip, ApConstant.SOCKET_PORT, uid);
                    MyLogger.wulog().i("isConnected:" + isConnected);

                    if (!isConnected) {
                        MyLogger.wulog().i("与设备建立tcp连接失败");
                        // On a failed connection the give-up message is posted at once, so
                        // onTimeOut() runs without any request sent and without a resend.
                        if (mHandler != null)
                            mHandler.sendEmptyMessage(RETRY_TIME_WHAT);

                        return;
                    }

                    byte[] message = getDeviceMessage();
                    ApTcpClient.getInstance().send(message);

                    if (mHandler != null) {
                        // Removing before arming means repeated getDevice calls leave only one
                        // TIME_WHAT queued.
                        mHandler.removeMessages(TIME_WHAT);
                        mHandler.sendEmptyMessageDelayed(TIME_WHAT, TIME_OUT);
                    }
                }
            }
        }.start();
    }

    /**
     * 获取设备信息请求的byte[]数据
     *
     * @return
     */
    private byte[] getDeviceMessage() {
        // The request body holds only cmd 79, with no serial or uid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ApConstant.CMD, ApConstant.CMD_GET_DEVICE);
            MyLogger.sLog().d("getDeviceMessage()-jsonObject:" + jsonObject.toString());
            return ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }
}
