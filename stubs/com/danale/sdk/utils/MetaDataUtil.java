// Stand-in for the Danale camera SDK (not served by any registry): reads the platform core code from the app's manifest meta-data.
package com.danale.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {
    /** 清单中 core code 的 meta-data 名 */
    private static final String KEY_CORE_CODE = "CORE_CODE";

    /**
     * 清单里没有时返回 null
     */
    public static String getCoreCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getString(KEY_CORE_CODE) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
