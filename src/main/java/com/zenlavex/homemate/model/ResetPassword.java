/*
 * Sends a new password to the server and, on success, stores it locally for the current user.
 * startResetPassword keeps the value in newPassword and sends the request asynchronously; an async
 * failure is posted as a ResetPasswordEvent, so failures and replies both reach onEventMainThread.
 * That handler accepts only a tracked serial with the matching command, stops the request and
 * unregisters from events. On result 0 it updates the account record and the cached password, then
 * calls onResetPasswordResult and any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ResetPasswordEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * 更新密码。
 */
public class ResetPassword extends BaseRequest {

    private Context mContext;
    /**
     * Value from the latest startResetPassword call, read only when the reply arrives; a second
     * call before the reply replaces it.
     */
    private String newPassword;

    public ResetPassword(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        EventBus.getDefault().post(new ResetPasswordEvent(74, serial, result));
    }

    /**
     * 处理恢复密码结果。
     *
     * @param resetPasswordEvent
     */
    public final void onEventMainThread(ResetPasswordEvent resetPasswordEvent) {
        long serial = resetPasswordEvent.getSerial();
        if (needProcess(serial) && resetPasswordEvent.getCmd() == Cmd.VIHOME_CMD_RSP) {
            stopRequest(serial);
            // Unregisters after the first matching reply, so this instance handles one result per
            // registration.
            unregisterEvent(this);
            int result = resetPasswordEvent.getResult();
            // 修改密码成功后保存到数据库和本地缓存
            if (result == 0) {
                String userName = UserCache.getCurrentUserName(mContext);
                // With no current user name, nothing is stored, but the result is still reported
                // below.
                if (userName != null) {
                    AccountDao.getInstance().updPassword(userName, newPassword);
                    UserCache.saveMd5Password(mContext, userName, newPassword);
                }
            }
            onResetPasswordResult(serial, result);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(resetPasswordEvent);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void startResetPassword(String passwordValue) {
        this.newPassword = passwordValue;
        // newPassword is set before sending, so the reply handler always has the value that went
        // out with this request.
        CommandRequest request = RequestFactory.verifyPassword(mContext, passwordValue);
        doRequestAsync(mContext, this, request);
    }

    /**
     * Hook for subclasses; empty here and called before the EventDataListener.
     */
    public void onResetPasswordResult(long serial, int result) {
    }
}
