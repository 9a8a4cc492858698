/*
 * Fetches a JSON document over HTTPS and turns it into a MixpadService with Gson. The outcome goes
 * to the abstract onGetMixpadServiceResult: 0 with the parsed object on success, or 1 with null on
 * any failure. Each call to startGetMixpadService builds its own client, so calls share no state,
 * and the subclass only has to supply the callback.
 */
package com.zenlavex.homemate.model;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.bo.MixpadService;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import cz.msebera.android.httpclient.Header;

public abstract class GetMixpadServiceHttp {

    private static final String TAG = GetMixpadServiceHttp.class.getSimpleName();

    /**
     * 开始获取Mixpad的服务器地址
     */
    public void startGetMixpadService() {

        // The ports 80 and 443 are the standard HTTP and HTTPS ports. The false flag leaves this
        // library's optional workaround off, so its default socket handling, including certificate
        // checks, stays in place.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443);

        // The timeout is given in milliseconds: 1000 * 20 = 20,000 ms, or 20 seconds.
        asyncHttpClient.setTimeout(1000 * 20);//设置超时时长
        asyncHttpClient.get("https://firmware.vendor.example/service/mixpadService_400.json", new RequestParams(), new AsyncHttpResponseHandler() {

            /**
             * 接口访问失败，会回调该方法
             */
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable arg3) {
                MyLogger.commLog().i("接口访问失败，statusCode为：" + i + " arg3:" + arg3.getMessage() + " arg3:" + arg3.getCause());
                // A network error, timeout or error status is reported the same way as a bad body:
                // code 1 and no object.
                onGetMixpadServiceResult(1, null);
            }

            /**
             * 接口访问成功后，会回调该方法。
             * bytes为服务器返回的结果
             */
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform's default charset before parsing.
                String result = new String(bytes);

                MyLogger.commLog().i(result);
                // An empty body is treated as a failure and never reaches Gson.
                if (result.length() == 0) {
                    onGetMixpadServiceResult(1, null);
                    return;
                }

                Gson gson = new Gson();
                MixpadService mixpadService;
                try {
                    mixpadService = gson.fromJson(result, MixpadService.class);
                    // Gson can return null for blank input, so null is also reported as failure 1.
                    if (mixpadService != null) {
                        onGetMixpadServiceResult(0, mixpadService);
                    } else {
                        onGetMixpadServiceResult(1, null);
                    }
                } catch (RuntimeException e) {
                    // A Gson parse exception from malformed text ends here, and
                    // counts as a failure (1).
                    e.printStackTrace();
                    onGetMixpadServiceResult(1, null);
                }
            }
        });
    }

    public abstract void onGetMixpadServiceResult(int result, MixpadService mixpadService);

}
