/*
 * Asks the server how each given account was registered. On background-thread success it parses
 * every entry of registerTypeArr into a ThirdAccount. It then posts the list as a message, so
 * onHandleMessage calls onQueryResult with 0 and the list. On main-thread failure onQueryResult
 * instead gets the event's result code and a null list. Subclasses override onQueryResult, and
 * query() starts the asynchronous request.
 */
package com.zenlavex.homemate.model.account;

import android.content.Context;
import android.os.Message;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.ThirdAccount;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：区别账号当前注册方式
 *
 */
public class QueryAccountRegisterType extends BaseRequest {
    public static final int USERNAME_TYPE_PHONE = 0;
    public static final int USERNAME_TYPE_EMAIL = 1; // 邮箱
    public static final int USERNAME_TYPE_USERID = 2; // 用户ID
    /**
     * Key of the response array read by the background success handler.
     */
    public static final String REGISTER_TYPE_ARR = "registerTypeArr";
    public static final String ACCOUNT_ARR = "accountArr";
    public static final String ACCOUNT_TYPE = "accountType";
    /**
     * Message code that carries the parsed list to onHandleMessage.
     */
    private static final int WHAT_CALLBACK = 1;

    public QueryAccountRegisterType(Context context) {
        mContext = context;
        cmd = 252;
    }

    @Override
    protected final void onBackgroundThreadSuccessResult(BaseEvent event) {
        super.onBackgroundThreadSuccessResult(event);
        unregisterEvent(this);
        int registerType;
        String userName;
        String thirdId;
        List<ThirdAccount> accounts = new ArrayList<>();
        try {
            // If the payload has no registerTypeArr, getJSONArray throws JSONException. The catch
            // below logs it, and whatever was parsed so far, possibly nothing, is still sent.
            JSONObject data = event.getPayloadJson();
            JSONArray jsonArray = data.getJSONArray(REGISTER_TYPE_ARR);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject accountJsonObject = jsonArray.getJSONObject(i);
                // The opt getters fall back to 0 and "" for missing fields instead of throwing, so
                // one incomplete entry does not stop the loop.
                registerType = accountJsonObject.optInt("registerType");
                userName = accountJsonObject.optString("userName");
                thirdId = accountJsonObject.optString("thirdId");
                ThirdAccount account = new ThirdAccount();
                account.setUserName(userName);
                account.setRegisterType(registerType);
                account.setThirdId(thirdId);
                accounts.add(account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even after a parse failure, so on success the callback always gets a list, never
        // null.
        sendMessage(WHAT_CALLBACK, accounts);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                // The success path always reports 0; the event's own result code is not passed on
                // here.
                int result = 0;
                @SuppressWarnings("unchecked")
                List<ThirdAccount> accounts = (List<ThirdAccount>) msg.obj;
                onQueryResult(result, accounts);
                break;
        }
    }

    /**
     * 主线程返回查询失败信息
     *
     * @param event 事件
     */
    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        unregisterEvent(this);
        // On failure the account list is null, so callers must check it before use.
        int result = event.getResult();
        onQueryResult(result, null);
    }

    public void onQueryResult(int result, List<ThirdAccount> accounts) {

    }


    /**
     * 查询帐号的注册方式
     *
     * @param accountArr 查询的账号以及账号的类型。
     */
    public void query(JSONArray accountArr) {
        CommandRequest commandRequest = RequestFactory.queryAccountRegisterType(mContext, accountArr);
        doRequestAsync(mContext, this, commandRequest);
    }
}
