/*
 * Writes a bitmap to the given path as a quality-100 JPEG, creating missing parent folders first.
 * A folder or write failure is reported as an InnerException with code -1.
 */
package com.jalnedex.smart.modules.device.model;

import android.graphics.Bitmap;

import com.videogo.exception.InnerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 摄像头工具：保存抓图
 */
public class EZUtils {

    /**
     * 把抓图保存为JPEG文件，目录不存在时创建
     */
    public static void saveCapturePictrue(String filePath, Bitmap bitmap) throws InnerException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Creation is skipped when the folder already exists or when the path is a bare file name
        // with no parent.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new InnerException("create folder failed: " + parent.getPath(), -1);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            throw new InnerException("save picture failed: " + e.getMessage(), -1);
        }
    }
}
