/*
 * Base class for measurement exchanges with a device over an already open ApTcpClient connection.
 * requestMeasure stores the shared client, registers this object and sends a 0xA0 request with a
 * random serial, the uid and a cmdType. onReceive dispatches on cmd: 0x8F replies are parsed by
 * Gson into EntityMeasureData, while 0x9E and 0xA0 replies pass their remainTime or status int to
 * the subclass. receiveMeasureData sends a 0x8F acknowledgement through the stored client.
 * disConnect drops that client reference, and cancelMeasure unregisters this object and closes the
 * client.
 */
package com.zenlavex.homemate.ap;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.StringReader;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApMeasure implements ApTcpClient.OnTcpClientListener {
    private static final String TAG = ApMeasure.class.getSimpleName();
    /**
     * Set by requestMeasure and cleared by disConnect; cancelMeasure and receiveMeasureData act
     * only while it is non-null.
     */
    private ApTcpClient apTcpClient;

    @Override
    public void disConnect() {
        // After this, the next requestMeasure fetches ApTcpClient.getInstance() again.
        apTcpClient = null;
    }

    @Override
    public void onReceive(String message) {
        try {
            // The reply is parsed twice: org.json reads cmd and the plain int fields, and Gson
            // parses EntityMeasureData through a lenient JsonReader. A missing cmd, remainTime or
            // status throws JSONException, which is logged, and no callback runs. Any other cmd is
            // ignored.
            JSONObject jsonObject = new JSONObject(message);
            int cmd = jsonObject.getInt(ApConstant.CMD);
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(message));
            jsonReader.setLenient(true);
            switch (cmd) {
                case ApConstant.CMD_RECEIVE_MEASURE_DATA:
                    onReceiveMeasureData((EntityMeasureData) gson.fromJson(jsonReader, EntityMeasureData.class));
                    break;
                case ApConstant.CMD_REMAIN_TIME:
                    onRemainTime(jsonObject.getInt(ApConstant.REMAIN_TIME));
                    break;
                case ApConstant.CMD_REQUEST_MEASURE:
                    onRequestMeasure(jsonObject.getInt(ApConstant.STATUS));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 处理测量数据
     *
     * @param entityMeasureData 测量的数据
     */
    protected abstract void onReceiveMeasureData(EntityMeasureData entityMeasureData);

    /**
     * 处理剩余时间
     */
    protected abstract void onRemainTime(int remainTime);

    /**
     * 请求测量数据的结果
     *
     * @param status
     */
    protected abstract void onRequestMeasure(int status);

    /**
     * 停止测量
     */
    public void cancelMeasure() {
        new Thread() {
            @Override
            public void run() {
                // apTcpClient is left set here; only disConnect clears it.
                if (apTcpClient != null) {
                    apTcpClient.removeOnReceiveMessageListener(ApMeasure.this);
                    apTcpClient.close();
                }
            }
        }.start();
    }

    /**
     * 向设备发送请求数据的指令
     *
     * @param uid
     * @param cmdType 开始、停止测量
     */
    public void requestMeasure(final String uid, final int cmdType) {
        new Thread() {
            @Override
            public void run() {
                // An existing reference is reused; otherwise the shared instance is taken. No
                // connection is opened here.
                if (apTcpClient == null) {
                    apTcpClient = ApTcpClient.getInstance();
                }

                if (apTcpClient != null) {
                    // The listener is added on every request before sending, so the reply is
                    // delivered to onReceive.
                    apTcpClient.addOnReceiveMessageListener(ApMeasure.this);
                    byte[] message = getRequestMeasureMessage(uid, cmdType);
                    apTcpClient.send(message);
                }
            }
        }.start();
    }

    /**
     * 获取请求数据的byte[]数据
     *
     * @param uid
     * @param cmdType 开始、停止测量
     * @return
     */
    private byte[] getRequestMeasureMessage(String uid, int cmdType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ApConstant.CMD, ApConstant.CMD_REQUEST_MEASURE);
            // The serial is a fresh java.util.Random int for each request, and it may be negative.
            // It is not drawn from AppTool.getSerial() as in ApCmdManager.
            jsonObject.put(ApConstant.SERIAL, new Random().nextInt());
            jsonObject.put(ApConstant.UID, uid);
            jsonObject.put(ApConstant.CMD_TYPE, cmdType);
            Log.d(TAG, "getRequestMeasureMessage()-jsonObject:" + jsonObject.toString());
            return ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * 收到测量数据后向设备发送应答
     *
     * @param serial 序列号
     * @param uid
     * @param status 应答的结果
     */
    public void receiveMeasureData(final long serial, final String uid, final int status) {
        new Thread() {
            @Override
            public void run() {
                // Sends only when apTcpClient was set by an earlier requestMeasure with no
                // disConnect() since; otherwise the acknowledgement is not sent.
                ApTcpClient client = apTcpClient;
                if (client != null) {
                    byte[] message = getReceiveMeasureDataMessage(serial, uid, status);
                    client.send(message);
                }
            }
        }.start();
    }

    /**
     * 收到测量数据后向设备发送应答
     *
     * @param serial 序列号
     * @param uid
     * @param status 应答的结果
     * @return
     */
    private byte[] getReceiveMeasureDataMessage(long serial, String uid, int status) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ApConstant.CMD, ApConstant.CMD_RECEIVE_MEASURE_DATA);
            // The acknowledgement carries the caller's serial as a long, together with uid and
            // status, under cmd 0x8F, the same cmd as the data it answers.
            jsonObject.put(ApConstant.SERIAL, serial);
            jsonObject.put(ApConstant.UID, uid);
            jsonObject.put(ApConstant.STATUS, status);
            Log.d(TAG, "jsonObject:" + jsonObject.toString());
            return ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }
}
