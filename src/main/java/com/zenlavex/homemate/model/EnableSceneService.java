/*
 * Requests scene execution and reports each outcome through onEnableSceneServiceResult, tracking
 * which sceneNo each request serial belongs to. The startEnableSceneService overloads fill in
 * timeout 0 and a null config. The last overload builds the command, records serial to sceneNo in
 * sceneMap, then sends it. On an async failure, onAsyncException looks up the sceneNo and posts an
 * EnableSceneServiceEvent with it, so the handler still gets the scene number. The main-thread
 * handler removes the map entry, then processes only serials that needProcess accepts for the
 * execute command.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.EnableSceneServiceEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动场景服务
 *
 */
public abstract class EnableSceneService extends BaseRequest {
    private Context mContext;

    /**
     * Maps serial as decimal text (serial 42 is key "42") to sceneNo. It is created lazily by
     * initSceneMap.
     */
    private Map<String, String> sceneMap;

    public EnableSceneService(Context context) {
        this.mContext = context;
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Unregisters and stops the request but leaves any sceneMap entries in place.
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * 记录sceneNo和serial，当过后异步请求的时候，用于上报
     */
    private void addSceneNo(long serial,String sceneNo){
        MyLogger.hlog().i("addSceneNo:" + serial+","+sceneNo);
        initSceneMap();
        // The first sceneNo recorded for a serial is kept. An empty sceneNo is never recorded, so
        // a failure for that serial is only logged and no event is posted.
        if(!sceneMap.containsKey(serial+"") && !StringUtil.isEmpty(sceneNo)){
            sceneMap.put(serial+"", sceneNo);
        }
    }

    /**
     * 移除已经集合中的sceneNo
     */
    private void removeSceneNo(long serial){
        MyLogger.hlog().i("removeSceneNo:" + serial);
        initSceneMap();
        sceneMap.remove(serial+"");
    }

    private void initSceneMap(){
        if(sceneMap == null){
            sceneMap = new HashMap<String, String>();
        }
    }

    @Override
    protected final void onAsyncException(String cmdDeviceId, long serial, int result) {
        // Without a recorded sceneNo the failure is logged and no event is posted, so the subclass
        // callback is not reached for this serial.
        if(sceneMap != null && sceneMap.containsKey(serial + "")){
            EnableSceneServiceEvent event = new EnableSceneServiceEvent(197, serial, result,sceneMap.get(serial+""));
            EventBus.getDefault().post(event);
        } else{
            MyLogger.hlog().e("the serial "+serial+" do not record a sceneNo, and  can not post EnableSceneServiceEvent");
        }

    }

    public final void onEventMainThread(EnableSceneServiceEvent event) {
        MyLogger.wlog().i("cmd=" + event.getCmd() + " EnableSceneServiceEvent Result status = " + event.getResult());
        long serial = event.getSerial();
        // The entry is removed for every event received, including ones this instance does not
        // handle further.
        removeSceneNo(serial);
        boolean result = needProcess(serial);
        if (result && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE) {
            // When isUpdateData returns true, nothing else runs. This handler never unregisters,
            // so the instance stays on the bus until cancel() is called.
            if (isUpdateData(serial, event.getResult())) return;
            stopRequest(serial);
            onEnableSceneServiceResult(serial, event.getResult(), event.getSceneNo());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.wlog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }

    }

    /**
     * 请求执行场景
     */
    public void startEnableSceneService(String uid, String sceneNo) {
      startEnableSceneService(uid,sceneNo,0);
    }

    /**
     * 请求执行场景
     */
    public void startEnableSceneService(String uid, String sceneNo,int timeout) {
        startEnableSceneService(uid,sceneNo,timeout,null);
    }

    /**
     * 请求执行场景
     */
    public void startEnableSceneService(String uid, String sceneNo,int timeout,RequestConfig requestConfig) {
        CommandRequest command = RequestFactory.executeScene(mContext, uid, sceneNo,timeout,requestConfig);
        // Recorded before sending, so the entry already exists when a failure for this serial is
        // handled.
        addSceneNo(command.getSerial(),sceneNo);
        doRequestAsync(mContext, this, command);
    }

    public void startEnableSceneService(String uid, Scene scene, int timeout,RequestConfig requestConfig) {
        // Uses only the scene's number, so scene must not be null.
        startEnableSceneService(uid,scene.getSceneNo(),timeout,requestConfig);
    }

    /**
     * 处理启动场景服务结果
     *
     * @param result 结果
     * @param sceneNo 场景号
     */
    public abstract void onEnableSceneServiceResult(long serial, int result, String sceneNo);
}
