/*
 * Produces two persistent identifiers for the phone, each looked up in a fixed order: an in-memory
 * static, the BaseCache store, a text file under the SD-card base directory, and finally a newly
 * generated value. A generated value is written back to the file when write permission is granted.
 * Whatever value is settled on is put in BaseCache, so later calls normally stop at the cache. The
 * app id comes from getUniquePsuedoID, a UUID hashed from Build fields and the serial; the device
 * id prefers a MediaDrm property and falls back to the same pseudo id.
 */
package com.zenlavex.homemate.common.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zenlavex.homemate.common.lib.log.FileTool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

public class PhoneUniqueId {

    /**
     * In-memory copies that are assigned only when a lookup hits BaseCache; an empty string counts
     * as missing through TextUtils.isEmpty.
     */
    private static String sPhoneUniqueId;
    private static String sPhoneUniqueDeviceId;
    private static final String CACHE_KEY_PHONE_UNIQUE_ID = "phoneUniqueId";
    private static final String CACHE_KEY_PHONE_DEVICE_ID = "phoneDeviceId";
    private static final String DIRECOTRY_NAME = ".zenlavexId";
    private static final String FILE_NAME = ".zenlavexId";
    private static final String DEVICE_DIRECOTRY_NAME = ".zenlavexDeviceId";
    private static final String DEVICE_FILE_NAME = ".zenlavexDeviceId";

    /**
     *
     * @param context 上下文
     * @return uuid，id是用于标识请求APP设备的id
     */
    public static String getPhoneUniqueId(Context context) {
        if (!TextUtils.isEmpty(sPhoneUniqueId)) {
            return sPhoneUniqueId;
        }

        //从本地sharedPreferences缓存中获取；
        String uuid = getPhoneUniqueIdFromCache(context);
        if (!TextUtils.isEmpty(uuid)) {
            sPhoneUniqueId = uuid;
            return uuid;
        }

        //从sdcard中获取
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String directory = FileTool.getSDCardBaseDir() + File.separator + DIRECOTRY_NAME;
        if (readExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            String content = FileTool.readFile(directory, FILE_NAME);
            if (!TextUtils.isEmpty(content)) {
                uuid = content;
            }
        } else {
            MyLogger.kLog().e("没有读取SDCard文件权限，获取不到" + FILE_NAME + "数据");
        }

        //各种方式都没有获取到临时uuid就生成一个新的
        if (TextUtils.isEmpty(uuid)) {
            // Reached when the cache and the file give nothing or the file can't be read; without
            // write permission the new id is kept only in BaseCache.
            uuid = getUniquePsuedoID();
            int writeExternalStoragePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                FileTool.writeTxtToFile(uuid, directory, FILE_NAME);
            } else {
                MyLogger.kLog().e("没有写SDCard文件权限，无法保存" + uuid + "到文件");
            }
        }
        // Runs on every path after a cache miss, so an id read from the file or newly generated is
        // cached for the next call.
        savePhoneUniqueIdToCache(context, uuid);
        return uuid;
    }

    /**
     * Same lookup order as getPhoneUniqueId, but with its own cache key, directory and file, and
     * with getUniqueDeviceID as the generator.
     */
    public static String getPhoneUniqueDeviceId(Context context) {
        if (!TextUtils.isEmpty(sPhoneUniqueDeviceId)) {
            return sPhoneUniqueDeviceId;
        }

        //从本地缓存中获取；
        String id = getPhoneUniqueDeviceIdFromCache(context);
        if (!TextUtils.isEmpty(id)) {
            sPhoneUniqueDeviceId = id;
            return id;
        }

        //从sdcard中获取
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String directory = FileTool.getSDCardBaseDir() + File.separator + DEVICE_DIRECOTRY_NAME;
        if (readExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            String phoneId = FileTool.readFile(directory, DEVICE_FILE_NAME);
            if (!TextUtils.isEmpty(phoneId)) {
                id = phoneId;
            }
        } else {
            MyLogger.kLog().e("没有读取SDCard文件权限，获取不到" + DEVICE_FILE_NAME + "数据");
        }

        //各种方式都没有获取到临时deviceId就生成一个新的
        if (TextUtils.isEmpty(id)) {
            id = getUniqueDeviceID();
            int writeExternalStoragePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                FileTool.writeTxtToFile(id, directory, DEVICE_FILE_NAME);
            } else {
                MyLogger.kLog().e("没有写SDCard文件权限，无法保存" + id + "到文件");
            }
        }
        savePhoneUniqueDeviceIdToCache(context, id);
        return id;
    }

    /**
     * Reads the key that BaseCache.getKey gives for the constant; the two id kinds use different
     * constants, so they never overwrite each other.
     */
    private static String getPhoneUniqueIdFromCache(Context context) {
        return BaseCache.getString(BaseCache.getKey(CACHE_KEY_PHONE_UNIQUE_ID));
    }

    private static void savePhoneUniqueIdToCache(Context context, String phoneId) {
        BaseCache.putString(BaseCache.getKey(CACHE_KEY_PHONE_UNIQUE_ID), phoneId);
    }

    private static String getPhoneUniqueDeviceIdFromCache(Context context) {
        return BaseCache.getString(BaseCache.getKey(CACHE_KEY_PHONE_DEVICE_ID));
    }

    private static void savePhoneUniqueDeviceIdToCache(Context context, String deviceId) {
        BaseCache.putString(BaseCache.getKey(CACHE_KEY_PHONE_DEVICE_ID), deviceId);
    }

    public static String getUniquePsuedoID() {
        StringBuilder devIDShort = new StringBuilder();
        // The two-character prefix is followed by thirteen digits, each a field length mod 10; for
        // example, a BRAND of 7 characters adds 7 and a MODEL of 12 adds 2, which gives 15
        // characters in all.
        devIDShort.append("35");

        /*
         * Use the length of the strings, returned by the getters of the various
         * Build-strings (Board, BRAND, CPU_ABI, DEVICE ...), one digit each
         */
        devIDShort.append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(
                Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10).append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(Build.USER.length() % 10); // 13 digits


        /*
         * getting serial code by java reflection
         */
        String serial = "";
        // Build.SERIAL is read by reflection; any failure is logged and leaves serial empty for
        // the fallback below.
        try {
            Class<?> c = Build.class;
            Field i = c.getField("SERIAL");
            serial = i.get(null).toString();
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }

        if (TextUtils.isEmpty(serial)) {
            MyLogger.kLog().w("获取不到手机serial，使用当前时间秒作为serial");
            // This fallback makes the id time-dependent; for example, 12345678 ms gives "12345",
            // so calls made in different seconds yield different UUIDs.
            serial = System.currentTimeMillis() / 1000 + "";
        }

        // Each 32-bit String.hashCode is widened to a long and used as the most and least
        // significant halves, so sign extension fills each upper 32 bits with copies of the sign
        // bit.
        return new UUID(devIDShort.toString().hashCode(),
                serial.hashCode()).toString();
    }

    public static String getUniqueDeviceID() {
        // MediaDrm needs API 18 (JELLY_BEAN_MR2); older devices get the pseudo id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return getUniqueDrmID();
        } else {
            return getUniquePsuedoID();
        }
    }

    @SuppressLint("NewApi")
    public static String getUniqueDrmID() {
        String id = "";
        MediaDrm drm = null;
        try {
            // The UUID is built from the two constants and passed to MediaDrm, whose constructor
            // throws if the scheme is not supported, which lands in the catch.
            UUID wideVineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
            drm = new MediaDrm(wideVineUuid);
            byte[] wideVineId = drm.getPropertyByteArray("deviceUniqueId");
            // Arrays.toString renders the bytes as a bracketed decimal list, so {1,-2} becomes
            // "[1, -2]"; this id therefore has a different shape from the UUID pseudo id.
            id = Arrays.toString(wideVineId);
        } catch (Exception e) {
            // no DRM id available, the pseudo id is returned instead
            id = getUniquePsuedoID();
        } finally {
            // close() is used from API 28 (P) and release() before it; drm stays null when the
            // constructor threw, so neither is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (drm != null) {
                    drm.close();
                }
            } else {
                if (drm != null) {
                    drm.release();
                }
            }
        }
        return id;
    }
}
