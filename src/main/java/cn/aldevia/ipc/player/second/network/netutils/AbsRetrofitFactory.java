/*
 * Builds one Retrofit instance per subclass instance, in the constructor, from an OkHttp client
 * that has a 50 MB disk cache under the external cache directory. The client runs three
 * interceptors in order: the cache interceptor, the subclass's header interceptor, then body-level
 * logging through KLog. The subclass supplies the header interceptor and base URL through two
 * abstract hooks that the constructor calls. Services come from create, and toSubscribe runs an Rx
 * stream on the IO scheduler and delivers results on the Android main thread.
 */
package cn.aldevia.ipc.player.second.network.netutils;

import cn.aldevia.ipc.player.second.IPCPlayConfig;
import cn.aldevia.ipc.player.second.utils.GsonHelper;

import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbsRetrofitFactory {
    public String TAG = "RetrofitFactory";
    /**
     * All three timeouts are in seconds and are applied through TimeUnit.SECONDS below, so each is
     * one minute.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 60;
    private static final int DEFAULT_READ_TIMEOUT = 60;
    private static final int DEFAULT_WRITE_TIMEOUT = 60;
    private Retrofit retrofit;

    /**
     * Used both as the cache subdirectory name and as the header name that removeHeader drops in
     * the cache interceptor.
     */
    public static final String CACHE_NAME = "com.xlink.device_manage";
    /**
     * Passed to retry in toSubscribe; retry(0) resubscribes zero times, so one error reaches the
     * observer at once.
     */
    private int RETRY_COUNT = 0;

    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();


    /**
     * Calls getHeaderInterceptor and getBaseUrl while the base constructor runs, before any
     * subclass field initializers, so implementations must not depend on subclass instance fields.
     * CACHE_STALE_SEC works out to 60*60*24*28 = 2,419,200 seconds and cacheSize to 1024*1024*50 =
     * 52,428,800 bytes.
     */
    public AbsRetrofitFactory() {
        //缓存过期时间为四周
        final long CACHE_STALE_SEC = 60 * 60 * 24 * 28;
        //查询缓存的Cache-Control设置，这里设置为只从缓存中获取所有
        final String CACHE_CONTROL_CACHE = "public, only-if-cached, max-stale=" + CACHE_STALE_SEC;
        //断网时查询缓存的Cache-Control设置，这里设置为获取没有网络请求后的缓存
        final String CACHE_CONTROL_AGE = "public, max-age=%d";
        //断网时的max-age，为0
        final int CACHE_MAX_AGE_NETWORK_S = 0;
        //缓存大小50MB
        final long cacheSize = 1024 * 1024 * 50;
        //获取缓存路径
        File cacheDirectory = new File(IPCPlayConfig.getInstance().getExternalCacheDir(), CACHE_NAME);

        //创建缓存对象
        Cache cache = new Cache(cacheDirectory, cacheSize);
        /**
         * 离线时强制从缓存中读取请求结果；
         * 改写响应头后得到的新响应不会被返回，返回的仍是原始响应
         */
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // With no network, FORCE_CACHE makes OkHttp answer only from the cache, and it
                // gives a 504 response when nothing is cached instead of going to the network.
                if (!NetUtil.isNetworkConnected()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                // The connectivity check is repeated after proceed, so the chosen branch reflects
                // the state after the call, which can differ from the one used above.
                Response response = chain.proceed(request);

                if (!NetUtil.isNetworkConnected()) {
                    response.newBuilder()
                            .header("Cache-Control", String.format(CACHE_CONTROL_AGE, CACHE_MAX_AGE_NETWORK_S))
                            .removeHeader(CACHE_NAME)
                            .build();
                } else {
                    response.newBuilder()
                            .header("Cache-Control", CACHE_CONTROL_CACHE)
                            .removeHeader(CACHE_NAME)
                            .build();
                }

                return response;
            }
        };

        //设置缓存和拦截器
        okHttpBuilder.cache(cache).addInterceptor(cacheInterceptor);
        // Added after the cache interceptor, so it sees the request after any FORCE_CACHE rewrite;
        // all three are application interceptors and run in the order added.
        okHttpBuilder.addInterceptor(getHeaderInterceptor());
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                KLog.d(message);
            }
        });
        // BODY level logs headers and full request and response bodies for every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpBuilder.addInterceptor(interceptor);
        okHttpBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        // Lets OkHttp silently retry some connection failures on its own, separate from the Rx
        // retry in toSubscribe.
        okHttpBuilder.retryOnConnectionFailure(true);

        // Built only once, so later changes to okHttpBuilder do not reach this Retrofit; baseUrl
        // throws if getBaseUrl returns null or a URL Retrofit cannot parse.
        retrofit = new Retrofit.Builder()
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .build();

    }

    /**
     * Supplies the interceptor that adds headers to every request; it is read once during
     * construction.
     */
    protected abstract Interceptor getHeaderInterceptor();

    protected abstract String getBaseUrl();

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Work and disposal run on Schedulers.io and observer callbacks on the main thread; the caller
     * owns the observer and must dispose it to stop delivery.
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RETRY_COUNT)
                .subscribe(observer);
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
