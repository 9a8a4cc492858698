/*
 * Sends the user's location and time offsets to the server as a single GET request and reports the
 * outcome through onUploadLoactionResult. The URL is built by string concatenation and includes
 * the current family id. The response is read as JSON with errorCode and errorMessage fields. An
 * empty body, unreadable JSON, a normal reply or a transport failure each end in exactly one call
 * to the abstract callback.
 */
package com.zenlavex.homemate.model;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户地理信息到服务器
 */
public abstract class UploadLocation {
    private static final String TAG = UploadLocation.class.getSimpleName();

    public void startUploadLoaction(String userName, String token, String longitude, String latitude
            , String country,String state, String city, int timeOffset, int zoneOffset) {
        // userName, country, state and city are URL-encoded; the other values are appended as given. Since utf-8 is
        // always supported, the catch is not expected to run.
        if (!StringUtil.isEmpty(userName)) {
            try {
                userName = URLEncoder.encode(userName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        try {
            // Null or empty parts are left as they are; a null part then appears as the text null
            // in the URL.
            if (!StringUtil.isEmpty(country)) country = URLEncoder.encode(country, "utf-8");
            if (!StringUtil.isEmpty(state)) state = URLEncoder.encode(state, "utf-8");
            if (!StringUtil.isEmpty(city)) city = URLEncoder.encode(city, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "https://api.example/" + "uploadLocation" + "?" + "userName=" + userName + "&" + "token=" + token + "&" + "longitude=" + longitude + "&" + "latotide=" + latitude + "&" + "country=" + country + "&" + "familyId=" + FamilyManager.getCurrentFamilyId()+"&city=" + city + "&" + "state=" + state + "&" + "timeOffset=" + timeOffset + "&" + "zoneOffset=" + zoneOffset;
        AsyncHttpClient client = new AsyncHttpClient();
        // Sets the client's timeout to 6000 milliseconds.
        client.setTimeout(6000);
        client.get(url, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String responseStr = new String(responseBody);
                // errorCode starts at 1, so an empty body, unparsable JSON or a missing errorCode
                // field reports 1; if errorCode parses but errorMessage is missing, the parsed
                // code is kept with an empty message.
                int errorCode = 1;
                String errorMessage = "";
                MyLogger.commLog().i(responseStr);
                if (responseStr.length() == 0) {
                    onUploadLoactionResult(1, errorMessage);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
                if (jsonObject != null) {
                    try {
                        errorCode = jsonObject.getInt("errorCode");
                        errorMessage = jsonObject.getString("errorMessage");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }

                onUploadLoactionResult(errorCode, errorMessage);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLogger.wulog().i("接口访问失败，statusCode为：" + error.getMessage());
                String errorMessage = "";
                // Every transport failure reports the fixed code 10258 with an empty message,
                // whatever the HTTP status.
                onUploadLoactionResult(10258, errorMessage);
            }
        });
    }

    /**
     * Called once per upload with the server's code and message, or the fallback values.
     */
    public abstract void onUploadLoactionResult(int errorCode, String errorMessage);

}
