/*
 * Changes the current user's nickname on the server and, on success, writes it to the local
 * account for the user id in UserCache. startModifyNickname stores the new name and sends the
 * request. onEventMainThread handles replies with command 70, and onAsyncException posts failures
 * as a ModifyNicknameEvent built with that same number 70. Subclasses override
 * onModifyNicknameResult to learn the result.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.event.ModifyNicknameEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * 修改用户昵称
 * <p/>
 */
public class ModifyNickname extends BaseRequest {
    private static final String TAG = "ModifyNickname";
    private String toUserName;
    private String newNickname;
    private Context mContext;

    public ModifyNickname(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String tag, long reSerial, int resultCode) {
        EventBus.getDefault().post(new ModifyNicknameEvent(70, reSerial, resultCode));
    }

    /**
     * 处理修改昵称返回事件，修改本地数据
     * result为0修改本地，其它为失败
     *
     * @param event 返回的event
     */
    public final void onEventMainThread(ModifyNicknameEvent event) {
        long reSerial = event.getSerial();
        // There is no isUpdateData check here, so every accepted reply stops the request and
        // reaches the callback.
        if (needProcess(reSerial) && (event.getCmd() == 70)) {
            stopRequest(reSerial);
            unregisterEvent(this);
            if (event.getResult() == 0) {
                //修改数据库
                AccountDao accountDao = AccountDao.getInstance();
                // The account is chosen by the current user id from UserCache, not by toUserName.
                accountDao.updAccountName(UserCache.getCurrentUserId(mContext), newNickname);
            }
            onModifyNicknameResult(event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 修改昵称
     *
     * @param toUserName 修改的用户名
     * @param newNickname 用户昵称
     */
    public void startModifyNickname(String toUserName, String newNickname) {
        this.toUserName = toUserName;
        this.newNickname = newNickname;
        // Only the new nickname goes into the request; toUserName is kept in a field but not sent.
        CommandRequest request = RequestFactory.updateNickname(mContext, newNickname);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 修改昵称结果，result为0成功，其它为失败
     */
    public void onModifyNicknameResult(int result) {
    }
}
