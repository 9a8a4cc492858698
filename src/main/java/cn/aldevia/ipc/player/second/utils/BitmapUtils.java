/*
 * Writes a bitmap as JPEG into an ipc_capture folder under the app's private files directory. It
 * returns the absolute path, or null when the input is missing or writing fails.
 */
package cn.aldevia.ipc.player.second.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图保存到应用的图片目录，返回文件路径。
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static final String DIR_NAME = "ipc_capture";

    /**
     * 以 JPEG 保存，同名文件被覆盖；bitmap 为空或写入失败时返回 null。
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR_NAME);
        // Returns null only when the folder is absent and cannot be created; an existing folder is
        // reused.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 on the 0 to 100 scale. The path is returned once the stream closes
            // without an IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save bitmap failed", e);
            return null;
        }
    }
}
