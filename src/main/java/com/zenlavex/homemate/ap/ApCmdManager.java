/*
 * Builds ApCommand objects for JSON requests to a device. getCommand chooses a serial, writes cmd
 * and serial into the caller's JSON, and encodes it into a frame with ApTcpClient.getSendMessage
 * using the "pk" protocol type. It also attaches a request configuration that carries the hub
 * default request settings. getHead assembles a fixed 42-byte header from the "hd" prefix, the
 * command number, two uid characters, the start of a hex key and a 32-byte session ID.
 */
package com.zenlavex.homemate.ap;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApCmdManager {
    private static final String HEAD = "hd";
    public static final String UID = "uid";
    public static final int HEAD_LENGTH = 42;
    /**
     * Sentinel meaning that no serial was given; because the field is not final, code that
     * reassigns it changes which value getCommand replaces.
     */
    public static int NULL_SERIAL = -1;

    /**
     * 获取接口内容
     *
     * @param jsonObject
     * @param cmd
     * @param serial     取（Integer）-1时为空
     * @return
     */
    public static ApCommand getCommand(JSONObject jsonObject, int cmd, long... serial) throws JSONException {
        long setWifiSerial = serial == null || serial.length == 0 ? NULL_SERIAL : serial[0];
        ApCommand apCommand = new ApCommand();
        // Example: getCommand(obj, 80) and getCommand(obj, 80, -1) both take AppTool.getSerial().
        // getCommand(obj, 80, 7) uses 7, and any values after the first are ignored.
        setWifiSerial = setWifiSerial == NULL_SERIAL ? AppTool.getSerial() : setWifiSerial;
        apCommand.setSerial(setWifiSerial);
        apCommand.setJsonObject(jsonObject);
        apCommand.setCmd(cmd);
        // With a null JSON the command still carries cmd and serial, but its uid, message and
        // request config stay null, and the problem is only logged.
        if (jsonObject == null) {
            MyLogger.commLog().e("jsonObject is empty.");
            return apCommand;
        }

        String uid = null;
        // A missing uid key leaves uid null rather than failing.
        if (jsonObject.has(ApCmdManager.UID)) {
            uid = jsonObject.getString(ApCmdManager.UID);
        }
        apCommand.setUid(uid);
        apCommand.setSerial(setWifiSerial);
        // These puts change the caller's JSONObject, which is the same object stored in the
        // command, so getJsonObject() shows the final cmd and serial. They must come before
        // toString() so the encoded frame contains them.
        jsonObject.put(ApConstant.CMD, cmd);
        jsonObject.put(ApConstant.SERIAL, setWifiSerial);
        byte[] message = ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK);

        apCommand.setMessage(message);
        apCommand.setCmd(cmd);

        RequestConf requestConf = RequestConf.getHubDefaultRequestConf();
        // The config is stored first, so getRequestConfig() returns that same object; its
        // requestConf field is then set to the hub default.
        apCommand.setRequestConfig(RequestConfig.getOnlyLocalConfig());
        apCommand.getRequestConfig().requestConf = requestConf;
        return apCommand;
    }

    /**
     * @param cmd
     * @param uid
     * @param securityKey 十六进制字符串
     * @param sessionId
     * @return
     */
    private static byte[] getHead(int cmd, String uid, String securityKey, String sessionId) {
        // Working buffer layout: bytes 0-1 hold "hd", bytes 2-3 the command number, bytes 4-5 the
        // first two uid characters, and bytes 6 onward the decoded key. Only bytes 0-9 reach the
        // result, followed by the session ID at bytes 10-41, and 10 + 32 = 42 = HEAD_LENGTH.
        byte[] commandHead = new byte[HEAD_LENGTH];
        // 0协议头 2 byte
        char[] hd = HEAD.toCharArray();
        commandHead[0] = (byte) hd[0];
        commandHead[1] = (byte) hd[1];
        // 1命令号 2 byte
        StringUtil.intTobyte(commandHead, cmd, 2);
        // 2uid 2 byte
        char[] uidChar = uid.toCharArray();
        // uid must have at least two characters, or this indexing throws
        // ArrayIndexOutOfBoundsException.
        commandHead[4] = (byte) uidChar[0];
        commandHead[5] = (byte) uidChar[1];
        // 3消息体 n byte
        byte[] bHead = StringUtil.hexStringToBytes(securityKey);
        int bheadLen = bHead.length;
        // The decoded key must be at most 36 bytes long (6 + 36 = 42), or the write overruns
        // commandHead.
        for (int i = 6; i < bheadLen + 6; i++) {
            commandHead[i] = bHead[i - 6];
        }

        // A null session ID becomes 32 spaces, which fills the session field exactly.
        if (sessionId == null) {
            sessionId = "";
            for (int x = 0; x < 32; x++) {
                sessionId += " ";
            }
        }
        byte[] endHead = new byte[HEAD_LENGTH];
        // Copying 6 + 4 bytes keeps only the first four key bytes; any key bytes after them are
        // dropped.
        System.arraycopy(commandHead, 0, endHead, 0, 6 + 4);
        // 4会话ID 32 byte
        if (!StringUtil.isEmpty(sessionId)) {
            byte[] sessionId1 = new byte[0];
            try {
                sessionId1 = sessionId.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            // Exactly 32 bytes are copied, so the UTF-8 form must be at least 32 bytes long or
            // arraycopy throws IndexOutOfBoundsException; a longer form is cut to 32 bytes.
            System.arraycopy(sessionId1, 0, endHead, 6 + 4, 32);
        } else {
            // An empty session ID leaves bytes 10-41 as zeros.
            MyLogger.commLog().w("getHead()-sessionId is empty");
        }
        return endHead;
    }

}
