/*
 * Builds and caches two Retrofit instances for the platform REST service: one adds the session
 * access token to every request and one does not. Both use 15-second connect and read timeouts and
 * a Gson converter. Each takes its base address from BASE_URL at the moment it is first built.
 */
package cn.aldevia.restful;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 平台 REST 服务的 Retrofit。
 */
public class XLinkRestful {

    /**
     * 平台 REST 地址，唯一设置处。系统属性 xlink.baseUrl 可将其指向别处（如 http://127.0.0.1:端口/）
     */
    public static String BASE_URL = System.getProperty("xlink.baseUrl", "https://api.iot-platform.example/");

    /** 访问令牌所在的请求头 */
    public static final String HEADER_ACCESS_TOKEN = "Access-Token";

    /**
     * Each instance is cached after its first build, so a later change to BASE_URL does not affect
     * an instance that already exists.
     */
    private static Retrofit sAuthRetrofit;
    private static Retrofit sPublicRetrofit;

    /**
     * withToken 为 true 时每个请求带上当前会话的访问令牌。
     */
    public static synchronized Retrofit getXLinkRetrofit(boolean withToken) {
        // The class-level lock keeps two threads from each building an instance of the same kind.
        if (withToken) {
            if (sAuthRetrofit == null) {
                sAuthRetrofit = build(true);
            }
            return sAuthRetrofit;
        }
        if (sPublicRetrofit == null) {
            sPublicRetrofit = build(false);
        }
        return sPublicRetrofit;
    }

    private static Retrofit build(boolean withToken) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if (withToken) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The token is read on every request, so a token stored after this client was
                    // built is still sent; with no stored token the request goes out without the
                    // header.
                    String token = XLinkDataRepo.getInstance().getAccessToken();
                    if (token != null) {
                        request = request.newBuilder().header(HEADER_ACCESS_TOKEN, token).build();
                    }
                    return chain.proceed(request);
                }
            });
        }
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
