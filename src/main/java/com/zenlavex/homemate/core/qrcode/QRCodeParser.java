/*
 * Pulls values out of scanned code links. parseQRCodeId extracts the numeric id after "?id=",
 * getQRCodeType turns that id into a stored type through QRCodeDao, isMixpad tests a type against
 * two fixed names, and getParamValue reads one named query parameter. All methods are static and
 * keep no state, and each returns null or -1 instead of throwing when the link does not match.
 */
package com.zenlavex.homemate.core.qrcode;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.QRCode;
import com.zenlavex.homemate.dao.QRCodeDao;

/**
 * @Description 二维码解析类, 解析二维码内容
 */
public class QRCodeParser {
    /**
     * 分隔字符串
     */
    private static final String separator = "&";

    /**
     * 获取链接的类型
     *
     * @param qrCodeUrl
     */
    public static String getQRCodeType(String qrCodeUrl) {
        String type = null;
        int id = parseQRCodeId(qrCodeUrl);
        // Ids of zero or less, including the -1 failure value, skip the database lookup, so the
        // type stays null.
        if (id > 0) {
            QRCode qrCode = new QRCodeDao().selQRCode(id);
            if (qrCode != null) {
                type = qrCode.getType();
            }
        }
        return type;
    }

    /**
     * 解析二维码内容, 返回id
     *
     * @param qrCodeUrl
     * @return
     */
    public static int parseQRCodeId(String qrCodeUrl) {
        if (qrCodeUrl != null && qrCodeUrl.contains("vendor.example") && qrCodeUrl.contains("html?id=")) {
            // Takes everything after the first "?id="; for "...html?id=12&x=1" this is "12&x=1",
            // which the split below cuts to "12", giving 12.
            String sids = qrCodeUrl.substring(qrCodeUrl.indexOf("?id=") + 4);
            if (TextUtils.isEmpty(sids)) {
                return -1;
            }
            if (sids.contains(separator)) {
                String[] strIds = sids.split(separator);
                try {
                    return Integer.parseInt(strIds[0]);
                } catch (NumberFormatException e) {
                    // A non-numeric id is only printed here and falls through to the -1 return.
                    e.printStackTrace();
                }
            } else {
                try {
                    return Integer.valueOf(sids);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * 是否是mixpad
     * @param type
     * @return
     */
    public static boolean isMixpad(String type) {
        return "mixpad".equals(type) || "mixpadDefault".equals(type);
    }

    /**
     * 获取url链接里此的参数值, 如链接参数为id=2222056&devicePass=7787&temperatureUnit=F.解析"两个?", 但参数需要在第一个? 之后.
     * 如getParamValue(url, "devicePass"), 返回7787; getParamValue(url, "temperatureUnit")返回F.
     * 只在第一个包含参数名的非http片段中查找.
     * @param url url
     * @param param 参数名
     * @return 返回参数的值, 如果未解析到, 返回null.
     */
    public static String getParamValue(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return null;
        }
        if (!url.contains(param)) {
            return null;
        }
        String[] questionSep = url.split("\\?");
        if (questionSep == null || questionSep.length <= 0) {
            return null;
        }
        for (String s : questionSep) {
            if (s.startsWith("http")) {
                continue;
            }
            if (!s.contains(param)) {
                continue;
            }

            String[] andSep = s.split("&");
            for (String pair : andSep) {
                if (pair.startsWith(param)) {
                    String[] equalSep = pair.split("=");
                    // A pair such as "devicePass=" splits into one element, so an empty value
                    // returns null.
                    if (equalSep != null && equalSep.length >= 2) {
                        return equalSep[1];
                    } else {
                        return null;
                    }
                }
            }
            return null;
        }
        return null;
    }
}
