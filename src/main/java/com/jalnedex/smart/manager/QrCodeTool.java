/*
 * Turns scanned QR text into app actions, mostly by posting EventBus events. handQrCodeResult
 * tests the text against fixed patterns in order, so the first match wins. The order is the
 * pairing URL with html?id=, then the YS7 prefix, the HIVision URL, an 18-digit number, and text
 * containing familyId. Any other text is shown in a toast. Device matches build an RLDevice, post
 * a CloseEvent naming ProductActivity, and then post a ScanQRCodeEvent carrying the device.
 * getQrCodeId and getQrCodeToken parse the pairing URL, and getProductType looks the parsed id up
 * through QRCodeDao.
 */
package com.jalnedex.smart.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.QRCode;
import com.zenlavex.homemate.dao.QRCodeDao;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.eventbus.ScanQRCodeEvent;
import com.jalnedex.smart.modules.device.add.ProductActivity;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class QrCodeTool {
    private static final String HIVision = "http://support.hikvision.com";
    private static final String YS7 = "ys7";
    private static final String QR_CODE_URL_SPLIT = "&";
    private static final String FamilyId = "familyId";

    //region 二维码解析
    public static void handQrCodeResult(Context context, String codeResult) {
        // The id must parse to a positive number; otherwise nothing is posted and no toast is
        // shown. The CloseEvent for MixPadActivity is posted before the pairing event that carries
        // the raw text.
        if (codeResult.contains("zenlavex.com") && codeResult.contains("html?id=")) {
            int qrCodeId = getQrCodeId(codeResult);
            if (qrCodeId > 0) {
                //跳转到配对界面
                ScanQRCodeEvent event = new ScanQRCodeEvent();
                event.setResult(codeResult);
                event.setType(ScanQRCodeEvent.QrCodeType.MixPad);
                EventBus.getDefault().post(new CloseEvent(MixPadActivity.class.getSimpleName()));
                EventBus.getDefault().post(event);
            }
        } else if (codeResult.startsWith(YS7)) {  // YS7
            // Expects at least three parts separated by '\r'. For example, "ys7\rABC123\rXYZ"
            // gives serial "ABC123" and code "XYZ". Fewer parts are shown to the user as is.
            String[] resultMsg = codeResult.split("\r");
            if (resultMsg.length < 3) {
                CustomerToast.getInstance(MyApplication.getInstance()).show(codeResult, CustomerToast.ToastType.Other);
                return;
            }
            String deviceSn = resultMsg[1];
            String validateCode = resultMsg[2];
            RLDevice mDevice = new RLDevice();
            mDevice.setDeviceType(RLDevice.RLDeviceType.HiVisionCamera.getValue());
            mDevice.setDeviceSerial(deviceSn.replaceAll("\r", ""));
            mDevice.setValidateCode(validateCode.replaceAll("\r", ""));
            mDevice.setDeviceName("萤石云摄像头");
            EventBus.getDefault().post(new CloseEvent(ProductActivity.class.getSimpleName()));

            ScanQRCodeEvent event = new ScanQRCodeEvent();
            event.setData(mDevice);
            event.setType(ScanQRCodeEvent.QrCodeType.HiVision);
            EventBus.getDefault().post(event);
        } else if (codeResult.contains(HIVision)) { // HiVision
            // Uses the text after the first "&SN=" split on '\r', skipping part 0. For example,
            // "...&SN=x\rABC\rXYZ" gives serial "ABC" and code "XYZ". Missing parts are shown to
            // the user as is.
            String[] result = codeResult.split("&SN=");
            result = result.length > 1 ? result[1].split("\r") : new String[0];
            if (result.length < 3) {
                CustomerToast.getInstance(MyApplication.getInstance()).show(codeResult, CustomerToast.ToastType.Other);
                return;
            }
            String deviceSn = result[1];
            String validateCode = result[2];

            RLDevice mDevice = new RLDevice();
            mDevice.setDeviceType(RLDevice.RLDeviceType.HiVisionCamera.getValue());
            mDevice.setDeviceSerial(deviceSn.replaceAll("\r", ""));
            mDevice.setValidateCode(validateCode.replaceAll("\r", ""));
            mDevice.setDeviceName("海康摄像头");
            EventBus.getDefault().post(new CloseEvent(ProductActivity.class.getSimpleName()));

            ScanQRCodeEvent event = new ScanQRCodeEvent();
            event.setData(mDevice);
            event.setType(ScanQRCodeEvent.QrCodeType.HiVision);
            EventBus.getDefault().post(event);
        } else if (codeResult.length() == 18 && isNumber(codeResult)) {
            RLDevice mDevice = new RLDevice();
            mDevice.setDeviceType(RLDevice.RLDeviceType.AnJerPurify.getValue());
            mDevice.setDeviceName("安吉尔净水器");
            mDevice.setDeviceSn(codeResult);
            EventBus.getDefault().post(new CloseEvent(ProductActivity.class.getSimpleName()));

            ScanQRCodeEvent event = new ScanQRCodeEvent();
            event.setData(mDevice);
            event.setType(ScanQRCodeEvent.QrCodeType.HiVision);
            EventBus.getDefault().post(event);
        } else if (codeResult.contains(FamilyId)) { // familyId
            //请求加入家庭
            JalnedexGlobalManager.getInstance().requestJoinHomeDialog(codeResult);
        } else {
            CustomerToast.getInstance(MyApplication.getInstance()).show(codeResult, CustomerToast.ToastType.Other);
        }
    }

    /**
     * The pattern [0-9]* also matches an empty string, but the caller's length check of 18 rules
     * that out. Only ASCII digits pass.
     */
    private static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    //获取二维码中的Id
    public static int getQrCodeId(String result) {
        if (result != null && result.contains("zenlavex.com") && result.contains("html?id=")) {
            int id = -1;
            // Adding 4 skips the four characters of "?id=".
            String idStr = result.substring(result.indexOf("?id=") + 4);
            if (TextUtils.isEmpty(idStr)) {
                return id;
            }

            if (idStr.contains(QR_CODE_URL_SPLIT)) {
                String[] strings = idStr.split(QR_CODE_URL_SPLIT);
                String dealIdStr = strings[0];
                try {
                    // parseInt also throws for values outside int range, which leaves id at -1.
                    id = Integer.parseInt(dealIdStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    id = Integer.valueOf(idStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return id;
        }
        return -1;
    }

    //获取二维码Token
    public static String getQrCodeToken(String codeResult) {
        if (codeResult != null && codeResult.contains("zenlavex.com") && codeResult.contains("html?id=")) {
            String token = "";
            String idStr = codeResult.substring(codeResult.indexOf("?id=") + 4);
            if (TextUtils.isEmpty(idStr)) {
                return token;
            }

            if (idStr.contains(QR_CODE_URL_SPLIT)) {
                String[] strings = idStr.split(QR_CODE_URL_SPLIT);
                try {
                    String base64Token = strings[1];
                    for (int i = 0; i < strings.length; i++) {
                        String s = strings[i];
                        if (s.contains("content=")) {
                            base64Token = s;
                        }
                    }
                    strings = base64Token.split("=");
                    token = strings[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return token;
        }
        return "";
    }

    // 获取设备类型name
    public static String getProductType(String codeResult) {
        int id = getQrCodeId(codeResult);
        // A lookup happens only for positive ids. The result is null when the id is not positive
        // or when the DAO finds no record.
        if (id > 0) {
            QRCode qrCode = new QRCodeDao().selQRCode(id);
            return qrCode != null ? qrCode.getType() : null;
        }
        return null;
    }

    /**
     * 判断是否为MixPad二维码
     * @param codeResult
     * @return
     */
    public static boolean isMixPadQrCode(String codeResult){
        // Case-sensitive substring test for lowercase "mixpad" anywhere in the text.
        return codeResult.contains("mixpad");
    }
//    endregion
}
