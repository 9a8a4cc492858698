/*
 * Builds the HTTP and HTTPS addresses the app calls. These include fixed page links, hosts chosen
 * at runtime from HostManager, UserCache or a system property, and query strings for the host
 * lookup, registration and token services. Most builders start from BASE and swap its DOMAIN for
 * the current server host when one is known. register and getAccessToken also issue a GET through
 * HMHttpRequest, pull one field out of the JSON reply, and return null on any failure.
 */
package com.zenlavex.homemate.core;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * URL的地址管理器
 */
public class UrlManager {

    private static final String DOMAIN = "home.vendor.example";
    /**
     * BASE and BASE_HTTP contain DOMAIN as literal text, so getApiUrl and getApiIdcUrl can swap in
     * another host with a string replace.
     */
    public static final String BASE = "https://" + DOMAIN + "/";
    public static final String BASE_HTTP = "http://" + DOMAIN + "/";
    public static final String FORMALDEHYDE_URL = BASE + "about/formaldehyde.html";
    public static final String HS1SA_URL_ZH = BASE + "smoke_zh.html";
    public static final String HS1SA_URL_EN = BASE + "smoke_en.html";
    public static final String HS1SA_URL_CN = BASE + "smoke_cn.html";
    public static final String HS1CG_URL_ZH = BASE + "gas_zh.html";
    public static final String HS1CG_URL_EN = BASE + "gas_en.html";
    public static final String HS1CG_URL_CN = BASE + "gas_cn.html";
    public static final String HS1HT_URL_ZH = BASE + "temp_hum_zh.html";
    public static final String HS1HT_URL_EN = BASE + "temp_hum_en.html";
    public static final String HS1HT_URL_CN = BASE + "temp_hum_cn.html";
    public static final String HS1WL_URL_ZH = BASE + "water_zh.html";
    public static final String HS1WL_URL_EN = BASE + "water_en.html";
    public static final String HS1WL_URL_CN = BASE + "water_cn.html";
    public static final String HS1CA_URL_ZH = BASE + "co_zh.html";
    public static final String HS1CA_URL_EN = BASE + "co_en.html";
    public static final String HS1CA_URL_CN = BASE + "co_cn.html";
    public static final String HS1EB_URL_ZH = BASE + "button_zh.html";
    public static final String HS1EB_URL_EN = BASE + "button_en.html";
    public static final String HS1EB_URL_CN = BASE + "button_cn.html";
    public static final String AD_INFO = BASE + "getAdvInfo";

    public static final String COCO_URL_ZH = "https://www.vendor.example/software/COCOFAQ_ZH.html";
    public static final String COCO_URL_EN = "https://www.vendor.example/software/COCOFAQ_EN.html";
    public static final String COCO_URL_CN = "https://www.vendor.example/software/COCOFAQ_CN.html";
    public static final String COCO_URL_DE = "https://www.vendor.example/software/COCOFAQ_DE.html";

    /**
     * The fallback host for getUseRecordUrl, getMixPadUrl and getMixPadVoiceCallIntroduceUrl when
     * UserCache holds no record domain.
     */
    private static final String APP_HOMEMATE_ZENLAVEX_URL_DEFAULT = "app.home.vendor.example";

    /**
     * log日志接口域名
     */
    private static final String USE_RECORD_URL = "https://%s/log?";

    /**
     * EP停车场 API URL
     */
    public static final String EP_PARK_API_URL = "https://aparcar.vendor.example/aparcar/v1";

    /**
     * QR Code short URL.
     */
    public static final String QRCODE_URL = "http://www.vendor.example/software/365.html?id=%d";
    /**
     * Takes an int id and a content string; for example, id 7 and content a give
     * ...365.html?id=7&content=a. The content is not encoded here.
     */
    public static final String QRCODE_URL_CONTENT = "http://www.vendor.example/software/365.html?id=%d&content=%s";

    public static final String VOICE_SKILL_URL = "https://h5-test.vendor.example/mixpad/";

    /**
     * MixPad的地址
     */
    public static final String MIXPAD_URL = "https://%s/mixpad/";

    /**
     * 语音来电简介的H5
     */
    public static final String MIXPAD_VOICE_CALL_INTRODUCE = "https://%s/commercial/intercom";

    public static final String YOU_ZAN_BASE_URL = "https://mall.vendor.example/youzan/";

    public static final String ZENLAVEX_API2_URL = "http://home2.vendor.example/";

    /**
     * 获取动态获取服务器host的URL
     *
     * @param source   软件来源
     * @param idc      idc
     * @param country  国家
     * @param province 省
     * @param citys    市
     * @param userName 用户名
     * @param familyId 家庭id
     * @return 获取服务器host的URL
     */
    public static String getObtainServerHostUrl(String source, int idc, String country, String province,
                                                String citys, String userName, String familyId) {
        // Null location and user fields become empty strings because encode fails on null.
        if (province == null) {
            province = "";
        }

        if (citys == null) {
            citys = "";
        }

        if (userName == null) {
            userName = "";
        }

        if (country == null) {
            country = "";
        }

        // Only country, state, city and userName are URL-encoded. Source and familyId are appended
        // as given, so a null source or familyId appears as the text null. For example, country
        // "United States" is sent as "country=United+States".
        return OBTAIN_DNS_URL + "getHost?source=" + source + "&idc=" + idc + "&country=" + encode(country)
                + "&state=" + encode(province) + "&city=" + encode(citys) + "&userName=" + encode(userName)
                + "&familyFlag=1&familyId=" + familyId;
    }

    public static String getUseRecordUrl() {
        return String.format(USE_RECORD_URL, getAppHomeMateZenlavexUrl());
    }

    /**
     * 获取使用记录接口的域名，本地无缓存时使用默认域名
     */
    private static String getAppHomeMateZenlavexUrl() {
        String recordDns = UserCache.getRecordDns();
        MyLogger.kLog().v("获取本地缓存使用记录域名recordDns:" + recordDns);
        return TextUtils.isEmpty(recordDns) ? APP_HOMEMATE_ZENLAVEX_URL_DEFAULT : recordDns;
    }

    public static String getMixPadUrl() {
        return String.format(MIXPAD_URL, getAppHomeMateZenlavexUrl());
    }

    public static String getMixPadVoiceCallIntroduceUrl() {
        return String.format(MIXPAD_VOICE_CALL_INTRODUCE, getAppHomeMateZenlavexUrl());
    }

    /**
     * Form-encodes in UTF-8, so a space becomes + and & becomes %26. If encoding throws, the input
     * is returned unchanged. A null argument fails, so callers replace null first.
     */
    private static String encode(String str) {
        try {
            str = URLEncoder.encode(str.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取注册url
     */
    public static String getYsRegisterUrl(String phone) {
        Map<String, String> params = new HashMap<>();
        // A null phone stays null and ends up in the query as the text phone=null.
        params.put("phone", phone == null ? null : encode(phone));
        return getHMCompleteUrl("regist", params);
    }

    public static String getYsAccessTokenUrl(String familyId) {
        Map<String, String> params = new HashMap<>();
        // The familyId is appended without encoding.
        params.put("familyId", familyId);
        return getHMCompleteUrl("getToken", params);
    }

    /**
     * SDK 的 HTTP 接口地址的前缀
     */
    public static final String REST_URL = "https://api.example/";

    /**
     * SDK 的 HTTP 接口地址：系统属性 homemate.apiUrl 设置时（本机的替身服务），用它替换 REST_URL 前缀
     */
    public static String getRestUrl(String url) {
        String host = System.getProperty("homemate.apiUrl");
        // Only URLs that start with REST_URL are rewritten: with the property set to a prefix H,
        // REST_URL + "user/login" becomes H + "user/login". Other URLs, or an unset property,
        // leave the URL unchanged.
        return !TextUtils.isEmpty(host) && url.startsWith(REST_URL) ? host + url.substring(REST_URL.length()) : url;
    }

    /**
     * 获取app内部请求dns
     */
    public static String getApiUrl() {
        String currentServerHost = HostManager.getCurrentServerHost();
        return !TextUtils.isEmpty(currentServerHost)
                ? BASE.replace(DOMAIN, currentServerHost)
                : BASE;
    }

    /**
     * Performs the same host swap as getApiUrl, but on BASE_HTTP.
     */
    public static String getApiIdcUrl() {
        String currentServerHost = HostManager.getCurrentServerHost();
        return !TextUtils.isEmpty(currentServerHost)
                ? BASE_HTTP.replace(DOMAIN, currentServerHost)
                : BASE_HTTP;
    }

    /**
     * 获取API地址，当前服务器host为IP时使用默认域名；系统属性 homemate.apiUrl 设置时（本机的替身服务）用它
     */
    public static String getApiUrlWithoutIp() {
        String apiUrl = System.getProperty("homemate.apiUrl");
        // The property value is returned whole, before any host lookup, unlike getRestUrl, which
        // splices it in.
        if (!TextUtils.isEmpty(apiUrl)) {
            return apiUrl;
        }
        String host = HostManager.getCurrentServerHost();
        return TextUtils.isEmpty(host) || isIp(host)
                ? BASE
                : BASE.replace(DOMAIN, host);
    }

    public static boolean isCurrentServerHostIp() {
        String host = HostManager.getCurrentServerHost();
        // An empty or missing host counts as not being an IP.
        return TextUtils.isEmpty(host) ? false : isIp(host);
    }

    public static boolean isIp(String host) {
        String[] numbers = host.split("\\.");
        boolean isIp = true;
        if (numbers.length > 0) {
            for (String number : numbers) {
                try {
                    Integer.valueOf(number);
                } catch (Exception e) {
                    e.printStackTrace();
                    isIp = false;
                    break;
                }
            }
        }
        return isIp;
    }

    public static String getHMCompleteUrl(String operation, Map<String, String> params) {
        // Appends the operation to BASE; for example, regist gives BASE + "regist", before the
        // params are added.
        final String url = BASE + operation;
        return combinUrlParams(url, params);
    }

    /**
     * Joins the entries as key=value and adds & only while entries remain. Values are not encoded,
     * and HashMap order is unspecified. For example, {familyId=f1} on BASE + "getToken" gives BASE
     * + "getToken?familyId=f1". An empty map leaves a trailing ?.
     */
    public static String combinUrlParams(String url, Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?");
        int size = params.size();
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value);
            i++;
            if (size > i) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * Fetches the registration URL and returns result.code from the JSON reply. Network errors,
     * bad JSON or a missing field are logged and give null.
     */
    public static String register(String phone) {
        String code = null;
        try {
            String response = new HMHttpRequest<>().get(getYsRegisterUrl(phone)).getRawData();
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.getJSONObject("result").getString("code");
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return code;
    }


    /**
     * Follows the same pattern as register but reads result.data.accessToken; any failure is
     * logged and returns null.
     */
    public static String getAccessToken(String familyId) {
        String accessToken = null;
        try {
            String response = new HMHttpRequest<>().get(getYsAccessTokenUrl(familyId)).getRawData();
            JSONObject jsonObject = new JSONObject(response);
            accessToken = jsonObject.getJSONObject("result").getJSONObject("data").getString("accessToken");
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return accessToken;
    }



    /**
     * Built from BASE, so it points at the default domain rather than the current server host.
     */
    public static final String GET_GOODS_INFO_FROM_STOMP = BASE + "goodsItem/queryListInfo";

    /**
     * 获取解析dns的url的域名
     */
    public static final String OBTAIN_DNS_URL = "https://lgs.vendor.example/";


}
