/*
 * Fetches the account's icon address by posting source, userName and the server session id to a
 * REST endpoint with a 20-second timeout. The response body is parsed as JSON and reduced to an
 * icon, an error code and a message, which are passed to onGetAccountIconResult. The client
 * created for the latest call is kept so that cancelRequest can stop its requests.
 */
package com.zenlavex.homemate.model.user;

import com.zenlavex.homemate.core.UrlManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetAccountIcon {
    /**
     * Replaced on each startGetAccountIcon call, so cancelRequest reaches only the most recent
     * client; null until the first call.
     */
    private AsyncHttpClient mAsyncHttpClient;

    public void cancelRequest() {
        MyLogger.kLog().d("Cancel all request.");
        if (mAsyncHttpClient != null) {
            mAsyncHttpClient.cancelAllRequests(true);
        }
    }

    /**
     * 获取账号头像地址。
     *
     * @param source   来源
     * @param userName 用户名
     */
    public void startGetAccountIcon(final String source,final String userName) {
        final String sessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getAppContext());
        mAsyncHttpClient = new AsyncHttpClient();
        mAsyncHttpClient.setTimeout(20 * 1000);
        RequestParams params = new RequestParams();
        params.put("source", source);
        params.put("userName", userName);
        params.put("sessionId", sessionId);

        MyLogger.commLog().d("source:" + source + ",userName:" + userName);
        mAsyncHttpClient.post(UrlManager.getRestUrl("https://api.example/getAccountIcon"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                MyLogger.commLog().i(result);
                // An empty body counts as a failure with code 1, the same code reported when the
                // body is not valid JSON.
                if (result.length() == 0) {
                    onGetAccountIconResult("", 1, "");
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }

                    // These defaults stand when parsing fails. Keys are read in the order
                    // errorCode, file, errorMessage, so a reply without file keeps its parsed
                    // errorCode but reports an empty errorMessage.
                    int errorCode = 1;
                    String errorMessage = "";
                    String icon = "";
                    if (jsonObject != null) {
                        try {
                            errorCode = jsonObject.getInt("errorCode");
                            icon = jsonObject.getString("file");
                            errorMessage = jsonObject.getString("errorMessage");
                            MyLogger.commLog().i(errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyLogger.commLog().e(e);
                        }
                    }
                    onGetAccountIconResult(icon, errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLogger.commLog().i("接口访问失败，statusCode为：" + statusCode);
                // Every HTTP failure, whatever its statusCode, reports code 10258 with an empty
                // icon and message.
                onGetAccountIconResult("", 10258, "");
            }
        });
    }

    /**
     * 获取账户头像结果。
     *
     * @param icon         头像地址
     * @param errorCode    错误码。
     * @param errorMessage 错误信息。
     */
    public abstract void onGetAccountIconResult(String icon, int errorCode, String errorMessage);
}
