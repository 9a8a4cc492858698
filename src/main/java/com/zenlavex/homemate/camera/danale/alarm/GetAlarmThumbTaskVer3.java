/*
 * Builds an alarm thumbnail from an encrypted snapshot attached to an alarm message. run()
 * requests a message security token for the device and alarm time and builds a signed URL from the
 * first attachment. It downloads the file into the encrypted disk cache, decrypts it into a
 * DecodedSnapInfo, writes the decrypted bytes as a .h264 file and feeds the frame to the base
 * class decoder. The object and path fields carry the attachment name and URL from run() into
 * download() and writeBytesToFile(). okHttpClient must be created before download() runs.
 */
package com.zenlavex.homemate.camera.danale.alarm;

import android.content.Context;

import com.danale.sdk.device.service.cmd.snap.DecodeSnap;
import com.danale.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.danale.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.danale.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.danale.sdk.platform.entity.cloud.MsgSecurityToken;
import com.danale.sdk.platform.entity.cloud.SignInfo;
import com.danale.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.danale.sdk.platform.service.CloudService;
import com.danale.sdk.utils.LogUtil;
import com.danale.thumbnail.alarm.ThumbTaskProxy;
import com.danale.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action1;

public class GetAlarmThumbTaskVer3 extends GetAlarmThumbTask {

    private final static String TAG = "GetAlarmThumbTaskVer3";
    private final long alarmTime;
    private final String deviceId;
    /**
     * The attachment name from the token; it is both the download's relative cache path and the
     * base name of the written .h264 file.
     */
    private String object;
    private String path;
    private OkHttpClient okHttpClient;

    public GetAlarmThumbTaskVer3(Context context, String id, long mockId, ThumbTaskProxy.Ver3Param param) {
        super(context, id, mockId);
        this.alarmTime = param.alarmTime;
        this.deviceId = param.deviceId;
    }

    /**
     * Renders a byte as eight binary digits, most significant bit first: 5 gives "00000101", and
     * -1 gives "11111111" because each shifted bit is masked with 0x1.
     */
    public static String byteToBit(byte b) {
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    /**
     * 解码
     */
    private void decode(DecodedSnapInfo snap, int codeType) {
        LogUtil.e(TAG, id + "->开始解码");
        // The same snapshot frame is passed to decode() again until it returns 0 or 1; any other
        // result repeats the call with identical data.
        int result;
        do {
            result = decode(codeType, snap.clock_realtime, snap.is_key_frame, snap.snap_data);
        } while (result != 0 && result != 1);
        LogUtil.e(TAG, id + "->停止解码 result = " + result);
    }

    /**
     * 解密
     */
    private DecodedSnapInfo decrypt(String path) {
        LogUtil.e(TAG, id + "->开始解密");
        DecodedSnapInfo snapInfo = new DecodedSnapInfo();
        // The native call reads the downloaded file and fills snapInfo in place; its data, codec,
        // timestamp and key-frame flag are used later by run() and decode().
        DecodeSnap.danaclouddecodesnap(path, snapInfo);
        LogUtil.e(TAG, id + "->停止解密");
        return snapInfo;
    }

    /**
     * 下载
     */
    private File download() {
        LogUtil.e(TAG, id + "->开始下载");
        Response response = null;
        InputStream inputStream = null;
        File file = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            Request request = new Request.Builder().url(path).build();
            response = okHttpClient.newCall(request).execute();
            // A response counts as usable when its status message contains "OK" or it is
            // successful. Otherwise the thrown exception lands in the catch below, which reports
            // failure and returns null.
            if (response.message().contains("OK") || response.isSuccessful()) {
                inputStream = response.body().byteStream();
            } else {
                response.close();
                response = null;
                throw new NullPointerException();
            }
            // The object name is split at its last slash: "a/b/c.bin" gives directory "a/b" and
            // name "/c.bin", which File(parent, child) places under that directory. A name with no
            // slash makes substring throw, and the download fails.
            int postion = object.lastIndexOf("/");
            String fileDir = object.substring(0, postion);
            String fileName = object.substring(postion);
            File fileDirs = FileUtil.getDiskCacheDir(context, "encrypted" + File.separator + fileDir);
            File target = new File(fileDirs, fileName);
            // The target is checked against the cache root before any directory is created, so a
            // name with .. segments cannot put the file outside the encrypted directory.
            if (!isInsideEncryptedDir(target)) {
                throw new IOException("invalid file name: " + object);
            }
            if (!fileDirs.exists()) {
                fileDirs.mkdirs();
            }
            file = target;
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] bytes = new byte[1024 * 10];
            int len = -1;
            // Copies the body in 10 KB chunks until read returns -1.
            while ((len = inputStream.read(bytes)) != -1) {
                bufferedOutputStream.write(bytes, 0, len);
            }
        } catch (Exception e) {
            // Any failure, including one during the copy, yields null, so run() skips decryption.
            file = null;
            super.failed("其它异常:" + e.getMessage());
        } finally {
            LogUtil.e(TAG, id + "->停止下载");
            // The streams and the response are closed on every path; close errors are only
            // printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                response.close();
            }
        }
        return file;
    }

    private boolean isInsideEncryptedDir(File file) throws IOException {
        // Canonical paths resolve .. and links before the prefix test, and the trailing separator
        // keeps a sibling such as encrypted2 from matching.
        String basePath = FileUtil.getDiskCacheDir(context, "encrypted").getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 写数据到磁盘
     */
    private void writeBytesToFile(byte[] bytes, String name) {
        // The file is written at encrypted/<name>.h264, so for object "a/b/c.bin" it lands in the
        // a/b directory that download() created. A write error is reported, but run() still goes
        // on to decode.
        File file = FileUtil.getDiskCacheDir(context, "encrypted" + File.separator + name + ".h264");
        FileOutputStream fos = null;
        try {
            if (!isInsideEncryptedDir(file)) {
                throw new IOException("invalid file name: " + name);
            }
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (IOException e) {
            super.failed("file not found or write error:" + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        super.run();
        //截图成功，则不再往下执行
        if (bitmapObtained) return;
        // A new client is created on each run, before download() needs it.
        okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        CloudService.getService()
                .getMsgSecurityTokens(1004, deviceId, alarmTime, 1)
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
                    @Override
                    public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        List<MsgSecurityToken> result = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        // With no token or no attachment, the task ends without calling failed().
                        if (result != null && result.size() > 0) {
                            MsgSecurityToken msgSecurityToken = result.get(0);
                            List<SignInfo> signInfoList = msgSecurityToken.getAtt_info();
                            if (signInfoList != null && signInfoList.size() > 0) {
                                SignInfo signInfo = signInfoList.get(0);
                                //图片名称
                                object = signInfo.getName();
                                path = msgSecurityToken.getAtt_url_prefix() + signInfo.getName() + msgSecurityToken.getAtt_url_suffix() + signInfo.getSign();
                                File file = download();
                                // Decryption, the dump and decoding run only when download()
                                // returned an existing file.
                                if (file != null && file.exists()) {
                                    DecodedSnapInfo decodedSnapInfo = decrypt(file.getAbsolutePath());
                                    writeBytesToFile(decodedSnapInfo.snap_data, object);
                                    decode(decodedSnapInfo, decodedSnapInfo.snap_codec);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Token request errors are reported through failed().
                    @Override
                    public void call(Throwable throwable) {
                        failed("其它异常:" + throwable.getMessage());
                    }
                });
    }

}
