/*
 * Turns a complete BLE response frame into EventBus events. parseFrame checks the length and a
 * trailing CRC32 and decodes the control byte. decryptAndDispatch then decrypts the payload,
 * parses it as JSON and posts a BlePropertyEvent for property commands or a BleEvent for other
 * replies. For other replies, it first asks BleFrameReceiver for the next command when the serial
 * is not pending in SerialTracker. Every failure is logged or printed and the frame is dropped, so
 * no exception reaches the caller.
 */
package com.zenlavex.homemate.ble.core;

import com.zenlavex.homemate.ble.constant.BleMode;
import com.zenlavex.homemate.ble.core.serial.SerialTracker;
import com.zenlavex.homemate.ble.utils.AppTool;
import com.zenlavex.homemate.ble.utils.BleCmdChecker;
import com.zenlavex.homemate.ble.utils.BleFrameReceiver;
import com.zenlavex.homemate.ble.utils.BleByteUtil;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.BlePropertyEvent;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.AesCrypto;
import com.zenlavex.homemate.exception.DecryptException;
import com.zenlavex.homemate.uart.HexUtils;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * @Description BLE 响应包解析
 */
public class BleMessageReceiver {
    private static final String KEY_CMD = "cmd";
    private static final String KEY_STATUS = "status";
    private static final String KEY_SERIAL = "serial";

    /**
     * The frame layout read here is: bytes 6-7 the serial, byte 8 the control bits, byte 9 up to
     * the last four bytes the payload, and the last four bytes a CRC. The 13-byte minimum is that
     * 9-byte header plus the CRC, so a 13-byte frame has an empty payload.
     */
    public void parseFrame(BleMode bleMode, String mac, byte[] fulfilled) {
        if (fulfilled == null || fulfilled.length < 13) {
            MyLogger.commLog().w("message is null or message's length less 4.");
            return;
        }
        final String passthroughHex = HexUtils.bytesToString(fulfilled);
        MyLogger.hlog().i("整包数据为: " + passthroughHex);
        try {
            // The received CRC is turned into hex and compared, ignoring case, with the CRC that
            // AppTool.getCrc32Little computes over every byte before it. Any mismatch drops the
            // frame.
            String crc = StringUtil.bytesToHexString(fulfilled, fulfilled.length - 4, 4);
            String reCrc = AppTool.getCrc32Little(Arrays.copyOfRange(fulfilled, 0, fulfilled.length - 4));
            if (crc == null || !crc.equalsIgnoreCase(reCrc)) {
                MyLogger.commLog().e("messageReceived()-crc isn't equal." + "crc:" + crc + ",reCrc:" + reCrc);
                return;
            }
            // Byte 8 packs ackRequire in bit 7, ackFlag in bit 6, encryptKey in bit 5 and fcmd in
            // bits 0-4. For 0xA3 (1010 0011) this gives ackRequire 1, ackFlag 0, encryptKey 1 and
            // fcmd 3; fcmd is only logged.
            int ackRequire = (fulfilled[8] & 0x80) >> 7;
            int ackFlag = (fulfilled[8] & 0x40) >> 6;
            int encryptKey = (fulfilled[8] & 0x20) >> 5;
            int fcmd = (fulfilled[8] & 0x1f);
            MyLogger.hlog().d("receive data ackRequire:" + ackRequire);
            MyLogger.hlog().d("receive data ackFlag:" + ackFlag);
            MyLogger.hlog().d("receive data encryptKey:" + encryptKey);
            MyLogger.hlog().d("receive data fcmd:" + fcmd);
            decryptAndDispatch(mac, ackFlag, ackRequire, encryptKey, fulfilled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密后并且分发 可以根据确定为两类包:事件、属性修改结果
     */
    private void decryptAndDispatch(String mac, int ackFlag, int ackRequire, int encryptKey, byte[] fulfilled) {
        DecryptException ex2 = null;
        byte[] jsonBytes = null;
        byte[] encryptedData;
        try {
            encryptedData = Arrays.copyOfRange(fulfilled, 9, fulfilled.length - 4);
            // 解密失败时丢弃该包
            try {
                // When the encrypt bit is 0, decryptWithKey is called with fixed arguments. When
                // it is 1, the current gateway password from GatewayPasswords is converted from a
                // hex string to bytes and used as the key.
                if (encryptKey == 0) {
                    jsonBytes = AesCrypto.decryptWithKey(encryptedData, "", true);
                } else {
                    jsonBytes = AesCrypto.decryptKey(encryptedData, StringUtil.hexStringToBytes(GatewayPasswords.getCurrentGatewayPassword()));
                }
            } catch (DecryptException e) {
                ex2 = e;
            }
            // A DecryptException is logged and the frame dropped; other exceptions fall through to
            // the outer catch.
            if (ex2 != null) {
                MyLogger.hlog().e(ex2);
                return;
            }
            if (jsonBytes == null) {
                MyLogger.commLog().e("jsonBytes is null after decrypt.");
                return;
            }
            MyLogger.hlog().i("jsonBytes:" + HexUtils.bytesToString(jsonBytes));
            String payloadJson = new String(jsonBytes, "UTF-8");
            MyLogger.hlog().i("receive data payload json:" + payloadJson);
            JSONObject obj = new JSONObject(payloadJson);//可能是业务返回,也可能是事件
            // Re-serializing through JSONObject means events carry the parsed, normalized text
            // rather than the raw decrypted string.
            payloadJson = obj.toString();
            MyLogger.hlog().i("receive data payload json after process:" + payloadJson);
            //获取serial
            long serial = BleByteUtil.readIntLittleEndian(fulfilled, 6, 2);
            // optInt and optLong return 0 for a missing key, so a payload without status reports
            // status 0.
            int cmd = obj.optInt(KEY_CMD);
            long serialNo = obj.optLong(KEY_SERIAL);
            if (serial != serialNo) {
                MyLogger.hlog().e("the serial no is not equal: serial:" + serial + ",serialNo:" + serialNo);
            }
            int status = obj.optInt(KEY_STATUS);
            // Property replies skip the SerialTracker check and also carry ackRequire, which
            // BleEvent does not get.
            if (BleCmdChecker.isPropertyCmd(cmd)) {//属性修改回包
                postBlePropertyEvent(cmd, status, serial, ackFlag, ackRequire, payloadJson);
            } else {//业务接口回包
                // When this serial is not pending in SerialTracker, the next command is requested
                // before the BleEvent is posted, so that request happens before subscribers see
                // the event.
                if (!SerialTracker.getInstance().isSerialPending(serial)) {
                    BleFrameReceiver.getInstance().sendNextCommand();
                }
                postBleEvent(mac, cmd, status, serial, ackFlag, payloadJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 针对cmd非属性变化时发给各个模块的事件
     */
    private void postBleEvent(String mac, int cmd, int status, long serial, int ackFlag, String infoJson) {
        // The event is built from the header serial and the normalized JSON and posted on the
        // default EventBus. Unlike property events, it also carries the mac.
        BleEvent bleEvent = new BleEvent(serial, infoJson);
        bleEvent.setMac(mac);
        bleEvent.setCmd(cmd);
        bleEvent.setStatus(status);
        bleEvent.setAckFlag(ackFlag);
        EventBus.getDefault().post(bleEvent);
    }

    /**
     * 属性变化通知
     */
    private void postBlePropertyEvent(int cmd, int status, long serial, int ackFlag, int ackRequire, String infoJson) {
        BlePropertyEvent bleEvent = new BlePropertyEvent(serial, infoJson);
        bleEvent.setCmd(cmd);
        bleEvent.setStatus(status);
        bleEvent.setAckFlag(ackFlag);
        bleEvent.setAckRequire(ackRequire);
        EventBus.getDefault().post(bleEvent);
    }

    /**
     * 简单包：解密后按字节读取 cmd、serial、status 并分发
     */
    private void decryptAndDispatchSimple(String mac, int ackFlag, int encryptKey, byte[] fulfilled) {
        DecryptException ex2 = null;
        byte[] jsonBytes = null;
        byte[] encryptedData;
        try {
            encryptedData = Arrays.copyOfRange(fulfilled, 9, fulfilled.length - 4);
            // 解密失败时丢弃该包
            try {
                if (encryptKey == 0) {
                    jsonBytes = AesCrypto.decryptWithKey(encryptedData, "", true);
                } else {
                    jsonBytes = AesCrypto.decryptKey(encryptedData, StringUtil.hexStringToBytes(GatewayPasswords.getCurrentGatewayPassword()));
                }
            } catch (DecryptException e) {
                ex2 = e;
            }
            if (ex2 != null) {
                MyLogger.hlog().e(ex2);
                return;
            }
            if (jsonBytes == null) {
                MyLogger.commLog().e("jsonBytes is null after decrypt.");
                return;
            }
            MyLogger.hlog().i("jsonBytes:" + HexUtils.bytesToString(jsonBytes));
            // This needs at least four decrypted bytes: cmd at index 0, serial at 1-2 and status
            // at 3. The path skips the SerialTracker check and posts an empty JSON string.
            int cmd = BleByteUtil.readIntLittleEndian(jsonBytes, 0, 1);
            long serial = BleByteUtil.readIntLittleEndian(jsonBytes, 1, 2);
            int status = BleByteUtil.readIntLittleEndian(jsonBytes, 3, 1);
            postBleEvent(mac, cmd, status, serial, ackFlag, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
