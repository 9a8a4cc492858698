/*
 * Entry point that holds the Application, starts the router once when it is first created, and
 * offers two operations: opening a routed page and syncing the app user to the platform.
 * syncXLinkUserAuthInfo posts the user fields to the auth endpoint through the token-free
 * Retrofit. On success it stores the returned tokens and ids in XLinkDataRepo before passing the
 * result on, so that later token-bearing requests can authenticate.
 */
package cn.aldevia.xlholder;

import android.app.Application;
import android.content.Context;

import cn.aldevia.restful.XLinkCallback;
import cn.aldevia.restful.XLinkDataRepo;
import cn.aldevia.restful.XLinkRestful;
import cn.aldevia.restful.XLinkRestfulError;
import cn.aldevia.router.BANavigationCallback;
import cn.aldevia.router.BARouter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 平台入口：同步用户授权到平台，按路径打开平台页面。第一次取实例时启动路由（读取路由表、创建容器）。
 */
public class XLHolderApi {
    private static volatile XLHolderApi sInstance;

    private final Application application;

    private XLHolderApi(Application application) {
        this.application = application;
        // Router init runs in the constructor, so the first getInstance call reads the manifest
        // routes and creates containers on the calling thread.
        BARouter.getInstance().init(application);
    }

    public static XLHolderApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (XLHolderApi.class) {
                if (sInstance == null) {
                    // Keeps the application context so routing never holds an activity; the cast
                    // expects getApplicationContext to return the Application.
                    sInstance = new XLHolderApi((Application) context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * 打开 path 注册的页面，params 作为页面参数。
     */
    public void router(String path, Map<String, Object> params, BANavigationCallback callback) {
        // Navigates from the Application context, so BARouter adds NEW_TASK to the intent.
        BARouter.getInstance().navigation(application, path, params, callback);
    }

    /**
     * 把 App 用户同步到平台并换取平台访问令牌；成功后令牌、企业 id、成员 id 存入 XLinkDataRepo。
     */
    public static void syncXLinkUserAuthInfo(Context context, String appId, String account, String token, String source,
                                             String name, String deviceId, Map<String, Object> extend,
                                             XLHolderApiMCAdapter.UserType userType,
                                             final XLinkCallback<Map<String, Object>> callback) {
        // Makes sure the router is initialized even if no instance was requested before this call.
        getInstance(context);
        Map<String, Object> body = new HashMap<>();
        body.put("app_id", appId);
        body.put("account", account);
        body.put("token", token);
        body.put("source", source);
        body.put("name", name);
        body.put("device_id", deviceId);
        // userType must be non-null; its integer value, such as 1 for USER, is what gets sent.
        body.put("user_type", userType.getValue());
        if (extend != null) {
            body.put("extend", extend);
        }
        // Uses the Retrofit without the token interceptor, because this call is what obtains the
        // token.
        XLinkRestful.getXLinkRetrofit(false).create(AuthApi.class)
                .syncUserAuth(body)
                .enqueue(new XLinkCallback<Map<String, Object>>() {
                    @Override
                    public void onHttpError(Throwable throwable) {
                        callback.onHttpError(throwable);
                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                        callback.onApiError(error);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        XLinkDataRepo repo = XLinkDataRepo.getInstance();
                        // Values are stored before the caller's onSuccess runs, so the caller can
                        // already make token-bearing requests; a missing key stores null.
                        repo.setAccessToken(stringOf(result.get("access_token")));
                        repo.setRefreshToken(stringOf(result.get("refresh_token")));
                        repo.setMemberId(stringOf(result.get("member_id")));
                        repo.setCorpId(stringOf(result.get("corp_id")));
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Gson 把 JSON 数字读成 Double：整数 id 去掉 ".0"。
     */
    private static String stringOf(Object value) {
        // A whole-number Double such as 1024.0 becomes "1024" through longValue; 12.5 stays
        // "12.5", strings pass through unchanged and null stays null.
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Retrofit interface for the auth-sync call; the Gson converter serializes the body map to
     * JSON.
     */
    interface AuthApi {
        @POST("v2/holder/user_auth")
        Call<Map<String, Object>> syncUserAuth(@Body Map<String, Object> body);
    }
}
