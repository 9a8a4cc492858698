/*
 * Turns a longitude/latitude pair into an HMAddress through the AMap reverse-geocoding web API.
 * getAddressByAMap builds the URL with getAddressUrl, fetches it through HMHttpRequest and passes
 * the raw body to parseAddressByAMap. The parser keeps only country, province, city and district
 * from regeocode.addressComponent. It returns null on empty input, an infocode other than "10000",
 * missing objects or malformed JSON. A parsed address then goes through compatCity and receives
 * the input coordinates; every method is static and no state is shared.
 */
package com.zenlavex.homemate.model.position;

import android.text.TextUtils;

import com.zenlavex.common.http.HttpResult;
import com.zenlavex.homemate.bo.HMAddress;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HMPosition {

    //高德webapi key，需要向高德官网申请
    public static final String AMAP_API_WEB_KEY = "YOUR_AMAP_WEB_KEY";

    /**
     * Province names that compatCity matches against; each one is also the city text written back.
     */
    private static class CityConstant {
        public static final String BEIJING = "北京";
        public static final String TIANJING = "天津";
        public static final String SHANGHAI = "上海";
        public static final String CHONGQING = "重庆";
    }

    /**
     * Fills in the city only when a province is present and the city is empty or the literal "[]".
     * The province is tested with contains, so a province of "上海市" gives the city "上海". A province
     * that matches none of the four names leaves the city as it was.
     */
    public static void compatCity(HMAddress address) {
        String province = address.getProvince();
        // When the city field arrives as a JSON array instead of a string, optString in the parser
        // returns the array's text, so an empty array reaches here as "[]" and counts as no city.
        if (!TextUtils.isEmpty(province)
                && (TextUtils.isEmpty(address.getCity()) || address.getCity().equals("[]"))) {
            MyLogger.kLog().d(String.format("Fail to get city but province[%s],try to get city from province.", province));
            //部分直筒市直辖市
            if (province.contains(CityConstant.BEIJING)) {
                address.setCity(CityConstant.BEIJING);
            } else if (province.contains(CityConstant.TIANJING)) {
                address.setCity(CityConstant.TIANJING);
            } else if (province.contains(CityConstant.SHANGHAI)) {
                address.setCity(CityConstant.SHANGHAI);
            } else if (province.contains(CityConstant.CHONGQING)) {
                address.setCity(CityConstant.CHONGQING);
            }
        }
    }

    /**
     * 通过AMap Api获取地址信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @return 地址信息，解析失败返回null
     */
    public static HMAddress getAddressByAMap(String longitude, String latitude) {
        HMHttpRequest<?> request = new HMHttpRequest<>();
        // The request URL carries the class key and the coordinates exactly as passed in.
        HttpResult httpResult = request.get(getAddressUrl(AMAP_API_WEB_KEY, longitude, latitude));
        MyLogger.kLog().d("经纬度转位置：" + httpResult);

        String jsonData = httpResult.getRawData();
        HMAddress address = HMPosition.parseAddressByAMap(jsonData);
        // Coordinates are attached only after parsing succeeds, so a null return carries no
        // location. compatCity runs on that parsed address before the coordinates are set.
        if (address != null) {
            compatCity(address);
            address.setLongitude(longitude);
            address.setLatitude(latitude);
        }
        return address;
    }

    /**
     * 获拼装地址api
     *
     * @param key       高德webapi key
     * @param longitude 经度
     * @param latitude  纬度
     * @return 结果url
     */
    private static String getAddressUrl(String key, String longitude, String latitude) {
        // In the location parameter the longitude comes before the latitude, matching the argument
        // order. The values are inserted unencoded and without any range check.
        return String.format("https://restapi.amap.com/v3/geocode/regeo?output=json&location=%s,%s&key=%s&location&extensions=base",
                longitude, latitude, key);
    }

    /**
     * 解析高德地图返回数据
     *
     * @param jsonString 返回数据
     */
    public static HMAddress parseAddressByAMap(String jsonString) {
        // Null and empty input both return null before any JSON parsing.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        JSONObject root;
        try {
            root = new JSONObject(jsonString);
            String infoCode = root.optString("infocode");
            // optString yields an empty string when infocode is missing, so a missing code is
            // rejected like any other value.
            if (!"10000".equals(infoCode)) {
                return null;
            }
            JSONObject reCodeObject = root.optJSONObject("regeocode");
            if (reCodeObject == null) {
                return null;
            }
            JSONObject addressObject = reCodeObject.optJSONObject("addressComponent");
            // Without addressComponent this block is skipped and the method falls through to the
            // final null.
            if (addressObject != null) {
                String country = addressObject.optString("country");
                String province = addressObject.optString("province");
                String city = addressObject.optString("city");
                String district = addressObject.optString("district");

                HMAddress address = new HMAddress();
                address.setCountry(country);
                address.setProvince(province);
                address.setCity(city);
                address.setDistrict(district);
                return address;
            }
        } catch (JSONException e) {
            // A malformed body only prints the stack trace and ends in null, so callers never see
            // the exception.
            e.printStackTrace();
        }
        return null;
    }
}
