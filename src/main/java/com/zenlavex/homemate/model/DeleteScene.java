/*
 * Deletes a scene on request and, once the matching reply arrives on the event bus, removes the
 * scene and what refers to it from local storage before reporting the result. delete builds the
 * request, records the scene number under a uid-plus-serial key, then starts the request
 * asynchronously. onEventMainThread filters replies by serial and command, and uses that key to
 * recover the scene number when the reply lacks one. Errors raised while sending are reposted by
 * onAsyncException as a DeleteSceneEvent, so they travel the same event path as replies.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.RoomCommonSceneDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteSceneEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 删除情景
 */
public abstract class DeleteScene extends BaseRequest {
    private Context mContext;

    /**
     * Maps each request's uid_serial key to the scene number it deletes, so a reply or error that
     * carries only uid and serial can be tied back to its scene.
     */
    private ConcurrentHashMap<String, String> mSceneIds = new ConcurrentHashMap<>();

    private final static String TAG = DeleteScene.class.getSimpleName();

    public DeleteScene(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // Recovers the scene number that delete recorded for this uid and serial; it is null if no
        // entry exists under that key.
        String sceneNo = mSceneIds.get(getKey(uid, serial));
        EventBus.getDefault().post(new DeleteSceneEvent(uid, sceneNo, 193, serial, errorCode));
    }

    /**
     * 删除情景结果
     *
     * @param uid
     * @param sceneNo
     * @param result
     */
    public abstract void onDeleteSceneResult(String uid, String sceneNo, int result);

    public void delete(String uid, String familyId, String sceneNo, int securityStatus) {
        CommandRequest request = RequestFactory.deleteSceneByNo(mContext, familyId, sceneNo, securityStatus);
        // The key is stored before the request starts, so even a fast reply or error already finds
        // it. For example, uid "ab" with serial 7 is stored under "ab_7".
        mSceneIds.put(getKey(uid, request.getSerial()), sceneNo);
        doRequestAsync(mContext, this, request);
    }

    /**
     * delete, the reply handler and the error handler must all build keys this same way for
     * lookups to hit.
     */
    private String getKey(String uid, long serial) {
        return uid + "_" + serial;
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    public final void onEventMainThread(DeleteSceneEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE) {
            unregisterEvent(this);
            // When isUpdateData reports true for this serial and result, the handler returns
            // before stopping the request or touching storage.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            //结束计时和通信超时判断
            stopRequest(serial);
            int result = event.getResult();
            String sceneNo = event.getSceneNo();
            MyLogger.wlog().i("delete scene success sceneNo = " + sceneNo);
            //事件未带情景编号时取请求时记录的编号
            if (StringUtil.isEmpty(sceneNo)) {
                sceneNo = mSceneIds.get(getKey(event.getUid(), serial));
            }
            // Result 26 is handled exactly like 0: local data is cleared and the subclass is told
            // 0.
            if (result == 0 || result == 26) {
                // 删除已绑定房间的情景，需要通知房间设备数量更新
                RoomCommonSceneDao roomCommonSceneDao = new RoomCommonSceneDao();
              // Read before the scene is removed locally; the answer decides whether a "scene"
              // view event is posted afterwards.
              boolean hasRoomScene=  roomCommonSceneDao.hasRoomScene(sceneNo);

                SceneDao sceneDao = new SceneDao();
                sceneDao.delScene(sceneNo);
                SceneBindDao sceneBindsDao = new SceneBindDao();
                LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
                //删除引用该情景的联动输出
                linkageOutputDao.deleteDataByColumn("deviceId", sceneNo);
                // Every binding of the scene is fetched and then deleted one by one by its own
                // binding id.
                List<SceneBind> list = sceneBindsDao.selSceneBindsByScene(sceneNo);
                for (int i = 0; i < list.size(); i++) {
                    SceneBind bind = list.get(i);
                    sceneBindsDao.delSceneBind(bind.getSceneBindId());
                }
                if (hasRoomScene) {
                    ViewEvent.postViewEvent("scene");
                }
                result = 0;
            }
            MyLogger.hlog().e("delete scene result is:" + result);
            // The subclass gets the normalized result and the scene number, which is null if
            // neither the event nor the map held one.
            onDeleteSceneResult(event.getUid(), sceneNo, result);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + serial + ",serial:" + mSerials);
        }
    }
}
