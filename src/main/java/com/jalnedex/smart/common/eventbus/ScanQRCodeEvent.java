/*
 * Holds a scan's result string, an untyped extra data object and the QR code type that was
 * scanned.
 */
package com.jalnedex.smart.common.eventbus;

import lombok.Data;

@Data
public class ScanQRCodeEvent
{
    private String result;

    private Object data;

    private QrCodeType type;

    public enum QrCodeType
    {
        MixPad,
        HiVision,
        AnJer
    }
}
