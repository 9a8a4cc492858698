/*
 * Binds a third-party account to a user on the server. startBind copies the user id, names,
 * third-party id, token, register type and phone into fields. doBind builds the bind command from
 * them, sets its request config state to 2 and sends it asynchronously. On the main thread, a
 * reply with an accepted serial and the bind command stops the request and removes the
 * subscription. On result 0, the returned account replaces the stored one with its third-party id
 * before onBindResult and the listener run.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.ThirdAccountDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ThirdBindEvent;

import de.greenrobot.event.EventBus;

/**
 * 第三方绑定服务器绑定请求类<br>
 */
public abstract class ThirdBind extends BaseRequest {

    private Context context;
    /**
     * The bind parameters are written by startBind immediately before doBind reads them. Each new
     * startBind overwrites all of them.
     */
    private volatile String userId;
    private volatile String mThirdUserName;
    private volatile String thirdId;
    private volatile String token;
    private volatile int registerType;
    /**
     * Holds the third-party name passed to startBind.
     */
    private volatile String file;
    private ThirdAccountDao thirdAccountDao;
    private String phone;

    public ThirdBind(Context context) {
        this.context = context;
        thirdAccountDao = new ThirdAccountDao();
    }

    private void doBind() {
        CommandRequest command = RequestFactory.bindThirdAccount(mContext, userId, mThirdUserName,
                thirdId, token, registerType, file, phone);
        // The state is set after the factory builds the command and before it is sent.
        command.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, command);

    }

    /**
     * 取消第三方绑定请求
     */
    public final void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String uid, long reqSerial, int exceptionType) {
        // A failure is posted with the request serial and exception type and no account.
        EventBus.getDefault().post(new ThirdBindEvent(122, reqSerial, exceptionType, null));
    }

    public final void onEventMainThread(ThirdBindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_THIRD_BIND) {
            stopRequest(reSerial);
            unregisterEvent(this);
            // On success, event.thirdAccount is dereferenced, so a success event must carry an
            // account. It is deleted by its third-party id and then inserted, so the returned
            // account takes the stored one's place.
            if (event.getResult() == 0) {
                //delete data
                thirdAccountDao.delAccountByThirdId(event.thirdAccount.getThirdId());
                //add data
                thirdAccountDao.insertData(event.thirdAccount);
            }
            // onBindResult gets only the result code, while the listener gets the whole event.
            onBindResult(event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 绑定到服务器
     *
     * @param userId    用户的uid
     * @param userName  用户名
     * @param thirdId
     * @param token
     * @param type      注册类型
     * @param thirdName
     */
    public void startBind(String userId, String userName, String thirdId,
                          String token, int type, String thirdName, String phone) {
        this.userId = userId;
        mThirdUserName = userName;
        this.thirdId = thirdId;
        this.token = token;
        this.registerType = type;
        this.file = thirdName;
        this.phone = phone;
        doBind();
    }


    /**
     * 返回绑定结果
     *
     * @param result
     */
    public abstract void onBindResult(int result);
}
