/*
 * Holds one QR code record (id, serial number, type and image URL) together with the key name used
 * for each field.
 */
package com.zenlavex.homemate.bo;

public class QRCode extends BaseBo {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = -6534604442824878450L;
    public transient static final String QR_CODE_ID = "qrCodeId";// string:  二维码ID
    private String qrCodeId;// string: 二维码ID
    public transient static final String QR_CODE_NO = "qrCodeNo";// string:  二维码流水号，以1开头
    private String qrCodeNo;// string: 二维码编号
    public transient static final String TYPE = "type"; // 二维码类型
    private String type;
    public transient static final String PIC_URL = "picUrl";// 二维码图片地址，最终可以用于显示的二维码图片，要生成这个链接上的二维码可直接显示，如果没有可用的，则应该自行组装字符串生成二维码。
    private String picUrl;

    /**
     * All four fields stay null until their setters run.
     */
    public QRCode() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getQrCodeId() {
        return qrCodeId;
    }

    public String getQrCodeNo() {
        return qrCodeNo;
    }

    public String getType() {
        return type;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public void setQrCodeNo(String qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, so a null field prints as qrCodeId='null' and an
        // empty one as qrCodeId=''.
        return "QRCode{" +
                "qrCodeId='" + qrCodeId + '\'' +
                ", qrCodeNo='" + qrCodeNo + '\'' +
                ", type='" + type + '\'' +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }
}
