/*
 * Handles camera recording files. One method appends the player's raw stream data to a file as it
 * arrives. The other copies a finished recording into the album records folder, deletes the
 * source, and asks the media scanner to index the copy as MP4.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.jalnedex.smart.modules.device.model.HiVisionConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 摄像头录像文件：保存原始码流、把录像复制到系统相册
 */
public class VideoFileUtil {

    /**
     * 播放时把原始码流追加写入 path
     */
    public static void startRecordOriginVideo(EZPlayer player, final String path) {
        if (player == null) {
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        player.setOriginDataCallback(new EZOpenSDKListener.OriginDataCallback() {
            @Override
            public void onData(int dataType, byte[] data, int dataLen) {
                // The file is opened in append mode and closed on each callback. Chunks therefore
                // accumulate across calls, and an existing file at path is extended rather than
                // replaced.
                try (OutputStream out = new FileOutputStream(path, true)) {
                    out.write(data, 0, dataLen);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 把缓存目录中的录像复制到相册录像目录并通知媒体库
     */
    public static void saveVideoToSystemAlbum(String videoPath, Context context) {
        File source = new File(videoPath);
        if (!source.exists()) {
            return;
        }
        File folder = new File(HiVisionConstants.getRecordsFolder());
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        // The copy keeps the source file name and overwrites any file of that name already in the
        // folder.
        File target = new File(folder, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy leaves the source in place and skips the media scan.
            return;
        }
        // The source is deleted only after the copy has finished without error.
        source.delete();
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, new String[]{"video/mp4"}, null);
    }
}
