/*
 * Changes the signed-in user's password on the server and, on success, stores the new password in
 * the local account and in UserCache. startModifyPassword keeps the user name and new password,
 * sets the request config state to 2, and sends the request; onEventMainThread handles the
 * VIHOME_CMD_MP reply. Failures reach onModifyPasswordResult either through that handler, after
 * onAsyncException posts an event, or through onMainThreadFailResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ModifyPasswordEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * 修改密码
 * <p/>
 */
public class ModifyPassword extends BaseRequest {
    private static final String TAG = "ModifyPassword";

    /**
     * 用户名或手机号码
     */
    private volatile String userName;
    /**
     * 新密码
     */
    private String newPassword;

    private Context mContext;

    public ModifyPassword(Context context) {
        mContext = context;
    }
    @Override
    protected final void onAsyncException(String tag, long reSerial, int resultCode) {
        EventBus.getDefault().post(new ModifyPasswordEvent(36, reSerial, resultCode,tag));
    }

    public final void onEventMainThread(ModifyPasswordEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && (event.getCmd() == Cmd.VIHOME_CMD_MP)) {
            stopRequest(reSerial);
            unregisterEvent(this);
            int result = event.getResult();
            // A null userName skips both local writes but still reports the result.
            if (result == 0 && userName != null) {
                //修改数据库
                AccountDao accountDao = AccountDao.getInstance();
                // newPassword is passed unchanged to both writes, and UserCache.saveMd5Password
                // receives it as given.
                accountDao.updPassword(userName,newPassword);
                //保存md5加密密码到sharePerference
                UserCache.saveMd5Password(mContext,userName,newPassword);
            }
            onModifyPasswordResult(reSerial, result);
            if (eventDataListener!=null){
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }


    /**
     * 请求失败时回调修改密码结果
     */
    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Runs after the base handling, so subclasses get failures with their serial through the
        // same callback as replies.
        onModifyPasswordResult(event.getSerial(), event.getResult());
    }

    /**
     * 修改密码
     *
     * @param userName    用户名或手机号
     * @param md5Password 当前md5密码
     * @param newPassword 新密码
     */
    public void startModifyPassword(String userName,String md5Password, String newPassword) {
        this.userName = userName;
        this.newPassword = newPassword;
        // The request carries the current md5 password and the new one but not the user name;
        // userName is kept only for the local writes.
        CommandRequest request = RequestFactory.changePassword(mContext, md5Password, newPassword);
        request.getRequestConfig().state = 2;
        doRequestAsync(mContext,this,request);
    }

    /**
     * 修改密码结果
     *
     * @param reSerial 流水号
     * @param result  0成功；
     *                其他失败。
     */
    public void onModifyPasswordResult(long reSerial , int result) {

    }
}
