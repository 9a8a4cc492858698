/*
 * Queries which users a uid is shared with. queryShareUsersList builds the command through
 * CommandFactory and sends it asynchronously from the lazily created single instance. The reply,
 * or the failure event posted by onAsyncException, returns as a DanaleQueryShareUsersEvent on the
 * main thread. There, only events that pass needProcess for their serial and carry
 * VIHOME_CMD_QUERY_SHARE_USERS are handled: the request is stopped, the instance unregistered, a
 * successful DeviceShareBean logged, and eventDataListener notified.
 */
package com.zenlavex.homemate.model.danale;

import com.zenlavex.homemate.bo.RequestCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.danale.DanaleQueryShareUsersEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public class DanaleQueryShareUsersModel extends BaseRequest{

    private static DanaleQueryShareUsersModel instance;

    private DanaleQueryShareUsersModel(){

    }

    public static DanaleQueryShareUsersModel getInstance(){
        if (instance==null){
            instance=new DanaleQueryShareUsersModel();
        }
        return instance;
    }

    /**
     * 执行异步请求出现异常回调该方法，用于返回异常事件给调用者。如网络异常。
     *
     * @param uid    用户名，有些情景下uid不存在
     * @param serial 序列号
     * @param cmd    命令
     */
    @Override
    protected void onAsyncException(String uid, long serial, int cmd) {
        // The failure event carries 198 and no payload, so the listener receives the same event
        // type on both paths.
        EventBus.getDefault().post(new DanaleQueryShareUsersEvent(198,serial,cmd, null));
    }

    public final void onEventMainThread(DanaleQueryShareUsersEvent e) {
        long serial=e.getSerial();
        if (needProcess(serial) && e.getCmd() == Cmd.VIHOME_CMD_QUERY_SHARE_USERS) {
            stopRequest(serial);
            unregisterEvent(this);
            if (e.isSuccess()){
                MyLogger.jLog().d(e.getDeviceShareBean());
            }
            if (eventDataListener!=null){
                eventDataListener.onResultReturn(e);
            }
        }
    }

    public void queryShareUsersList(String uid){
        RequestCommand request = CommandFactory.queryShareUsersCmd(mContext, uid);
        doRequestAsync(mContext, this, request);
    }
}
