/*
 * Parses a received UDP frame in the layout HCmdManage builds. It checks the hd marker and the
 * length field, verifies the CRC32 of the payload against the header, decrypts the payload and
 * returns it as JSON. Every rejected or failing frame yields null instead of an exception.
 */
package com.zenlavex.searchgateway.core;

import com.zenlavex.searchgateway.util.HAppTool;
import com.zenlavex.searchgateway.util.HLogUtil;
import com.zenlavex.searchgateway.util.HStringUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpParser {

    private static final String TAG = UdpParser.class.getSimpleName();

    /**
     * 解析UDP传过来的数据
     *
     * @param message
     * @return
     */
    public static JSONObject progressMessage(byte[] message, String remoteIp, int remotePort) {
        // At least four bytes are needed to read the marker and the length field.
        if (message != null && message.length >= 4) {
            String head = HStringUtil.bytesToString(message, 2, 0);
            if (!"hd".equals(head)) {
                String tl = "progressMessage()-head is wrong[" + head + "],head:" + HStringUtil.bytesToHexString(message);
                HLogUtil.e(TAG, tl);
                return null;
            } else {
                int length = HStringUtil.byte2Int(message, 2);
                // A frame whose length field is below 42 cannot hold a full header and is dropped;
                // a length of 18 is dropped without an error log.
                if (length < 42) {
                    if (length != 18) {
                        HLogUtil.e(TAG, "progressMessage()-length is wrong.len[" + length + "]");
                    }
                    return null;
                } else {
                    try {
                        String protocolType = HStringUtil.bytesToString(message, 2, 4);
                        //提取crc 6-10
                        String crc = HStringUtil.bytesToHexString(message, 6, 4);
                        String sessionId = HStringUtil.bytesToString(message, 32, 10);
                        // The payload runs from byte 42 to the end of the received array; the
                        // length field is not used to bound it.
                        byte[] jsonBytes = Arrays.copyOfRange(message, 42, message.length);
                        //crc校验
                        String reCrc = HAppTool.getCrc32(jsonBytes);
                        // Frames of type qa are processed without logging; all others are logged
                        // before and after decryption.
                        boolean isDebug = !"qa".equals(protocolType);
                        if (isDebug) {
                            HLogUtil.d("Receive", "protocolType[" + protocolType + "],crc:" + crc + ",sessionId:" + sessionId
                                            + ",jsonLen:" + jsonBytes.length + ",ip:" + remoteIp + ",port:" + remotePort
                                            + ",\nBefore decrypt json[" + HStringUtil.bytesToHexString(jsonBytes) + "]"
                            );
                        }
                        // If the header CRC differs from the CRC32 recomputed over the received
                        // payload, the frame is dropped; hex case is ignored.
                        if (crc != null && crc.equalsIgnoreCase(reCrc)) {
                            //解密
                            jsonBytes = HAESCoder.decrypt(jsonBytes, null,true);
                            if (jsonBytes == null) {
                                HLogUtil.e(TAG, "progressMessage()-jsonBytes is null after decrypt.");
                                return null;
                            } else {
                                String json = new String(jsonBytes);
                                if (isDebug)
                                    HLogUtil.i("Receive", "After decrypt json[" + json + "]");
                                return new JSONObject(json);
                            }
                        } else {
                            if (isDebug)
                                HLogUtil.e(TAG, "messageReceived()-crc isn't equal."
                                        + "crc:" + crc + ",reCrc:" + reCrc);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after a CRC mismatch or after any exception from decryption or JSON
                // parsing.
                return null;
            }
        } else {
            HLogUtil.w(TAG, "progressMessage()-message is null or message's length less 4.");
            return null;
        }
    }
}
