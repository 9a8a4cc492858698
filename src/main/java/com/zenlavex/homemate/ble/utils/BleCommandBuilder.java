/*
 * Builds the encrypted frames that are sent to the BLE door lock. Each public builder fills a
 * BaseBleCmd, or a request subclass of it, with a cmd code and its fields, then passes it to the
 * private build overloads. Those overloads turn the command into a JSONObject, add at most one
 * extra key, and choose the frame flags. The four-argument build then encrypts the JSON text and
 * wraps it in a header and a CRC. No state is kept between calls: every build reads the current
 * gateway password afresh, and most builds also read the address from UartManager.getBlueExtAddr.
 * JSON and encryption failures return null instead of throwing, so callers must check the result.
 */
package com.zenlavex.homemate.ble.utils;

import com.zenlavex.homemate.ble.core.BaseBleCmd;
import com.zenlavex.homemate.ble.core.BleCmds;
import com.zenlavex.homemate.ble.core.FrameCmd;
import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.request.BleAddIdentifyInfo;
import com.zenlavex.homemate.bo.lock.request.BleOTAStart;
import com.zenlavex.homemate.bo.lock.request.BleUserSync;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.AesCrypto;
import com.zenlavex.homemate.uart.HexUtils;
import com.zenlavex.homemate.uart.UartManager;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * 组装发给蓝牙门锁的指令帧：
 * 55 AA | 总长度(4字节小端) | 流水号(2字节小端) | 标志(ackRequire|ackFlag|encryptKey|fcmd) | 加密的JSON | CRC32(4字节小端)
 * <p>
 * JSON里带cmd和serial，与帧头里的流水号相同。请求密钥(1)和握手(170)用默认密钥加密，其余指令有网关密码时用网关密码加密。
 */
public class BleCommandBuilder {

    /**
     * Two magic bytes, four length bytes, two serial bytes and one flag byte add up to 9, so the
     * payload starts at offset 9.
     */
    private static final int HEAD_LENGTH = 9;
    /**
     * The CRC32 fills the last 4 bytes of the frame and is not part of its own checksum.
     */
    private static final int CRC_LENGTH = 4;

    public static BleCommand buildRequestKeyCommand() {
        return build(new BaseBleCmd(1));
    }

    public static BleCommand buildUserIdentifyCmd() {
        return build(new BaseBleCmd(2));
    }

    /**
     * 同步手机时间（秒）
     */
    public static BleCommand buildTimeSyncCmd() {
        // Integer division truncates, so 12,345 ms becomes 12 s. The time is fixed when the frame
        // is built, not when it is sent.
        return build(new BaseBleCmd(3), "time", System.currentTimeMillis() / 1000);
    }

    public static BleCommand buildQueryDeviceInfoCommand() {
        return build(new BaseBleCmd(4));
    }

    /**
     * @param timeout 入网等待时间（秒）
     */
    public static BleCommand buildDeviceJoin(int timeout) {
        return build(new BaseBleCmd(5), "timeout", timeout);
    }

    public static BleCommand buildQueryJoinStatusCommand() {
        return build(new BaseBleCmd(6));
    }

    /**
     * @param position 成员位置
     */
    public static BleCommand buildQueryMemberInfoCommand(int position) {
        return build(new BaseBleCmd(7), "position", position);
    }

    public static BleCommand buildDeleteUser(int userId) {
        return build(new BaseBleCmd(8), "userId", userId);
    }

    public static BleCommand buildAddUser() {
        return build(new BaseBleCmd(9));
    }

    /**
     * @param userId 用户（authorizedId）
     * @param item   身份项，如fp1、pwd1、rf1
     * @param value  身份项的值
     */
    public static BleCommand buildAddIdentifyInfo(int userId, String item, String value) {
        BleAddIdentifyInfo cmd = new BleAddIdentifyInfo();
        cmd.setCmd(10);
        cmd.setUserId(userId);
        cmd.setItem(item);
        cmd.setValue(value);
        // Cmd 10 carries userId, item and value inside the request object itself, so no extra key
        // is needed.
        return build(cmd);
    }

    /**
     * @param userId 用户（authorizedId）
     * @param item   身份项，如fp1
     */
    public static BleCommand buildDeleteIdentifyInfo(int userId, String item) {
        BleAddIdentifyInfo cmd = new BleAddIdentifyInfo();
        // Uses the same request type as adding, but with cmd 11 and no value set.
        cmd.setCmd(11);
        cmd.setUserId(userId);
        cmd.setItem(item);
        return build(cmd);
    }

    public static BleCommand buildCancelFingerInput(int userId) {
        return build(new BaseBleCmd(12), "userId", userId);
    }

    public static BleCommand buildAppCommonCmd() {
        return build(new BaseBleCmd(13));
    }

    /**
     * @param updateTime 本地记录的用户更新时间，门锁只返回此后变化的用户
     */
    public static BleCommand buildUserSyncCmd(long updateTime) {
        BleUserSync cmd = new BleUserSync();
        cmd.setCmd(14);
        cmd.setTimestamp(updateTime);
        return build(cmd);
    }

    /**
     * @param latestTime 已读到的最新记录时间，门锁返回之后的一页
     */
    public static BleCommand buildReadRecordCommand(int latestTime) {
        return build(new BaseBleCmd(15), "time", latestTime);
    }

    public static BleCommand buildHandShakeCommand() {
        return build(new BaseBleCmd(170));
    }

    public static BleCommand buildOtaStartCommand(String fileName, long lastCrc, long fileSize, int fragmentSize, int fragmentCount) {
        BleOTAStart cmd = new BleOTAStart();
        cmd.setCmd(241);
        cmd.setVersion(fileName);
        cmd.setFileCRC(lastCrc);
        cmd.setFileSize(fileSize);
        cmd.setPktHexSize(fragmentSize);
        // fragmentCount is the only OTA field with no setter on BleOTAStart, so it goes into the
        // JSON as pktNum through the extra-key path.
        return build(cmd, "pktNum", fragmentCount);
    }

    /**
     * 固件数据以十六进制字符串放在data里
     */
    public static BleCommand buildFirmwareUploadCommand(byte[] firmware) {
        // Hex doubles the size before encryption, so 128 firmware bytes become 256 characters. A
        // null array throws NullPointerException.
        return build(new BaseBleCmd(242), "data", StringUtil.bytesToHexString(firmware, 0, firmware.length));
    }

    public static BleCommand buildOtaStopCommand() {
        return build(new BaseBleCmd(243));
    }

    /**
     * 回复设备的ACK，与设备消息同cmd
     *
     * @param cmd 设备消息的cmd
     * @param mac 设备蓝牙mac
     */
    public static BleCommand buildAckCmd(int cmd, String mac) {
        BaseBleCmd bleCmd = new BaseBleCmd(cmd);
        // Ack frames reverse the two flag bits of a normal request: they ask for no ack and set
        // the ack flag. The mac argument, not UartManager's address, becomes the uid of the
        // BleCommand.
        FrameCmd frameCmd = new FrameCmd(cmd, FrameCmd.ACK_REQUIRE_OFF, FrameCmd.ACK_FLAG_ON, 0x00);
        return build(frameCmd, bleCmd, toJson(bleCmd), mac);
    }

    /**
     * 回复设备主动上报，沿用上报的流水号
     *
     * @param cmd    上报的cmd
     * @param serial 上报的流水号
     */
    public static BleCommand buildSimpleCommand(int cmd, long serial) {
        BaseBleCmd bleCmd = new BaseBleCmd(cmd);
        // The serial is copied from the report so the reply carries the same serial in both the
        // JSON and the frame header.
        bleCmd.setSerial(serial);
        // The frame flags come from BleCmds.withCmd, not from the fixed request or ack settings
        // used elsewhere.
        return build(BleCmds.withCmd(cmd), bleCmd, toJson(bleCmd), UartManager.getInstance().getBlueExtAddr());
    }

    private static BleCommand build(BaseBleCmd bleCmd) {
        return build(bleCmd, null, null);
    }

    private static BleCommand build(BaseBleCmd bleCmd, String key, Object value) {
        JSONObject json = toJson(bleCmd);
        if (json == null) {
            return null;
        }
        // A null key adds nothing. With org.json, a null value for a non-null key removes that key
        // instead of adding it.
        if (key != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                MyLogger.hlog().e(e);
                return null;
            }
        }
        // Every command built through this path asks the lock for an ack, with fcmd 0.
        FrameCmd frameCmd = new FrameCmd(bleCmd.getCmd(), FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
        return build(frameCmd, bleCmd, json, UartManager.getInstance().getBlueExtAddr());
    }

    private static JSONObject toJson(BaseBleCmd bleCmd) {
        try {
            // The command is turned into JSON text by Json.get() and parsed back, so that callers
            // can add keys to it. A parse failure returns null, which every caller turns into a
            // null command.
            return new JSONObject(Json.get().toJson(bleCmd));
        } catch (JSONException e) {
            MyLogger.hlog().e(e);
            return null;
        }
    }

    private static BleCommand build(FrameCmd frameCmd, BaseBleCmd bleCmd, JSONObject json, String uid) {
        if (json == null) {
            return null;
        }
        int cmd = bleCmd.getCmd();
        long serial = bleCmd.getSerial();
        String password = GatewayPasswords.getCurrentGatewayPassword();
        // Cmds 1 and 170 always take the other key path. Any other cmd also falls back to it while
        // no gateway password is stored.
        boolean useGatewayKey = cmd != 1 && cmd != 170 && !StringUtil.isEmpty(password);
        byte[] payload;
        try {
            byte[] jsonBytes = json.toString().getBytes("UTF-8");
            if (useGatewayKey) {
                // The stored password is hex text and is converted to raw key bytes first.
                payload = AesCrypto.encryptKey(jsonBytes, StringUtil.hexStringToBytes(password));
            } else {
                payload = AesCrypto.encryptWithKey(jsonBytes, "", true);
            }
        } catch (Exception e) {
            MyLogger.hlog().e(e);
            return null;
        }
        if (payload == null) {
            return null;
        }
        // A 32-byte payload gives a total of 9 + 32 + 4 = 45, and this total, not only the payload
        // size, is written into the length field.
        int length = HEAD_LENGTH + payload.length + CRC_LENGTH;
        byte[] message = new byte[length];
        message[0] = 0x55;
        message[1] = (byte) 0xAA;
        BleByteUtil.writeIntLittleEndian(length, message, 2, 4);
        // The long serial is cast to int and given only two bytes, so the header cannot hold a
        // serial above 65535 in full.
        BleByteUtil.writeIntLittleEndian((int) serial, message, 6, 2);
        // Bit 7 is ack-require, bit 6 is the ack flag, and bit 5 marks gateway-key encryption,
        // which tells the receiver which key was used. The low five bits hold fcmd, masked with
        // 0x1f.
        message[8] = (byte) ((frameCmd.getAckRequire() << 7) | (frameCmd.getAckFlag() << 6)
                | ((useGatewayKey ? FrameCmd.ENCRYPT_ON : FrameCmd.ENCRYPT_OFF) << 5) | (frameCmd.getFcmd() & 0x1f));
        System.arraycopy(payload, 0, message, HEAD_LENGTH, payload.length);
        CRC32 crc32 = new CRC32();
        // For a 45-byte frame, the CRC covers bytes 0 to 40, and the result fills bytes 41 to 44.
        crc32.update(message, 0, length - CRC_LENGTH);
        // getValue returns 0 to 2^32 - 1 as a long, and casting it to int keeps all 32 bits.
        BleByteUtil.writeIntLittleEndian((int) crc32.getValue(), message, length - CRC_LENGTH, CRC_LENGTH);
        MyLogger.hlog().d("build cmd " + cmd + ", serial " + serial + " -> " + HexUtils.bytesToString(message));
        return new BleCommand(uid, serial, message, cmd, null);
    }
}
