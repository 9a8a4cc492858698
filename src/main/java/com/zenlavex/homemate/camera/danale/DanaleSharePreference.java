/*
 * Stores Danale camera settings in the app's private ViHome_SPF SharedPreferences file through
 * static getters and setters. Login data is keyed per family as familyId, a dash, then the field
 * name; the record tab, video quality and frame value are keyed per device id; and the
 * capture-audio switch is a single app-wide key. When the Context is null, every setter does
 * nothing and every getter returns its default. Setters write with commit, which blocks until the
 * file is saved.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.model.danale.DanaleGetTokenBean;
import com.zenlavex.homemate.util.StringUtil;

public class DanaleSharePreference {
    /**
     * Prefix for the per-device key of the selected record tab; the device id is appended with no
     * separator.
     */
    private static String VIDEO_RECORD_TAB_KEY = "tab";
    public static final String ACCESSTOKEN = "accessToken";
    public static final String TOKENSECRET = "tokenSecret";
    public static final String DANALE_USERNAME = "danaUserName";
    public static final String DANALE_UID = "danaUID";
    public static final String DANALE_CAMERA_AUDIO_KEY = "DANALE_CAMERA_AUDIO_KEY";
    /**
     * Suffixes appended to the device id so that Wi-Fi and mobile networks each keep a separate
     * quality value.
     */
    private static String WIFI = "wifi";
    private static String GPRS = "gprs";

    /**
     * 保存大拿access token等登录信息
     *
     * @param context
     * @param danaleGetTokenBean
     */
    public static void setDanaleAccessTokenByFamilyId(Context context, DanaleGetTokenBean danaleGetTokenBean, String familyId) {
        // Writes only when no access token is stored yet for this family, so this method never
        // overwrites a stored login. The four fields are saved together under keys such as
        // f1-accessToken.
        String value = getDanaleAccessTokenByFamilyId(context, familyId);
        if (TextUtils.isEmpty(value)) {
            if (context != null && danaleGetTokenBean != null) {
                SharedPreferences.Editor sp = context.getSharedPreferences("ViHome_SPF",
                        Context.MODE_PRIVATE).edit();
                sp.putString(familyId + "-" + DANALE_USERNAME, danaleGetTokenBean.getDanaUserName());
                sp.putString(familyId + "-" + DANALE_UID, danaleGetTokenBean.getDanaUID());
                sp.putString(familyId + "-" + ACCESSTOKEN, danaleGetTokenBean.getAccessToken());
                sp.putString(familyId + "-" + TOKENSECRET, danaleGetTokenBean.getTokenSecret());
                sp.commit();
            }
        }
    }

    /**
     * 获取大拿access token
     *
     * @param context
     * @return
     */
    static public String getDanaleAccessTokenByFamilyId(Context context, String familyId) {
        String result = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            // An empty string means no token is stored for the family, and the setter relies on
            // exactly this to decide whether to write.
            result = sp.getString(familyId + "-" + ACCESSTOKEN, "");
        }
        return result;
    }

    /**
     * 获取大拿UID
     *
     * @param context
     * @return
     */
    static public String getDanaleUid(Context context, String familyId) {
        String result = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            // Reads the UID saved next to the token under familyId-danaUID and returns an empty
            // string if none is saved.
            result = sp.getString(familyId + "-" + DANALE_UID, "");
        }
        return result;
    }

    /**
     * 上次录像tab选中标记
     *
     * @param context
     * @param deviceId
     * @param tab
     */
    public static void setRecordFragmentTab(Context context, String deviceId, int tab) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The key is the prefix plus the device id, e.g. tabcam01 for device cam01.
            editor.putInt(VIDEO_RECORD_TAB_KEY + deviceId, tab);
            editor.commit();
        }
    }

    /**
     * 返回上次录像tab选中的index, 没有则为0 即first tab
     *
     * @param context
     * @param deviceId
     * @return
     */
    public static int getRecordFragmentTab(Context context, String deviceId) {
        int tab = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            tab = sp.getInt(VIDEO_RECORD_TAB_KEY + deviceId, 0);
        }
        return tab;
    }

    /**
     * 设置设备画质
     *
     * @param context
     * @param deviceId
     * @param quality
     * @param isWifi
     */
    public static void setVideoQuality(Context context, String deviceId, int quality, boolean isWifi) {
        // The key is the device id plus the network suffix, e.g. cam01wifi or cam01gprs, and
        // getVideoQuality builds it the same way.
        String key = deviceId + (isWifi ? WIFI : GPRS);
        // A quality of zero or less is ignored, which leaves the earlier stored value or the
        // default in place.
        if (context != null && !StringUtil.isEmpty(key) && quality > 0) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, quality);
            editor.commit();
        }
    }

    /**
     * 获取设备画质
     *
     * @param context
     * @param deviceId
     * @param isWifi
     * @return
     */
    public static int getVideoQuality(Context context, String deviceId, boolean isWifi) {
        // When nothing is stored, the default is 90 on Wi-Fi and 60 otherwise.
        int defaultQuality = isWifi ? 90 : 60;
        String key = deviceId + (isWifi ? WIFI : GPRS);
        int quality = defaultQuality;
        if (context != null && !StringUtil.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            quality = sp.getInt(key, defaultQuality);
        }
        return quality;
    }

    /**
     * 获取实时视频大小
     *
     * @param context
     * @param deviceId
     * @return
     */
    public static int getPictureFrame(Context context, String deviceId) {
        // Reads the key made of the device id plus _PictureFrame, e.g. cam01_PictureFrame, and
        // falls back to 60 when nothing is stored.
        String key = deviceId + "_PictureFrame";
        int defaultPictureFrame = 60;
        int size = defaultPictureFrame;
        if (context != null && !StringUtil.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            size = sp.getInt(key, defaultPictureFrame);
        }
        return size;
    }

    /**
     * 设置实时视频大小
     *
     * @param context
     * @param deviceId
     * @param Frame
     */
    public static void setPictureFrame(Context context, String deviceId, int Frame) {
        String key = deviceId + "_PictureFrame";
        // Values of zero or less are dropped, so a stored frame value is always positive.
        if (context != null && !StringUtil.isEmpty(key) && Frame > 0) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, Frame);
            editor.commit();
        }
    }

    /**
     * 获取监控抓拍音频状态
     *
     * @param context
     * @return
     */
    public static boolean getDanaleCameraAudioState(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            // One app-wide flag, not keyed by device or family; it reads false until it is first
            // saved.
            result = sp.getBoolean(DANALE_CAMERA_AUDIO_KEY, false);
        }
        return result;
    }

    /**
     * 设置监控抓拍音频状态
     *
     * @param context
     * @param isOnOff
     */
    public static void saveDanaleCameraAudioState(Context context, boolean isOnOff) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(DANALE_CAMERA_AUDIO_KEY, isOnOff);
            editor.commit();
        }
    }
}
