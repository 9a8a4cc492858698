/*
 * Builds the folder paths used to save recorded videos, captures and streams. Most paths sit under
 * DCIM on external storage, and cached recordings sit under the app's external cache directory.
 */
package com.jalnedex.smart.modules.device.model;

import android.os.Build;
import android.os.Environment;

import com.jalnedex.smart.MyApplication;

public class HiVisionConstants {
    /**
     * This value is read once, when the class loads, from the application's external cache
     * directory.
     */
    private static final String Root_Folder = MyApplication.getInstance().getExternalCacheDir().getPath();
    /**The root folder for saving videos, pictures and streams*/
    public static String getRootFolder(){
        return Environment.getExternalStorageDirectory().getPath() + "/DCIM" ;
    }

    /**Folder for saving recorded videos*/
    public static String getRecordsFolder() {
        return getRootFolder() + "/Records/";
    }

    public static String getCacheRecordsFolder() {
        return Root_Folder + "/Records/";
    }

    public static String getCapturesFolder() {
        StringBuilder sb = new StringBuilder();
        sb.append(getRootFolder());
        // The brand is compared case-sensitively against two exact strings. For those brands,
        // captures go to DCIM/Camera/Captures/; on all others they go to DCIM/Captures/.
        if (Build.BRAND.equals("xiaomi") || Build.BRAND.equals("Huawei")) {
            sb.append("/Camera");
        }
        sb.append("/Captures/");
        return sb.toString();
    }

    public static String getStreamsFolder() {
        return getRootFolder() + "/Streams/";
    }
}
