/*
 * Lazily built singleton that creates the HttpApi service on the platform's REST base URL. It
 * overrides the base factory's hooks for the base URL and the header interceptor. The interceptor
 * reads the access token on every request, so a token renewed in the session is used without
 * rebuilding the client.
 */
package cn.aldevia.ipc.player.second.network.netutils;

import cn.aldevia.ipc.player.second.network.api.HttpApi;
import cn.aldevia.restful.XLinkDataRepo;
import cn.aldevia.restful.XLinkRestful;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主数据和视频监控服务的 Retrofit：与平台 REST 同一地址，请求带当前会话的访问令牌。
 */
public class E3RetrofitFactory extends AbsRetrofitFactory {
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully constructed
     * instance.
     */
    private static volatile E3RetrofitFactory sInstance;

    private final HttpApi mHttpApi;

    private E3RetrofitFactory() {
        super();
        // The HttpApi proxy is created once, here, and the same one is returned every time.
        mHttpApi = create(HttpApi.class);
    }

    public static E3RetrofitFactory getInstance() {
        if (sInstance == null) {
            synchronized (E3RetrofitFactory.class) {
                if (sInstance == null) {
                    sInstance = new E3RetrofitFactory();
                }
            }
        }
        return sInstance;
    }

    public HttpApi getHttpApi() {
        return mHttpApi;
    }

    @Override
    protected Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                String token = XLinkDataRepo.getInstance().getAccessToken();
                // Without a token the request goes out with no header at all, rather than with a
                // null value.
                if (token != null) {
                    builder.header(XLinkRestful.HEADER_ACCESS_TOKEN, token);
                }
                return chain.proceed(builder.build());
            }
        };
    }

    @Override
    protected String getBaseUrl() {
        return XLinkRestful.BASE_URL;
    }
}
