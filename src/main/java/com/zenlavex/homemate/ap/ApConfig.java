/*
 * Base class for Wi-Fi setup of a device through the shared ApTcpClient. scanWifi connects to the
 * given IP on SOCKET_PORT, registers this object as a listener and sends a scan request. setWifi
 * sends SSID, password, an optional domain and idc over a connection that must already be open,
 * since it never connects. onReceive reads cmd from each reply and hands a Gson-parsed EntityWifi
 * or EntitySetWifiResult to the subclass. A set-Wi-Fi request arms a 10-second TIME_OUT message,
 * and a set-Wi-Fi reply cancels it; without that reply, timeOut() runs.
 */
package com.zenlavex.homemate.ap;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi配置,获取AP列表,设置WiFi.
 */
public abstract class ApConfig implements ApTcpClient.OnTcpClientListener {
    private static final String TAG = ApConfig.class.getSimpleName();
    /**
     * A message code, not a duration; the delay is the 10000 ms given in setWifi.
     */
    private static final int TIME_OUT = 1;
    /**
     * The Handler binds to the Looper of the thread that constructs this object, so timeOut() runs
     * there. Because dispatchMessage is overridden, messages are handled here directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == TIME_OUT) {
                timeOut();
            }
        }
    };

    @Override
    public void disConnect() {
        MyLogger.wulog().i("连接断了");
    }

    @Override
    public void onReceive(String message) {
        try {
            // The reply is parsed twice: org.json reads cmd, and Gson parses the entity through a
            // lenient JsonReader. A reply without cmd throws JSONException, which is logged, and
            // no callback runs.
            JSONObject jsonObject = new JSONObject(message);
            int cmd = jsonObject.getInt(ApConstant.CMD);
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(message));
            jsonReader.setLenient(true);
            // Replies with any other cmd are ignored.
            switch (cmd) {
                case ApConstant.CMD_SCAN_WIFI:
                    onScanWifi((EntityWifi) gson.fromJson(jsonReader, EntityWifi.class));
                    break;
                case ApConstant.CMD_SET_WIFI:
                    // The timer is removed before the callback, so timeOut() does not also fire
                    // after a result arrives.
                    mHandler.removeMessages(TIME_OUT);
                    onSetWifi((EntitySetWifiResult) gson.fromJson(jsonReader, EntitySetWifiResult.class));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    protected abstract void onScanWifi(EntityWifi entityWifi);

    /**
     * 设置WiFi之后的处理
     *
     * @param entitySetWifi
     */
    protected abstract void onSetWifi(EntitySetWifiResult entitySetWifi);

    protected abstract void timeOut();

    /**
     * 获取周围AP列表
     *
     * @param ip 网关的Ip地址
     */
    public void scanWifi(final String ip) {
        // Connecting and sending run on a new thread, so the caller's thread is not held.
        new Thread() {
            @Override
            public void run() {
                boolean isConnected = ApTcpClient.getInstance().connect(ip, ApConstant.SOCKET_PORT);
                MyLogger.wulog().i("isConnected:" + isConnected);
                // On a failed connection the subclass is not notified; the thread just ends.
                if (!isConnected) {
                    MyLogger.wulog().i("与设备建立tcp连接失败");
                    return;
                }
                if (ApTcpClient.getInstance() != null) {
                    // The listener is added only after a successful connection, so replies to the
                    // scan request reach onReceive.
                    ApTcpClient.getInstance().
                            addOnReceiveMessageListener(ApConfig.this);
                    byte[] message = getScanWifiMessage();
                    ApTcpClient.getInstance().send(message);
                }
            }
        }.start();
    }

    /**
     * 设置WiFi
     *
     * @param domain
     * @param ssid
     * @param password
     */
    public void setWifi(final String ssid, final String password, final String domain, final int idc) {
        new Thread() {
            @Override
            public void run() {
                if (ApTcpClient.getInstance() != null) {
                    ApTcpClient.getInstance().addOnReceiveMessageListener(ApConfig.this);
                    byte[] message = getSetWifiMessage(ssid, password, domain, idc);
                    ApTcpClient.getInstance().send(message);
                    // The 10-second timer is armed only after the send, and only when an
                    // ApTcpClient instance exists.
                    mHandler.sendEmptyMessageDelayed(TIME_OUT, 10000);
                }
            }
        }.start();
    }

    /**
     * 获取扫描WiFi的byte[]数据
     *
     * @return
     */
    private byte[] getScanWifiMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ApConstant.CMD, ApConstant.CMD_SCAN_WIFI);
            // The scan request always sends scanChannel 0.
            jsonObject.put(ApConstant.SCAN_CHANNEL, 0);
            MyLogger.sLog().d("getScanWifiMessage()-jsonObject:" + jsonObject.toString());
            return ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    /**
     * 获取设置WiFi的byte[]数据
     *
     * @param domain
     * @param password
     */
    private byte[] getSetWifiMessage(String ssid, String password, String domain, int idc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ApConstant.CMD, ApConstant.CMD_SET_WIFI);
            jsonObject.put(ApConstant.SSID, ssid);
            jsonObject.put(ApConstant.PASSWORD, password);
            // domain is left out of the JSON when it is null or empty; idc is always written.
            if (!TextUtils.isEmpty(domain)) {
                jsonObject.put(ApConstant.DOMAIN, domain);
            }
            jsonObject.put(ApConstant.IDC, idc);
            MyLogger.sLog().d("getSetWifiMessage()-jsonObject:" + jsonObject.toString());
            return ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

}
