/*
 * Asks the server, as command 277, for a user's terminal devices within a family and reports a
 * UserTerminal through onQueryUserTerminalDevice. On success, Gson turns the data array into
 * TerminalInfo objects. On either family-not-found result code, the local family membership row is
 * deleted before the failure is reported.
 */
package com.zenlavex.homemate.model.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryUserTerminalDevice extends BaseRequest {

    public QueryUserTerminalDevice() {
        cmd = 277;
    }

    /**
     * Reports the event's result code with a null UserTerminal in every case; the local deletion
     * happens only when the payload names both userId and familyId.
     */
    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        int result = event.getResult();
        if (result == 0x1fe || result == 26) {//家庭不存在
            JSONObject jsonObject = event.getPayloadJson();
            MyLogger.kLog().w("家庭不存在，本地删除数据" + jsonObject);
            if (jsonObject != null) {
                String userId = jsonObject.optString("userId");
                String familyId = jsonObject.optString("familyId");
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(familyId)) {//删除家庭成员。
                    FamilyUsersDao.getInstance().deleteFamilyMember(userId, familyId);
                } else {
                    MyLogger.kLog().e("家庭不存在，但没有返回userId:" + userId + "和familyId：" + familyId + "，本地无法删除家庭成员");
                }
            }
        }
        onQueryUserTerminalDevice(result, null);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        JSONObject jsonObject = event.getPayloadJson();
        if (jsonObject != null) {
            String userId = jsonObject.optString("userId");
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // A missing data array is parsed as "[]", so the list is empty rather than null.
            // familyId is not copied from the payload and stays null.
            List<TerminalInfo> terminalInfoList = new Gson().fromJson(dataArray == null ? "[]" : dataArray.toString(), new TypeToken<List<TerminalInfo>>() {}.getType());
            UserTerminal userTerminal = new UserTerminal();
            userTerminal.setUserId(userId);
            userTerminal.setTerminalInfos(terminalInfoList);

            int result = event.getResult();
            onQueryUserTerminalDevice(result, userTerminal);
        } else {
            // A success event without a payload is reported as failure code 1.
            callbackFail(1);
        }
    }

    /**
     * Sends userId and familyId as the command body; a JSONException reports failure code 1
     * instead.
     */
    public void queryUserTerminalDevice(String userId, String familyId) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("familyId", familyId);
            request(getCommand(json));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 查询用户终端设备列表结果。
     */
    public void onQueryUserTerminalDevice(int result, UserTerminal userTerminal) {

    }
}
