/*
 * Sends the request that applies for a service and binds it, then hands the reply to a listener.
 * The lazily created single instance builds the command with CommandFactory and sends it through
 * BaseRequest's async path with itself as handler. The reply, or a failure event from
 * onAsyncException, arrives as a DanaleApplyServiceEven on the main thread. There the matching
 * serial is stopped and the instance unregistered before eventDataListener is told.
 */
package com.zenlavex.homemate.model.danale;

import com.zenlavex.homemate.bo.RequestCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.danale.DanaleApplyServiceEven;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public class DanaleApplyServiceModel extends BaseRequest {

    private static DanaleApplyServiceModel mInstance;

    private DanaleApplyServiceModel() {
    }

    public static DanaleApplyServiceModel getInstance(){
        if (mInstance==null){
            mInstance=new DanaleApplyServiceModel();
        }
        return mInstance;
    }

    public void applyServiceAndBind(int serviceId,String uid,int packageType,String familyId,int duration){
        RequestCommand request = CommandFactory.applyServiceAndBindCmd(mContext,serviceId,uid,packageType,familyId,duration);
        doRequestAsync(mContext, this, request);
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
        // Failure is reported as the same event type carrying 168 and no bean, so
        // onEventMainThread handles both outcomes in one place.
        EventBus.getDefault().post(new DanaleApplyServiceEven(168,serial,cmd, null));
    }

    public final void onEventMainThread(DanaleApplyServiceEven e) {
        long serial=e.getSerial();
        // The needProcess(serial) and cmd checks keep events belonging to other requests from
        // being taken as this one's reply.
        if (needProcess(serial) && e.getCmd() == Cmd.VIHOME_CMD_DANA_APPLY){
            stopRequest(serial);
            unregisterEvent(this);
            if (e.isSuccess()){
               MyLogger.jLog().d(e.getDanaleApplyServiceResponeBean());
            }
            if (eventDataListener!=null){
                eventDataListener.onResultReturn(e);
            }
        }
    }
}
