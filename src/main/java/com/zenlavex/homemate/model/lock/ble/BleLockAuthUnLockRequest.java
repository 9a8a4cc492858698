/*
 * Sends an authorized-unlock request with command 246, taking either a gateway BleLockAuthUnLock
 * or an AutonomouslyLockAuthUnLock; both are built through RequestFactory.modifyBleLockAuthUnlock.
 * On success it reads the reply payload and stores whatever it returns. An authorizedUnlock record
 * goes into AuthUnlockDao, a code into SmartLockCache, and a doorUserBind into DoorUserBindDao.
 * Both paths end in handle, which unregisters this object and hands the result code and parsed
 * objects to OnBleAuthUnLockListener. On failure both objects are null.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.lock.AutonomouslyLockAuthUnLock;
import com.zenlavex.homemate.bo.lock.BleLockAuthUnLock;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.SmartLockCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONObject;

/**
 * Description:主动开锁请求
 */
public class BleLockAuthUnLockRequest extends BaseRequest {

    private OnBleAuthUnLockListener onBleAuthUnLockListener;

    public OnBleAuthUnLockListener getOnBleAuthUnLockListener() {
        return onBleAuthUnLockListener;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        // No payload is parsed on failure, so the listener receives null for both data objects.
        handle(baseEvent, null, null);
    }

    /**
     * 处理由远程服务器返回的结果
     */
    private void handle(BaseEvent baseEvent, AuthUnlockData authUnlockData, BaseBo baseBo) {
        unregisterEvent(this);
        MyLogger.hlog().d("baseEvent:" + baseEvent.getPayloadJson());
        if (baseEvent != null) {
            if (onBleAuthUnLockListener != null) {
                // authUnlockData and baseBo are whatever the success path parsed; either can be
                // null when the payload lacked that key.
                onBleAuthUnLockListener.onAuthUnLockResult(baseEvent.getResult(), authUnlockData, baseBo);
            }
        }
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        // The success payload is used without a null check, so this path needs the reply to carry
        // one.
        JSONObject jsonObject = baseEvent.getPayloadJson();
        MyLogger.jLog().d("object=" + jsonObject.toString());
        AuthUnlockData authUnlockData = null;
        // isNull is true both when the key is absent and when it holds JSON null; either case
        // skips parsing.
        if (!jsonObject.isNull("authorizedUnlock")) {
            authUnlockData = new Gson().fromJson(jsonObject.optString("authorizedUnlock"), AuthUnlockData.class);
            if (authUnlockData != null) {
                AuthUnlockDao.getInstance().insertData(authUnlockData);
                //保存返回的验证码
                if (!jsonObject.isNull("code")) {
                    // The cache key joins current user id, device id and authorized unlock id:
                    // "u1", "d1" and "a1" give "u1d1a1". The code is saved only when an
                    // authorizedUnlock was parsed.
                    SmartLockCache.saveSmsCode(UserCache.getCurrentUserId(mContext) + authUnlockData.getDeviceId() + authUnlockData.getAuthorizedUnlockId(), jsonObject.optString("code"));
                }
            }
        }
        DoorUserBind doorUserBind = null;
        // Parsed independently of authorizedUnlock, so a reply can yield either object, both or
        // neither.
        if (!jsonObject.isNull("doorUserBind")) {
            doorUserBind = new Gson().fromJson(jsonObject.optString("doorUserBind"), DoorUserBind.class);
            if (doorUserBind != null) {
                DoorUserBindDao.getInstance().insertData(doorUserBind);
            }
        }
        // The DoorUserBind is passed in the listener's BaseBo slot.
        handle(baseEvent, authUnlockData, doorUserBind);
    }


    /**
     * 网关开锁请求
     */
    public void startAuthUnlock(BleLockAuthUnLock bleLockAuthUnLock) {
        cmd = 246;
        CommandRequest commandRequest = RequestFactory.modifyBleLockAuthUnlock(mContext, bleLockAuthUnLock);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 自主开锁
     */
    public void startAuthUnlocl(AutonomouslyLockAuthUnLock autonomouslyLockAuthUnLock) {
        // Same command code and factory method name as startAuthUnlock; only the argument type
        // differs, which selects the other factory overload.
        cmd = 246;
        CommandRequest commandRequest = RequestFactory.modifyBleLockAuthUnlock(mContext, autonomouslyLockAuthUnLock);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void setOnBleAuthUnLockListener(OnBleAuthUnLockListener onBleAuthUnLockListener) {
        this.onBleAuthUnLockListener = onBleAuthUnLockListener;
    }

    /**
     * 开锁回调
     */
    public interface OnBleAuthUnLockListener {

        void onAuthUnLockResult(int result, AuthUnlockData authUnlockData, BaseBo doorUserBind);
    }
}
