/*
 * Updates a family's name or location on the server and, on success, stores the family object
 * returned in the reply. This class does not subscribe to events. It builds the JSON payload
 * itself and sends it through the inherited request and getCommand. Results come back through the
 * overridden onMainThreadSuccessResult and onMainThreadFailResult, and both end in
 * onModifyFamilyResult. getCommonParam supplies userId and familyId to both update methods.
 */
package com.zenlavex.homemate.model.family;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModifyFamily extends BaseRequest {

    public ModifyFamily() {
        // Each instance gets cmd 174 at construction, and neither update method changes it.
        cmd = 174;
    }

    /**
     * 获取请求的公共参数部分
     *
     * @param userId   操作者(被邀请家庭用户Id)
     * @param familyId 家庭ID
     * @return 请求的Json格式数据
     * @throws JSONException
     */
    private JSONObject getCommonParam(String userId, String familyId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("familyId", familyId);
        return jsonObject;
    }

    /**
     * Builds a geofence JSON string from the three values. If put throws, the trace is printed and
     * the object is still returned with whatever keys were already added.
     */
    public String getGeofence(String latitude, String longitude, int radius) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("radius", radius);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 修改家庭名称。
     *
     * @param familyName 新的家庭名称。
     */
    public void modifyFamily(String userId, String familyId, String familyName) {
        try {
            // The new name is added alongside the common userId and familyId fields.
            JSONObject jsonObject = getCommonParam(userId, familyId);
            jsonObject.put("familyName", familyName);//当修改家庭名称。
            request(getCommand(jsonObject));//请求服务器
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);//回调错误码，表示json解析异常。
        }
    }

    /**
     * 修改家庭地址
     *
     * @param geofence  围栏
     * @param position  当前位置
     * @param longitude 经度
     * @param latotide  纬度
     */
    public void modifyPosition(String userId, String familyId, String geofence, String position,
                               String longitude, String latotide) {
        try {
            // Location fields are sent as strings together with the common fields.
            JSONObject jsonObject = getCommonParam(userId, familyId);
            jsonObject.put("geofence", geofence);
            jsonObject.put("position", position);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latotide", latotide);
            request(getCommand(jsonObject));
        } catch (JSONException e) {
            // On JSONException no request is sent, and the failure is reported with code 1, as in
            // modifyFamily.
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        // Base handling runs first, then the subclass callback, matching the order on the success
        // path.
        super.onMainThreadFailResult(event);
        onModifyFamilyResult(event);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        Gson gson = new Gson();
        try {
            // If the payload has no family entry, optString gives an empty string. Gson.fromJson
            // returns null for empty input, and the null check below catches that case.
            String familyJson = event.getPayloadJson().optString("family");
            Family family = gson.fromJson(familyJson, Family.class);
            if (family != null) {
                // Only when the reply has no userid is the current user's id filled in and the
                // stored copy consulted for missing phone and email. A reply that carries userid
                // is saved as received.
                if (TextUtils.isEmpty(family.getUserid())) {
                    family.setUserid(UserCache.getCurrentUserId(mContext));
                    Family f = FamilyDao.getInstance().getFamily(family.getFamilyId());
                    if (f != null) {
                        if (TextUtils.isEmpty(family.getPhone())) { //服务器没有返回电话就用本地保存的。
                            family.setPhone(f.getPhone());
                        }
                        if (TextUtils.isEmpty(family.getEmail())) {//服务器没有返回邮箱就用本地保存的。
                            family.setEmail(f.getEmail());
                        }
                    }

                }
                // insertData receives the merged object whether or not a stored copy existed.
                FamilyDao.getInstance().insertData(family);
            }
        } catch (JsonSyntaxException e) {
            // Malformed family JSON is logged and skipped. The callback below still runs with the
            // original event.
            MyLogger.kLog().e(e);
        }

        onModifyFamilyResult(event);
    }

    /**
     * 请求结果的回调
     *
     * @param event
     */
    public abstract void onModifyFamilyResult(BaseEvent event);
}
