/*
 * Looks up what a scanned QR-code token refers to: a user id, an optional family and a
 * repeated-uid flag. queryQRCodeInfo sends command 265. On success the payload is parsed on a
 * background thread and packed into a Message (obj = Family, arg1 = result, arg2 = flag, data
 * bundle = uid). sendMessage hands that Message to onHandleMessage, which unpacks it and calls the
 * abstract onQueryQRCodeInfoResult. Failures skip the message and call the callback directly from
 * the main-thread fail handler.
 */
package com.zenlavex.homemate.model.qrcode;

import android.os.Bundle;
import android.os.Message;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONObject;

public abstract class QueryQRCodeInfo extends BaseRequest {
    /**
     * Tags the Message built in the background handler so that onHandleMessage recognises it in
     * its switch.
     */
    private static final int WHAT_CALLBACK = 1;

    /**
     * 解析家庭信息
     *
     * @param jsonObject
     * @return
     */
    private Family getFamily(JSONObject jsonObject) {
        Family family;
        family = new Family();
        String nickName = jsonObject.optString("nicknameInFamily");
        String familyName = jsonObject.optString("familyName");
        String familyId = jsonObject.optString("familyId");
        int showIndex = jsonObject.optInt("showIndex");
        int delFlag = jsonObject.optInt("delFlag");
        // Times are read as int seconds and passed to the setters without conversion.
        int createTimeSec = jsonObject.optInt("createTimeSec");
        int updateTimeSec = jsonObject.optInt("updateTimeSec");
        family.setNickname_in_family(nickName);
        family.setFamilyId(familyId);
        family.setFamilyName(familyName);
        family.setShowIndex(showIndex);
        family.setDelFlag(delFlag);
        family.setCreateTime(createTimeSec);
        family.setUpdateTime(updateTimeSec);
        return family;
    }

    /**
     * 获取手机二维码扫描后的信息
     *
     * @param token
     */
    public void queryQRCodeInfo(String uid, String token) {
        cmd = 265;
        CommandRequest cmdRequest = RequestFactory.queryQrCodeToken(uid, token);
        doRequestAsync(mContext, this, cmdRequest);
    }

    @Override
    protected void onBackgroundThreadSuccessResult(BaseEvent event) {
        super.onBackgroundThreadSuccessResult(event);
        stopProcessResult();
        JSONObject jsonObject = event.getPayloadJson().optJSONObject("data");
        if (jsonObject != null) {
            String uid = jsonObject.optString("uid");
            Message msg = new Message();
            JSONObject familyJson = jsonObject.optJSONObject("family");
            if (familyJson != null) {
                // The Json mapper is tried first, and getFamily is used only if the mapper returns
                // null.
                Family family = Json.get().toObject(familyJson.toString(), Family.class);
                // If Json mapping yields null, the fields are read by hand from the family object.
                family = family == null ? getFamily(familyJson) : family;
                msg.obj = family;
            }
            // When the key is absent, arg2 keeps its default of 0, which onHandleMessage reports
            // as false.
            if (jsonObject.has("isPeatUid")) {
                boolean isPeatUid = jsonObject.optBoolean("isPeatUid");
                msg.arg2 = isPeatUid ? 1 : 0;
            }
            // getData supplies the Message's bundle so the uid can travel alongside the obj and
            // arg fields.
            Bundle bundle = msg.getData();
            bundle.putString("uid", uid);
            msg.what = WHAT_CALLBACK;
            // arg1 carries the event result, and onHandleMessage unpacks uid, family and flag only
            // when it is 0.
            msg.arg1 = event.getResult();
            msg.setData(bundle);
            sendMessage(msg);
        } else {
            // Without "data" no uid or family can be read, so a fail message with result 1 goes
            // out under the same what code.
            sendFailMessage(WHAT_CALLBACK, 1);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case WHAT_CALLBACK:
                // Any non-zero result drops the uid, family and flag and reports null, null and
                // false.
                if (msg.arg1 == 0) {
                    String uid = msg.getData().getString("uid");
                    Family family = null;
                    Object obj = msg.obj;
                    // obj is null when the payload had no "family" object, so family stays null
                    // and is passed on as null.
                    if (obj != null && obj instanceof Family) {
                        family = (Family) obj;
                    }
                    onQueryQRCodeInfoResult(msg.arg1, uid, family, msg.arg2 == 1 ? true : false);
                } else {
                    onQueryQRCodeInfoResult(msg.arg1, null, null, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        // The fail path calls the callback directly with no Message, using the same null, null,
        // false shape as a non-zero arg1.
        onQueryQRCodeInfoResult(event.getResult(), null, null, false);
    }

    /***
     * 查询二维码信息结果
     */
    public abstract void onQueryQRCodeInfoResult(int result, String uid, Family family, boolean isPeatUid);
}
