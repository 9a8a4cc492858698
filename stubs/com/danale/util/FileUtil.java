// Stand-in for the Danale camera SDK (not served by any registry): cache directories of the SDK.
package com.danale.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * 应用缓存目录下的子目录（外部缓存可用时放在外部）
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
