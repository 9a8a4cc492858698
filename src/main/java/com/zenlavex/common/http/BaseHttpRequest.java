/*
 * Builds an HTTP request from its subclass's annotations by reflection and sends it through an
 * IHttpClient. getParams walks the class chain from the topmost ancestor down to the runtime
 * class. It reads class annotations for the URL, URL suffix, HTTP method, Content-Type and
 * Encoding, and field annotations for required, optional and path values. Path values go into the
 * shared pathParams field, which replacePathToUrl reads, so getParams must run before the URL is
 * built. request() joins the URL parts, fills in {name} placeholders and resolves the response
 * type from the generic superclass. It then dispatches through a lazily created client whose proxy
 * callback runs subclass hooks before the caller's callback.
 */
package com.zenlavex.common.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenlavex.common.client.HMDefaultHttpClient;
import com.zenlavex.common.http.annotations.ContentType;
import com.zenlavex.common.http.annotations.Encoding;
import com.zenlavex.common.http.annotations.HttpHeaderParam;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.IgnoreValue;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.PathParam;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.common.logger.Logger;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UrlManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

/**
 * Base Class Used to Create a RESTFul API , by which all the parameters are
 * auto assembled by reading all annotations of the fields. <b>
 * Target RestAPI MUST be annotated by @RestMethodUrl or given by {@link #getUrl()}. <b>
 * Each Parameter MUST be annotated by @RequiredParam, @OptionalParam or @PathParam,
 * otherwise it is ignored by assembler.
 */
public abstract class BaseHttpRequest<T> implements Serializable {


    /**
     * Reserved keys that getParams stores alongside real parameters; get() and request() remove
     * them from the bundle before it is handed to the client.
     */
    protected static final String KEY_HTTP_METHOD = "httpMethod";
    protected static final String KEY_METHOD = "method";
    protected static final String KEY_METHOD_EXT = "methodExt";

    /**
     * Created lazily by createInternalClient on the first get() or request() when still null, then
     * reused; cancelRequest acts on this same instance.
     */
    protected IHttpClient httpClient;

    private Bundle pathParams;

    public IHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(IHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Synchronous GET; only supported with {@link HMDefaultHttpClient}, otherwise returns null.
     */
    public HttpResult get() {
        // Stays null on any failure, because every exception below is caught and only printed.
        HttpResult httpResult = null;
        try {
            Bundle params = getParams();
            Bundle headerParams = getHeaderParams();
            if (params == null) {
                throw new NetWorkException(-5, "Params can't be Null", null);
            }
            String method = params.getString(KEY_METHOD);

            params.remove(KEY_METHOD);

            if (params.containsKey(KEY_METHOD_EXT)) {
                String methodExt = params.getString(KEY_METHOD_EXT);
                // Joins the base URL and the suffix with exactly one slash: "a/" + "/b" gives
                // "a/b", "a" + "b" gives "a/b", and "a/" + "b" or "a" + "/b" are concatenated
                // directly.
                if (method.endsWith("/") && methodExt.startsWith("/")) {
                    String result = method.substring(0, method.length() - 1);
                    method = result + methodExt;
                } else if (!method.endsWith("/") && !methodExt.startsWith("/")) {
                    method += "/" + methodExt;
                } else {
                    method += methodExt;
                }
                params.remove(KEY_METHOD_EXT);
            }

            // Placeholders are replaced after the suffix is appended, so {name} tokens in the
            // suffix are filled too.
            String target = replacePathToUrl(method, pathParams);

            // In the synchronous path the HTTP method is only logged; hmDefaultHttpClient.get is
            // used regardless.
            String httpMethod = params.getString(KEY_HTTP_METHOD);
            params.remove(KEY_HTTP_METHOD);
            // replacePathToUrl returns "" when the method string is empty, which lands here as
            // error -11.
            if (TextUtils.isEmpty(target)) {
                throw new NetWorkException(-11, "Target host must not be null.", null);
            }
            dumpRequestInfo(this, params, httpMethod, headerParams, target);
            if (httpClient == null) {
                httpClient = createInternalClient();
            }
            // Any other client type leaves httpResult null, so callers get null rather than an
            // error.
            if (httpClient != null
                    && (httpClient instanceof HMDefaultHttpClient)) {
                HMDefaultHttpClient hmDefaultHttpClient = (HMDefaultHttpClient) httpClient;
                httpResult = hmDefaultHttpClient.get(target, params);
            }

        } catch (NetWorkException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Sends the request asynchronously; parameter errors are reported through the callback.
     *
     * @param callBack
     */
    public void request(final HttpCallBack<T> callBack) {
        // Only NetWorkException is caught and reported to the callback; other runtime exceptions
        // propagate to the caller of request().
        try {
            Bundle params = getParams();
            Bundle headerParams = getHeaderParams();
            if (params == null) {
                throw new NetWorkException(-5, "Params can't be Null", null);
            }
            String method = params.getString(KEY_METHOD);

            params.remove(KEY_METHOD);

            if (params.containsKey(KEY_METHOD_EXT)) {
                String methodExt = params.getString(KEY_METHOD_EXT);
                if (method.endsWith("/") && methodExt.startsWith("/")) {
                    String result = method.substring(0, method.length() - 1);
                    method = result + methodExt;
                } else if (!method.endsWith("/") && !methodExt.startsWith("/")) {
                    method += "/" + methodExt;
                } else {
                    method += methodExt;
                }
                params.remove(KEY_METHOD_EXT);
            }

            String target = replacePathToUrl(method, pathParams);

            String httpMethod = params.getString(KEY_HTTP_METHOD);
            params.remove(KEY_HTTP_METHOD);
            if (TextUtils.isEmpty(target)) {
                throw new NetWorkException(-11, "Target host must not be null.", null);
            }
            dumpRequestInfo(this, params, httpMethod, headerParams, target);
            if (httpClient == null) {
                httpClient = createInternalClient();
            }
            // If an overridden createInternalClient returns null, the request ends silently and
            // the callback is never invoked.
            if (httpClient == null) {
                return;
            }

            // Subclass hooks run before the caller's callback, and the failure code is mapped
            // through getErrorCode once, so both receive the same mapped code.
            HttpCallBack<T> proxyCallBack = new HttpCallBack<T>() {
                @Override
                public void onSuccess(HttpResult<T> httpResult) {
                    onCallbackResponse(httpResult);
                    if (null != callBack) {
                        callBack.onSuccess(httpResult);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    int code = getErrorCode(errorCode);
                    LOGD("ErrorResponse: errorCode = " + code + ", msg = " + msg);
                    onCallbackErrorResponse(code, msg);
                    if (null != callBack) {
                        callBack.onFail(code, msg);
                    }
                }
            };
            // Resolve the response type from the first parameterized superclass
            Type type = null;
            // For class Foo extends BaseHttpRequest<UserInfo>, Foo's generic superclass is
            // parameterized and yields UserInfo. For class Bar extends Foo, Bar's superclass is
            // the plain class Foo, so the loop moves up to Foo and still finds UserInfo. A raw
            // direct subclass falls back to Object.class.
            for (Class<?> clazz = getClass(); clazz != BaseHttpRequest.class; clazz = clazz.getSuperclass()) {
                type = clazz.getGenericSuperclass();
                if (type instanceof ParameterizedType) break;
            }
            if (type != null && type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                type = Object.class;
            }
            // getParamsInternal only ever stores "GET" or "POST", and getParams guarantees the key
            // exists, so one of these branches runs.
            if (httpMethod.equals("POST")) {
                httpClient.post(target, params, headerParams, type, proxyCallBack);
            } else if (httpMethod.equals("GET")) {
                httpClient.get(target, params, type, proxyCallBack);
            }

        } catch (NetWorkException e) {
            e.printStackTrace();
            LOGE(e);
            if (callBack != null) {
                callBack.onFail(getErrorCode(e.exceptionCode), e.getMessage());
            }
        }
    }

    /**
     * cancel the Request, Delegate to httpClient
     */
    public void cancelRequest() {
        // Before the first request there is no client, so nothing is cancelled.
        if (httpClient != null) {
            MyLogger.hlog().v("cancelRequest...");
            httpClient.cancel();
        }
    }

    /**
     * get Class and all its parents' Fields;
     * use {@link #getParamsInternal(Class, Bundle)}
     */
    protected Bundle getParams() throws NetWorkException {
        // Inserting at index 0 orders the chain from topmost ancestor to runtime class, so a
        // subclass's annotations overwrite its parent's. If Parent has @RestMethodUrl("a") and
        // Child has @RestMethodUrl("b"), the result is "b".
        Class<?> clazz = getClass();
        ArrayList<Class<?>> clazzs = new ArrayList<Class<?>>();
        while (clazz != BaseHttpRequest.class) {
            clazzs.add(0, clazz);
            clazz = clazz.getSuperclass();
        }
        Bundle params = new Bundle();
        // A fresh bundle per call keeps path values from an earlier call from leaking into this
        // one.
        if (pathParams != null) {
            pathParams.clear();
        }
        pathParams = new Bundle();
        for (Class<?> cl : clazzs) {
            getParamsInternal(cl, params);
        }

        // A non-empty getUrl() is applied after all classes are processed, so it overrides any
        // @RestMethodUrl value.
        if(!TextUtils.isEmpty(getUrl())){
            params.putString(KEY_METHOD, getUrl());
        }

        // Either a URL annotation somewhere in the chain or a getUrl override is required;
        // otherwise error -12.
        if (!params.containsKey(KEY_METHOD)) {
            throw new NetWorkException(-12,
                    "Method Name MUST be annotated!! :" + getClass().getName(), "");
        }

        // Missing only when no class in the chain carries @HttpMethod.
        if (!params.containsKey(KEY_HTTP_METHOD)) {
            throw new NetWorkException(-12,
                    "Http Method Name Can not be annotated Empty!!", "");
        }
        return params;
    }


    /**
     * get Class and all its parents' Fields;
     * use {@link #getHeaderParamsInternal(Class, Bundle)}
     */
    private Bundle getHeaderParams() throws NetWorkException {
        // Same topmost-first order as getParams, so a subclass header field overwrites a parent's
        // field with the same header name.
        Class<?> root = getClass();
        ArrayList<Class<?>> classChain = new ArrayList<Class<?>>();
        while (root != BaseHttpRequest.class) {
            classChain.add(0, root);
            root = root.getSuperclass();
        }

        Bundle params = new Bundle();
        for (Class<?> clazz : classChain) {
            getHeaderParamsInternal(clazz, params);
        }

        return params;
    }

    /**
     * Only fields declared directly on clazz are read; the caller supplies inheritance by
     * iterating the chain.
     */
    private Bundle getHeaderParamsInternal(Class<?> clazz, Bundle params) throws NetWorkException {
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(HttpHeaderParam.class)) {
                    HttpHeaderParam paramAnnotation = field.getAnnotation(HttpHeaderParam.class);
                    if (paramAnnotation == null) {
                        continue;
                    }
                    String paraName = paramAnnotation.value();

                    Object value = field.get(this);

                    // A null header field aborts the whole request with code -5.
                    if (value == null) {
                        throw new NetWorkException(-5, "Param "
                                + paraName + " MUST NOT be null",
                                "");
                    }

                    String stringObject = String.valueOf(value);
                    // An empty value is sent as a single space, so a field holding "" becomes the
                    // header value " ".
                    if (TextUtils.isEmpty(stringObject)) {
                        //Headers 不允许""，仅允许" "
                        stringObject = " ";
                    }
                    params.putString(paraName, stringObject);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                LOGE(e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LOGE(e);
            }
        }
        return params;
    }

    /**
     * Class-level annotations are applied first, then this class's own fields; values are written
     * into the shared params bundle and pathParams.
     */
    private Bundle getParamsInternal(Class<?> clazz, Bundle params) throws NetWorkException {
        Field[] fields = clazz.getDeclaredFields();
        if (clazz.isAnnotationPresent(RestMethodUrl.class)) {
            // The annotation value is resolved through UrlManager.getRestUrl rather than used as
            // the literal URL.
            String methodName = UrlManager.getRestUrl(clazz.getAnnotation(RestMethodUrl.class).value());
            params.putString(KEY_METHOD, methodName);
        }
        if (clazz.isAnnotationPresent(RestMethodExtUrlParam.class)) {
            String methodName = clazz.getAnnotation(RestMethodExtUrlParam.class).value();
            params.putString(KEY_METHOD_EXT, methodName);
        }
        if (clazz.isAnnotationPresent(HttpMethod.class)) {
            String httpMethod = clazz.getAnnotation(HttpMethod.class).value();
            if (!TextUtils.isEmpty(httpMethod)) {
                // The match is case-insensitive and normalised: "post" becomes "POST", while "put"
                // or an empty value falls back to "GET".
                if (httpMethod.toUpperCase().equals("GET")) {
                    params.putString(KEY_HTTP_METHOD, "GET");
                } else if (httpMethod.toUpperCase().equals("POST")) {
                    params.putString(KEY_HTTP_METHOD, "POST");
                } else {
                    LOGD("Pls set httpMethod");
                    params.putString(KEY_HTTP_METHOD, "GET");
                }
            } else {
                params.putString(KEY_HTTP_METHOD, "GET");
            }
        }
        // Content-Type and Encoding are stored in the parameter bundle, not the header bundle, so
        // they travel with the request parameters.
        if (clazz.isAnnotationPresent(ContentType.class)) {
            ContentType ContentTypeAnno = clazz
                    .getAnnotation(ContentType.class);
            params.putString("Content-Type", ContentTypeAnno.value()
                    .toString());
        }
        if (clazz.isAnnotationPresent(Encoding.class)) {
            Encoding ContentTypeAnno = clazz
                    .getAnnotation(Encoding.class);
            params.putString("Encoding", ContentTypeAnno.value());
        }

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // @IgnoreValue is read for every field but only affects @OptionalParam fields.
                boolean flagIgnore = false;
                long ignoreLong = -1L;
                if (field.isAnnotationPresent(IgnoreValue.class)) {
                    IgnoreValue ignoreValue = field.getAnnotation(IgnoreValue.class);
                    if (ignoreValue != null) {
                        ignoreLong = ignoreValue.value();
                        flagIgnore = true;
                    }
                }
                // Because the branches are else-if, a field carrying both @RequiredParam and
                // @OptionalParam is treated as required.
                if (field.isAnnotationPresent(RequiredParam.class)) {
                    RequiredParam paramAnnotation = field
                            .getAnnotation(RequiredParam.class);
                    if (paramAnnotation == null) {
                        continue;
                    }
                    String paraName = paramAnnotation.value();

                    Object value = field.get(this);

                    if (value == null) {
                        throw new NetWorkException(-5, "Param "
                                + paraName + " MUST NOT be null",
                                "");
                    }

                    String stringObject = String.valueOf(value);
                    // A value whose string form is empty is rejected like null, so an empty String
                    // field fails with -5.
                    if (TextUtils.isEmpty(stringObject)) {
                        throw new NetWorkException(-5, "Param "
                                + paraName + " MUST NOT be null",
                                "");
                    }
                    params.putString(paraName, stringObject);
                } else if (field.isAnnotationPresent(OptionalParam.class)) {
                    OptionalParam paramAnnotation = field
                            .getAnnotation(OptionalParam.class);
                    if (paramAnnotation == null) {
                        continue;
                    }
                    String optParaName = paramAnnotation.value();

                    Object value = field.get(this);
                    if (value != null) {
                        // With @IgnoreValue(-1), an Integer page = -1 is omitted and page = 3 is
                        // sent as "3". Values that are neither Long nor Integer are never added in
                        // this branch.
                        if (flagIgnore) {
                            if (value instanceof Long) {
                                Long valueObjectLong = (Long) value;
                                if (valueObjectLong.longValue() != ignoreLong) {
                                    params.putString(optParaName, String.valueOf
                                            (valueObjectLong));
                                }
                            } else if (value instanceof Integer) {
                                Integer valueObjectLong = (Integer) value;
                                if (valueObjectLong.intValue() != ignoreLong) {
                                    params.putString(optParaName, String.valueOf
                                            (valueObjectLong));
                                }
                            }
                        } else {
                            // Without @IgnoreValue, any non-null value is sent in its
                            // String.valueOf form; null is simply omitted.
                            params.putString(optParaName,
                                    String.valueOf(value));
                        }
                    }

                } else if (field.isAnnotationPresent(PathParam.class)) {
                    PathParam paramAnnotation = field
                            .getAnnotation(PathParam.class);
                    if (paramAnnotation == null) {
                        continue;
                    }
                    String paraName = paramAnnotation.value();

                    Object value = field.get(this);
                    // An empty placeholder name or a null value aborts with -5, since the URL
                    // could not be completed.
                    if (TextUtils.isEmpty(paraName) || value == null) {
                        throw new NetWorkException(-5, "Param "
                                + paraName + " MUST NOT be null",
                                "");
                    }

                    pathParams.putString(paraName, String.valueOf(value));

                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                LOGE(e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LOGE(e);
            }
        }
        return params;
    }

    /**
     * 将path中的参数传递替换到Url中.<br/>
     * 例如：http://abc/userInfo/{userId}/getInfo 替换userId 为具体的userId值.
     */
    private String replacePathToUrl(String url, Bundle pathParams) {
        // Returns "" for an empty URL, which the callers reject as error -11.
        String targetUrl = "";
        if (TextUtils.isEmpty(url)) {
            return targetUrl;
        }

        targetUrl = url;
        if (pathParams != null && !pathParams.isEmpty()) {
            Set<String> keys = pathParams.keySet();
            for (String name : keys) {
                String value = pathParams.getString(name);
                // String.replace substitutes every occurrence, so "/room/{id}/x/{id}" with id = 7
                // becomes "/room/7/x/7". Placeholders with no matching key stay in the URL
                // unchanged.
                targetUrl = targetUrl.replace("{" + name + "}", value);
            }
        }

        return targetUrl;
    }

    /**
     * Default keeps the code unchanged; subclasses may remap both client-reported and
     * parameter-error codes, since both paths call this.
     */
    protected int getErrorCode(int busError){
        return busError;
    }

    /**
     * Factory used only when no client was set through setHttpClient.
     */
    protected IHttpClient createInternalClient() {
        return new HMDefaultHttpClient();
    }


    /****************** VITUAL functions **************/
    protected String getUrl() {
        return "";
    }

    /**
     * Invoked with the code already mapped by getErrorCode, before the caller's onFail.
     */
    protected void onCallbackErrorResponse(int errorCode, String msg) {

    }

    /**
     * Invoked before the caller's onSuccess with the same result object.
     */
    protected void onCallbackResponse(HttpResult<T> httpResult) {

    }

    /**
     * Called before the client is checked or created, so the request is logged even when it is
     * never sent. Header params are listed only when params is non-null.
     */
    private <T> void dumpRequestInfo(BaseHttpRequest<T> request,
                                     Bundle params, String httpMethod, Bundle headerParams, String target){
        StringBuilder paramString = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                paramString.append("|    ").append(key).append(" : ")
                        .append(params.get(key)).append("\n");
            }
            paramString.append("| HTTP Method = ").append("\n");
            paramString.append("|    ").append(KEY_HTTP_METHOD).append(" : ")
                    .append(httpMethod).append("\n");
            paramString.append("| header params = ").append("\n");
            for (String key : headerParams.keySet()) {
                paramString.append("|    ").append(key).append(" : ")
                        .append(headerParams.get(key)).append("\n");
            }
        }

        LOGD("\n\n//*****\n| [[request::" + request + "]] \n| RestAPI URL = " + target
                + "\n| Params is = \n" + paramString
                + " \n\\\\*****\n");
    }

    /**
     * Debug output goes to Logger.i, at info level.
     */
    private void LOGD(String content){
        Logger.i(content);
    }
    public void LOGE(Exception e){
        Logger.e(e);
    }
}
