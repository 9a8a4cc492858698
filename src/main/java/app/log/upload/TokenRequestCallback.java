/*
 * Handles the reply to a token request started by LogUploadManager. On success it stores the token
 * and the time it was received in the manager, saves the access token through TokenCache, and
 * uploads the file kind chosen when the request was made. On failure it logs the error and passes
 * the code and message to each non-null listener registered with FileUploader.
 */
package app.log.upload;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.homemate.bo.MagicToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.log.upload.FileUploader;
import com.zenlavex.log.upload.IFileUploadListener;

import java.util.List;

/**
 * 请求token的回调
 */
class TokenRequestCallback extends HttpCallBack<MagicToken> {
    private final int uploadType;
    private final LogUploadManager manager;

    TokenRequestCallback(LogUploadManager manager, int uploadType) {
        this.manager = manager;
        this.uploadType = uploadType;
    }

    @Override
    public void onSuccess(HttpResult<MagicToken> result) {
        manager.token = result.getData();
        // The lifetime is counted from when the reply arrives, not from when the request was sent.
        manager.tokenTime = System.currentTimeMillis();
        String accessToken = manager.token.getAccess_token();
        TokenCache.setToken(accessToken);
        // Any value other than LOG, including DB, leads to the database upload.
        if (uploadType == UploadFileType.LOG) {
            FileUploader.getInstance().uploadLogFile(accessToken);
        } else {
            FileUploader.getInstance().uploadDBFile(accessToken);
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        MyLogger.kLog().e("errorCode:" + errorCode + ",msg:" + msg);
        List<IFileUploadListener> listeners = FileUploader.getInstance().getFileUploadListeners();
        if (CollectionUtils.isNotEmpty(listeners)) {
            for (IFileUploadListener listener : listeners) {
                if (listener != null) {
                    listener.onGetQiniuTokenFail(errorCode, msg);
                }
            }
        }
    }
}
