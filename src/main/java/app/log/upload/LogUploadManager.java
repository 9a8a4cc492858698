/*
 * Uploads either the app log or the database file through FileUploader, using an access token
 * fetched from a server. Each upload call first checks the token held in this single instance. If
 * the token is still within its lifetime, the upload starts at once. Otherwise a token request is
 * sent, and TokenRequestCallback writes the new token and its time back here before starting the
 * upload of the kind that was asked for. Listener add and remove calls are passed straight to the
 * shared FileUploader.
 */
package app.log.upload;

import android.content.Context;

import com.zenlavex.homemate.bo.MagicToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.QiniuTokenRequest;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.log.upload.FileUploader;
import com.zenlavex.log.upload.IFileUploadListener;

/**
 * 计划上传日志到七牛
 * 整体流程一：
 * 1：需要上传时，向服务器获取七牛token。
 * 2：获取七牛Token后，即刻上传至七牛
 * <p>
 * 整体流程二：
 * 1：需要上传时，如果上次的七牛token还在有效期，则直接上传至七牛
 */

public class LogUploadManager {

    /**
     * These fields are package-private so that TokenRequestCallback can set them after a
     * successful request. They are written together, because isTokenValid treats a null token or a
     * non-positive time as expired.
     */
    MagicToken token;//七牛token
    long tokenTime;//token的获取时间（毫秒）。为了方便判断token是否还在有效期。
    private static LogUploadManager instance;
    private Context context; //当前的上下文

    private LogUploadManager() {

    }

    /**
     * 判断七牛token是否还在有效期
     */
    private boolean isTokenValid() {
        if (token == null || tokenTime <= 0) {
            return false;
        }
        try {
            // A non-numeric expires_in throws here and is caught below, so the token counts as
            // invalid.
            int tokenDuration = Integer.valueOf(token.getExpires_in());//token的有效期，单位：秒
            // Elapsed milliseconds are cut down to whole seconds.
            int duration = (int) ((System.currentTimeMillis() - tokenTime) / 1000);//计时
            MyLogger.kLog().d("duration:" + duration + ",tokenDuration:" + tokenDuration);
            // The comparison is strict. With expires_in "3600", 1800 elapsed seconds is valid, but
            // 3600 seconds counts as expired.
            if (duration < tokenDuration) {//在有限期内
                return true;
            }
        } catch (NumberFormatException e) {
            MyLogger.kLog().e(e);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        return false;
    }

    /**
     * 上传数据库日志.
     * 网络请求数据库日志上传权限
     */
    public void uploadDatabase() {
        if (isTokenValid()) {
            FileUploader.getInstance().uploadDBFile(token.getAccess_token());
        } else {
            requestToken(UploadFileType.DB);
        }
    }

    /**
     * 上传app日志
     */
    public void uploadLog() {
        if (isTokenValid()) {
            FileUploader.getInstance().uploadLogFile(token.getAccess_token());
        } else {
            requestToken(UploadFileType.LOG);
        }
    }


    /**
     * The instance is created lazily and shared by every caller, so one cached token serves both
     * upload kinds.
     */
    public static LogUploadManager getInstance() {
        if (instance == null) {
            instance = new LogUploadManager();
        }
        return instance;
    }

    public void removeListener(IFileUploadListener iFileUploadListener) {
        FileUploader.getInstance().removeFileUploadListener(iFileUploadListener);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * The callback keeps uploadType, so the file kind chosen now is the one uploaded once the
     * token arrives.
     */
    private void requestToken(int uploadType) {
        //获取七牛上传Token，再上传
        new QiniuTokenRequest(SessionIdCache.getServerSessionId(context), 1).request(
                new TokenRequestCallback(this, uploadType));
    }

    public void addListener(IFileUploadListener listener) {
        FileUploader.getInstance().addFileUploadListener(listener);
    }

}
