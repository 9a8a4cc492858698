/*
 * Requests an access token for a given uid and family and, on success, stores the returned bean
 * per family through DanaleSharePreference. getDanaleAccessToken records the family id, builds the
 * command and sends it asynchronously. The reply, or a failure event from onAsyncException, comes
 * back as a DanaleGetTokenEvent handled on the main thread. That handler stops the request,
 * unregisters, saves the token and then notifies eventDataListener.
 */
package com.zenlavex.homemate.model.danale;

import com.zenlavex.homemate.bo.RequestCommand;
import com.zenlavex.homemate.camera.danale.DanaleSharePreference;
import com.zenlavex.homemate.core.CommandFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.danale.DanaleGetTokenEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;

import de.greenrobot.event.EventBus;

/**
 * 获取大拿Token，并按当前家庭保存
 */
public class DanaleGetTokenModel extends BaseRequest {

    private static DanaleGetTokenModel instance;

    /**
     * Holds the family id of the latest call and is read when a reply arrives, so with two calls
     * in flight on this shared instance both replies are saved under the second call's id.
     */
    private String requestFamilyId;

    private DanaleGetTokenModel(){

    }

    public static  DanaleGetTokenModel getInstance(){
        if (instance==null){
            instance=new DanaleGetTokenModel();
        }
        return  instance;
    }

    public void getDanaleAccessToken(String zenlavexUID, String familyId){
        requestFamilyId = familyId;
        RequestCommand request = CommandFactory.getDanaleTokenCmd(mContext, zenlavexUID, familyId);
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
        // Failure reuses the reply event type with 148 and a null bean; the save step in
        // onEventMainThread runs only when isSuccess() holds.
        EventBus.getDefault().post(new DanaleGetTokenEvent(148,serial,cmd, null));
    }


    public final void onEventMainThread(DanaleGetTokenEvent e){
        long serial=e.getSerial();
        if (needProcess(serial) && e.getCmd() == Cmd.VIHOME_CMD_GET_DANA_TOKEN){
            stopRequest(serial);
            unregisterEvent(this);
            if (e.isSuccess()){
                DanaleGetTokenBean bean=e.getDanaleGetTokenBean();
                // The token is stored under the familyId that was sent with the request, even if
                // the current family changed while the request was pending.
                String familyId = requestFamilyId;
                DanaleSharePreference.setDanaleAccessTokenByFamilyId(mContext,bean,familyId);
            }
            if (eventDataListener!=null){
                eventDataListener.onResultReturn(e);
            }
        }
    }
}
