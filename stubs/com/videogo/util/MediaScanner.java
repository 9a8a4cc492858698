// Stand-in for EZOpenSDK (com.videogo, not served by any registry): adds a saved picture or video to the media store.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 把保存的图片、录像加入系统媒体库。
 */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    /**
     * @param type 文件类型，如 "jpg"、"mp4"
     */
    public void scanFile(String filePath, String type) {
        String mimeType = "mp4".equalsIgnoreCase(type) ? "video/mp4" : "image/" + ("jpg".equalsIgnoreCase(type) ? "jpeg" : type);
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mimeType}, null);
    }
}
