/*
 * Uploads a new picture as a POST for three targets: the account icon, the family icon, and a
 * custom image for a scene, room or device. Each modify method gathers form fields, the server
 * session id and the file, then calls modifyIcon with its own endpoint and timeout. modifyIcon
 * posts through a new AsyncHttpClient on each call. It reduces the reply to an icon address, an
 * error code and a message, and reads the icon according to which endpoint was used. All three
 * uploads report through onModifyAccountIconResult.
 */
package com.zenlavex.homemate.model.user;

import com.zenlavex.homemate.core.UrlManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ImageInfo;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.NetworkUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像的类
 */
public abstract class ModifyAvatar {
   //账户修改的地址
    public static final String URL_ACCOUNT_ICON = "https://api.example/modifyAccountIcon";
    //家庭修改的地址
    public static final String URL_FAMILY_ICON = "https://api.example/modifyFamilyIcon";
    //自定义配图修改的地址
    public static final String URL_SCENE_ICON = "https://api.example/setCustomImage";

    /**
     * Values for the tableType argument of modifySceneIcon, sent unchanged as the tableType field.
     */
    public static final int TABLE_TYPE_SCENE = 1;
    public static final int TABLE_TYPE_ROOM = 2;
    public static final int TABLE_TYPE_DEVICE = 3;

    /**
     * 修改账户头像
     *
     * @param source   来源
     * @param userName 用户名
     * @param data     图片文件
     * @param md5      图片的MD5
     * @param picType  图片类型
     */
    public void modifyAccountIcon(String source, String userName, String picType, File data, String md5) {
        final String sessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getAppContext());
        RequestParams params = new RequestParams();
        params.put("Content-Type", "multipart/form-data");
        params.put("source", source);
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("picType", picType);
        try {
            // If the file cannot be opened, the exception is only logged and the upload is still
            // sent.
            params.put("data", data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        params.put("md5", md5);
        // Account and family uploads allow 60 seconds; scene uploads allow 30.
        modifyIcon(URL_ACCOUNT_ICON, params, 60 * 1000);
    }

    /**
     * 修改家庭头像
     *
     * @param familyId 家庭ID
     * @param data     图片文件
     * @param md5      图片的MD5
     */
    public void modifyFamilyIcon(String familyId, File data, String md5) {
        final String sessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getAppContext());
        RequestParams params = new RequestParams();
        // Family uploads send no source, picType or Content-Type field, unlike the other two.
        params.put("familyId", familyId);
        params.put("sessionId", sessionId);
        try {
            params.put("data", data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        params.put("md5", md5);
        modifyIcon(URL_FAMILY_ICON, params, 60 * 1000);
    }
    /**
     * 修改自定义配图
     *
     * @param userId 用户id
     * @param familyId 家庭id
     * @param tableType 见TABLE_TYPE_SCENE、TABLE_TYPE_ROOM、TABLE_TYPE_DEVICE
     * @param tableCommon 自定义id
     * @param tablePicType 图片类型
     * @param data
     * @param md5
     */
    public void modifySceneIcon(String source, String userId,  String familyId, int tableType, String tableCommon, String tablePicType, File data, String md5){

        final String sessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getAppContext());
        RequestParams params = new RequestParams();
        params.put("Content-Type", "multipart/form-data");
        params.put("source", source);
        params.put("userId", userId);
        params.put("familyId", familyId);
        params.put("sessionId", sessionId);
        params.put("tableType", tableType);
        // tableCommon is sent under the customId key, and tablePicType under picType.
        params.put("customId", tableCommon);
        params.put("picType", tablePicType);
        try {
            params.put("data", data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        params.put("md5", md5);
        modifyIcon(URL_SCENE_ICON, params, 30  * 1000);

    }



    /**
     * url should be one of the URL_ constants, because the success handler compares the raw value
     * to pick a reply format. Any other string is read like an account reply, with the icon taken
     * from the file key. The request itself goes to the address returned by UrlManager.getRestUrl.
     */
    public void modifyIcon(final String url, RequestParams params, int timeout) {
        MyLogger.kLog().d("url:" + url);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(timeout);
        asyncHttpClient.post(UrlManager.getRestUrl(url), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyLogger.commLog().i("接口访问成功，statusCode为：" + statusCode);
                String result = new String(responseBody);
                MyLogger.commLog().i(result);
                if (result.length() == 0) {
                    onModifyAccountIconResult("", 1, "");
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }

                    // These defaults stand when the body is not JSON or a required key is missing.
                    // errorMessage is read last, so on the account path, where getString demands
                    // file, a missing file key leaves errorMessage empty even though errorCode was
                    // parsed.
                    int errorCode = 1;
                    String errorMessage = "";
                    String icon = "";
                    if (jsonObject != null) {
                        try {
                            errorCode = jsonObject.getInt("errorCode");
                            // Family replies give the icon under pic. Scene replies give it as
                            // imageURL inside an imageInfo JSON string parsed with Gson. Other
                            // replies give it under file. Because optString is used for pic and
                            // imageInfo, a missing key gives an empty icon rather than an
                            // exception.
                            if (url.equalsIgnoreCase(URL_FAMILY_ICON)) {
                                icon = jsonObject.optString("pic");
                            } else if (url.equals(URL_SCENE_ICON)) {
                                String tableResult = jsonObject.optString("imageInfo");
                                ImageInfo imageInfo = new Gson().fromJson(tableResult,ImageInfo.class);
                                icon = imageInfo != null ? imageInfo.getImageURL() : "";
                            } else {
                                icon = jsonObject.getString("file");
                            }
                            errorMessage = jsonObject.getString("errorMessage");
                            MyLogger.commLog().i(errorMessage);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyLogger.commLog().e(e);
                        }
                    }
                    onModifyAccountIconResult(icon, errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLogger.commLog().i("接口访问失败，statusCode为：" + statusCode);
                // With no network and a status other than 500 the result is code 10319; every
                // other failure, including any while the network is up, reports code 1.
                if (!NetworkUtil.isNetworkAvailable(ViHomeApplication.getContext()) && statusCode != 500) {
                    onModifyAccountIconResult("", 10319, "");
                } else {
                    onModifyAccountIconResult("", 1, "");
                }
            }
        });
    }

    /**
     * 修改头像结果。
     *
     * @param icon         头像地址
     * @param errorCode    错误码。
     * @param errorMessage 错误信息。
     */
    public abstract void onModifyAccountIconResult(String icon, int errorCode, String errorMessage);
}
