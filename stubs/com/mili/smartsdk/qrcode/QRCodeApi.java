// Stand-in for the Mili smart SDK (com.mili.smartsdk, not served by any registry): turns an electronic key into the text of its QR
// code: the key's fields separated by "|", followed by a CRC32 of them, so a reader can check the code.
package com.mili.smartsdk.qrcode;

import com.mili.smartsdk.qrcode.entity.EKeyInfo;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * 电子钥匙转二维码文字：各字段以 "|" 分隔，末尾附 CRC32 校验。
 */
public class QRCodeApi {

    public static String genQrCodeString(EKeyInfo key) {
        String body = key.getKeyType() + "|" + key.getUserRoom() + "|" + key.getBeginTime() + "|"
                + key.getValidTime() + "|" + key.getLimitCount();
        CRC32 crc = new CRC32();
        crc.update(body.getBytes(StandardCharsets.UTF_8));
        return body + "|" + Long.toHexString(crc.getValue()).toUpperCase();
    }
}
