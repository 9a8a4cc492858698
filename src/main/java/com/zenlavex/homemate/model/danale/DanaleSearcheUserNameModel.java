/*
 * Looks up user names for a list of access tokens. searchUserNameByDanaleAccessToken passes the
 * list to CommandFactory and sends the command asynchronously from the lazily created single
 * instance. Replies and the failure event from onAsyncException both arrive as
 * DanaleSearchUserNameEvent on the main thread. Events that match by needProcess on the serial and
 * by VIHOME_CMD_QUERY_USERNAME stop the request and unregister the handler. The user name list is
 * then logged on success, and eventDataListener is called.
 */
package com.zenlavex.homemate.model.danale;

import com.zenlavex.homemate.bo.RequestCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.danale.DanaleSearchUserNameEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DanaleSearcheUserNameModel extends BaseRequest {


    private static DanaleSearcheUserNameModel instance;

    private DanaleSearcheUserNameModel(){

    }

    public static DanaleSearcheUserNameModel getInstance(){
        if (instance==null){
            instance=new DanaleSearcheUserNameModel();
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
        // Posts 137 with a null payload on failure, so the main-thread handler runs for errors
        // too.
        EventBus.getDefault().post(new DanaleSearchUserNameEvent(137,serial,cmd, null));
    }


    public final void onEventMainThread(DanaleSearchUserNameEvent e){
        long serial=e.getSerial();
        if (needProcess(serial) && e.getCmd() == Cmd.VIHOME_CMD_QUERY_USERNAME) {
            stopRequest(serial);
            unregisterEvent(this);
            if (e.isSuccess()){
                MyLogger.jLog().d(e.getUserNameList());
            }
            if (eventDataListener!=null){
                eventDataListener.onResultReturn(e);
            }
        }
    }

    public void searchUserNameByDanaleAccessToken(List<String> accessTokenList){
        RequestCommand request = CommandFactory.searchUserNameCmd(mContext, accessTokenList);
        doRequestAsync(mContext, this, request);
    }
}
