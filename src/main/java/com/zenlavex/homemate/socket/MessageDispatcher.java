/*
 * Turns incoming socket data into JSON commands for a ReportHandler. dispatchMessage validates raw
 * frames by the "hd" head, the declared length and a CRC32 of the payload, then decrypts "dk"/"pk"
 * payloads with the key cached for the frame's session id. dispatchResponse does the same decrypt
 * step for an already parsed BaseResResp, without the frame checks. Both parse the text as a
 * JSONObject and pass it, with session id, ip and port, to ReportHandler.dispatchCommand; failures
 * are logged and the message is dropped.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.AesCrypto;
import com.zenlavex.homemate.core.ReportHandler;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.exception.DecryptException;
import com.zenlavex.homemate.sharedPreferences.ServerKeyCache;
import com.zenlavex.homemate.sharedPreferences.SocketTimeCache;
import com.zenlavex.homemate.socket.netty.BaseResResp;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class MessageDispatcher {

    private ReportHandler router;

    public MessageDispatcher(Context context) {
        router = new ReportHandler(context);
    }

    /**
     * Returns false only when a positive socket time is cached for the mac and lies less than 10
     * seconds in the past; for example, cached 1000 and now 5000 gives 4000 ms, so false. An empty
     * mac, no cached time, or a cached time at or after now all give true.
     */
    public static boolean isNotRecent(String mac) {
        if (!StringUtil.isEmpty(mac)) {
            long lastSocketTime = SocketTimeCache.getSocketTime(mac);
            long currentTimeMillis = System.currentTimeMillis();
            if (lastSocketTime > 0 && currentTimeMillis > lastSocketTime && currentTimeMillis - lastSocketTime < 10 * 1000) {
                return false;
            }
        }
        return true;
    }

    public void dispatchMessage(Context appContext, byte[] buf, String ip, int port) throws Exception {
        // Rejects anything too short to hold the 2-byte head and the length read from offset 2.
        if (buf == null || buf.length < 4) {
            MyLogger.commLog().w("message is null or message's length less 4.");
            return;
        }
        //判读包头
        String headKey = StringUtil.bytesToString(buf, 2, 0);
        if (!"hd".equals(headKey)) {
            MyLogger.commLog().e("head is wrong[" + headKey + "]," + "head:" + StringUtil.bytesToHexString(buf));
            return;
        }
        //判读长度
        int len = StringUtil.byte2Int(buf, 2);
        // The length comes from the header, not from buf.length; the payload starts at offset 42,
        // so a smaller value cannot carry one.
        if (len < 42) {
            boolean isNbs = (len == 18);//长度为18时不打印错误
            if (!isNbs) {
                MyLogger.commLog().e("length is wrong." + "len[" + len + "]");
            }
            return;
        }
        //解析包头
        try {
            String packetType = StringUtil.bytesToString(buf, 2, 4);//获取包类型
            String crc = StringUtil.bytesToHexString(buf, 6, 4);//获取crc编码
            String sessionId = StringUtil.bytesToString(buf, 32, 10);//获取sessionId
            // The payload runs to the end of buf regardless of the declared length.
            byte[] payLoad = Arrays.copyOfRange(buf, 42, buf.length);
            String messageStr = new String(payLoad, "UTF-8");
            //crc校验
            String calCrc = AppTool.getCrc32(payLoad);
            // "qa" packets are processed normally but skip the informational and CRC-mismatch
            // logs.
            boolean notQuery = !"qa".equals(packetType);
            if (notQuery) {
                MyLogger.commLog().i("protocolType[" + packetType + "],crc:" + crc + ",sessionId:" + sessionId
                        + ",jsonLen:" + payLoad.length + ",ip:" + ip + ",port:" + port);
            }
            if (crc == null || !crc.equalsIgnoreCase(calCrc)) {
                if (notQuery) {
                    MyLogger.commLog().e("messageReceived()-crc isn't equal." + "crc:" + crc + ",reCrc:" + calCrc);
                }
                return;
            }
            boolean isPackType = packetType.equals("dk") || packetType.equals("pk");
            //获取秘钥并解密
            String sessionKey = ServerKeyCache.getSessionKey(appContext, sessionId);
            if (isPackType) {//判断包类型，需要解密
                // A missing key is only logged; decryption is still attempted, and a failure there
                // ends handling below.
                if (StringUtil.isEmpty(sessionKey)) {
                    MyLogger.commLog().w("key:" + sessionKey + ",sessionId:" + sessionId + ",ip:" + ip);
                }
                try {
                    payLoad = AesCrypto.decryptWithKey(payLoad, sessionKey, AppTool.isPk(packetType));
                } catch (DecryptException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                    payLoad = null;
                }
                if (payLoad == null) {
                    MyLogger.commLog().e("jsonBytes is null after decrypt.");
                    return;
                } else {
                    messageStr = new String(payLoad, "UTF-8");
                    if (notQuery) {
                        MyLogger.commLog().json(messageStr, 4);
                    }
                }
            }
            JSONObject jsonObject = new JSONObject(messageStr);
            router.dispatchCommand(jsonObject, sessionId, ip, port);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    public void dispatchResponse(Context appContext, BaseResResp data) throws Exception {
        //解析包头
        try {
            String packetType = data.getPt();
            // Starts as the raw payload text and is replaced only when the packet type needs
            // decryption.
            String messageStr = new String(data.getBytePlayLoad(), "UTF-8");
            boolean notQuery = !"qa".equals(packetType);
            byte[] payLoad = null;
            boolean isPackType = packetType.equals("dk") || packetType.equals("pk");
            //获取秘钥并解密
            String sessionKey = ServerKeyCache.getSessionKey(appContext, data.getSessionID());
            if (isPackType) {//判断包类型，需要解密
                // Unlike dispatchMessage, there is no head, length or CRC check here, and the
                // missing-key warning is suppressed for the RK command.
                if (data.getCmd()!=Cmd.VIHOME_CMD_RK&&StringUtil.isEmpty(sessionKey)) {
                    MyLogger.commLog().w("key is empty/null."+data);
                }
                try {
                    payLoad = AesCrypto.decryptWithKey(data.getBytePlayLoad(), sessionKey, AppTool.isPk(packetType));
                } catch (DecryptException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
                if (payLoad == null) {
                    MyLogger.commLog().e("jsonBytes is null after decrypt.");
                    return;
                } else {
                    messageStr = new String(payLoad, "UTF-8");
                    if (notQuery) {
                        MyLogger.commLog().json(messageStr, 4);
                    }
                }
            }
            JSONObject jsonObject = new JSONObject(messageStr);
            router.dispatchCommand(jsonObject, data.getSessionID(), data.getIp(), data.getPort());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }
}
