/*
 * Uploads either the newest app log or every .db database file as multipart form posts to the
 * Qiniu upload endpoint, using a token the caller supplies. A lazily created singleton holds one
 * OkHttpClient and a listener list. Each file is enqueued as its own asynchronous request, and
 * only the result is logged. The listener list is only stored and handed out in this class; none
 * of these methods call the listeners.
 */
package com.zenlavex.log.upload;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.LogcatHelper;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 把app日志和数据库文件用七牛的表单上传接口上传，token由调用方向服务器获取
 */
public class FileUploader {
    /**
     * 七牛表单上传地址
     */
    private static final String UPLOAD_URL = "https://upload.qiniup.com";
    /**
     * Created on the first getInstance call. The synchronized method stops concurrent callers from
     * creating two instances.
     */
    private static FileUploader instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Copy-on-write lets callers iterate the list while listeners are added or removed, without
     * ConcurrentModificationException.
     */
    private final List<IFileUploadListener> fileUploadListeners = new CopyOnWriteArrayList<>();

    private FileUploader() {
    }

    public static synchronized FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    public void addFileUploadListener(IFileUploadListener listener) {
        // Null is ignored, and a listener already present is not added again.
        if (listener != null && !fileUploadListeners.contains(listener)) {
            fileUploadListeners.add(listener);
        }
    }

    public void removeFileUploadListener(IFileUploadListener listener) {
        fileUploadListeners.remove(listener);
    }

    public List<IFileUploadListener> getFileUploadListeners() {
        // Returns the live list, not a copy, so changes made through it affect this uploader.
        return fileUploadListeners;
    }

    /**
     * 上传最新的app日志文件
     *
     * @param token 七牛上传token
     */
    public void uploadLogFile(String token) {
        Context context = ViHomeApplication.getAppContext();
        // listFiles returns null when the directory is missing or unreadable; the null check below
        // covers that.
        File[] files = new File(LogcatHelper.getInstance(context).getDir(context)).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                // Only .txt files count. On equal modification times, the file listed first is
                // kept.
                if (file.getName().endsWith(".txt") && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest == null) {
            MyLogger.kLog().w("No log file to upload.");
            return;
        }
        upload(newest, token);
    }

    /**
     * 上传app的数据库文件
     *
     * @param token 七牛上传token
     */
    public void uploadDBFile(String token) {
        Context context = ViHomeApplication.getAppContext();
        List<File> dbFiles = new ArrayList<>();
        for (String name : context.databaseList()) {
            // databaseList returns every file name in the database directory, so only names ending
            // in .db are uploaded.
            if (name.endsWith(".db")) {
                dbFiles.add(context.getDatabasePath(name));
            }
        }
        // With no databases, only a warning is logged, and the loop below does nothing.
        if (dbFiles.isEmpty()) {
            MyLogger.kLog().w("No database file to upload.");
        }
        for (File dbFile : dbFiles) {
            // Every database is a separate asynchronous request, so the uploads may finish in any
            // order.
            upload(dbFile, token);
        }
    }

    private void upload(final File file, String token) {
        // The file name is sent both as the storage key and as the part's file name, so uploading
        // a file with the same name reuses the same key.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", file.getName())
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; nothing retries the upload or notifies the listeners.
                MyLogger.kLog().e("Upload " + file + " fail:" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body as a string consumes it. close() afterwards releases the
                // response.
                MyLogger.kLog().d("Upload " + file + " result:" + response.code() + "," + response.body().string());
                response.close();
            }
        });
    }
}
