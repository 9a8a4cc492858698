/*
 * Requests the geofences stored for a user and phone identifier, and turns the reply's dataList
 * into FamilyGeofence objects. A failed reply reaches onQueryUserGeofenceResult with its result
 * code and a null list. A successful reply passes its result code with the parsed list, which is
 * empty when dataList is absent. FamilyGeofence keeps each fence as a JSON string and parses the
 * center and radius from it on every call, so nothing is cached.
 */
package com.zenlavex.homemate.model.automation;

import com.amap.api.location.DPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询当前用户的地理围栏
 */
public class QueryUserGeofence extends BaseRequest {
    /**
     * Key for the latitude in the geofence JSON, read by getDPoint.
     */
    public static final transient String LATITUDE = "latitude";

    public QueryUserGeofence() {
        // Command code carried by every query this class sends.
        cmd = 279;
    }

    /**
     * 查询当前用户的地理围栏
     *
     * @param userId     用户id
     * @param identifier 手机唯一标志
     */
    public void queryUserGeofence(String userId, String identifier) {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("identifier", identifier);
            CommandRequest commandRequest = getCommand(object);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // Building the payload failed, so nothing is sent and code 1 is passed to callbackFail
            // instead.
            callbackFail(1);
        }
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        onQueryUserGeofenceResult(baseEvent.getResult(), null);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        JSONObject jsonObject = baseEvent.getPayloadJson();
        // optJSONArray gives null when dataList is missing or not an array; the "[]" substitute
        // then makes Gson return an empty list rather than null.
        JSONArray jsonArray = jsonObject.optJSONArray("dataList");
        Gson gson = new Gson();
        // Gson fills familyId and geofence by field name from each array element.
        List<FamilyGeofence> familyGeofences = gson.fromJson(jsonArray == null ? "[]" : jsonArray.toString(), new TypeToken<List<FamilyGeofence>>() {
        }.getType());
        onQueryUserGeofenceResult(baseEvent.getResult(), familyGeofences);
    }

    /**
     * 查询结果回调方法
     *
     * @param result          结果码
     * @param familyGeofences 家庭地理围栏列表
     */
    public void onQueryUserGeofenceResult(int result, List<FamilyGeofence> familyGeofences) {
    }

    /**
     * 家庭地理围栏
     */
    public class FamilyGeofence implements Serializable {
        /**
         * 家庭id
         */
        public String familyId;
        /**
         * 地理围栏数据。json格式，包含longitude、latitude、radius
         */
        public String geofence;

        @Override
        public String toString() {
            return "FamilyGeofence{" +
                    "familyId='" + familyId + '\'' +
                    ", geofence='" + geofence + '\'' +
                    '}';
        }

        /**
         * Reads longitude and latitude as strings and converts them. A missing key yields an empty
         * string, which makes Double.valueOf throw; that exception, like malformed JSON, is caught
         * and gives null, which isGeofenceChanged treats as a change.
         */
        public DPoint getDPoint() {
            try {
                JSONObject jsonObject = new JSONObject(geofence);
                String longitude = jsonObject.optString("longitude");
                String latitude = jsonObject.optString(LATITUDE);
                DPoint dPoint = new DPoint();
                dPoint.setLongitude(Double.valueOf(longitude));
                dPoint.setLatitude(Double.valueOf(latitude));
                return dPoint;
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            }
            return null;

        }

        /**
         * 获取地理围栏半径，未设置或不大于0时为200。
         *
         * @return 半径
         */
        public int getRadius() {
            // Examples: "radius":150 gives 150; a missing radius, 0 or a negative value gives 200;
            // JSON that cannot be parsed also gives 200.
            try {
                JSONObject jsonObject = new JSONObject(geofence);
                int radius = jsonObject.optInt("radius");
                if (radius <= 0) {
                    radius = 200;
                }
                return radius;
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            }
            return 200;
        }
    }
}
