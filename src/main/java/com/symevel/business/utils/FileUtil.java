/*
 * Picks the app's cache directory and creates files with their parent directories.
 */
package com.symevel.business.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * App cache directory: the external one when mounted, otherwise the internal one.
     */
    public static String getAppCacheDir(Context context) {
        // getExternalCacheDir gives null when external storage is unavailable, so the internal
        // cache is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 在目录下创建文件，目录不存在时先创建
     */
    public static File createFile(String fileName, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            // An existing file is kept as is, not truncated; createNewFile just returns false.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
