/*
 * Sends a scene update (name, picture, image url and update time) and, once the matching reply
 * arrives, applies it to the local scene table before calling the subclass. modifyScene caches the
 * new values in volatile fields. The main-thread handler reads them back when the result is 0 and
 * deletes the local scene when the result is 26. Async failures are posted as a ModifySceneEvent,
 * so they reach the same handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.RoomCommonSceneDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ModifySceneEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * Scene. Update the scene's name and image url.
 */
public abstract class ModifyScene extends BaseRequest {

    private static final String TAG = ModifyScene.class.getSimpleName();
    /**
     * These fields are written by modifyScene on the caller's thread and read by onEventMainThread
     * on the main thread. A second call before the reply arrives overwrites them, so the handler
     * then writes the latest values.
     */
    private volatile String mSceneNo;
    private volatile String mSceneName;
    private volatile int mPic;
    private volatile String mImgUrl;
    private Context mContext;

    /**
     * @param context Context
     */
    public ModifyScene(Context context) {
        mContext = context;
    }

    /**
     * Modify the scene.
     *
     * @param userName  scene's userName
     * @param sceneNo   scene no
     * @param sceneName scene's name.
     * @param pic       scene's picture.
     * @param imgUrl    scene's image url.
     * @param updateTime Time
     */
    public void modifyScene(String userName, String sceneNo, String sceneName, int pic,
                            String imgUrl, int updateTime) {
        this.mSceneNo = sceneNo;
        this.mSceneName = sceneName;
        this.mPic = pic;
        this.mImgUrl = imgUrl;
        CommandRequest commandRequest = RequestFactory.updateSceneImage(mContext, userName, sceneNo, sceneName, pic, imgUrl, updateTime);
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // The uid is kept in the failure event because onModifySceneResult reports by uid.
        EventBus.getDefault().post(new ModifySceneEvent(uid, 192, serial, result));
    }

    public final void onEventMainThread(ModifySceneEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (event.getResult() == 0) {
                new SceneDao().updScene(mSceneNo, mSceneName, mPic, mImgUrl);
                // The scene view event is posted only when this scene is linked to a room.
                if (new RoomCommonSceneDao().hasRoomScene(mSceneNo)) {
                    ViewEvent.postViewEvent("scene");
                }
            } else if (event.getResult() == 26) {
                //不存在 => 从应用端删除
                new SceneDao().delScene(mSceneNo);
            }
            // The subclass receives the uid carried by the event rather than the serial.
            onModifySceneResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void modifyScene(Scene scene) {
        // An empty uid is rejected with a NullPointerException, even though the uid itself is not
        // passed on to the request.
        if (StringUtil.isEmpty(scene.getUid())) {
            throw new NullPointerException(
                    "Scene not set uid,please set it and try again.");
        }
        // The long update time is narrowed to int here, so values outside the int range lose their
        // high bits.
        modifyScene(scene.getUserName(), scene.getSceneNo(), scene.getSceneName(), scene.getPic(), scene.getImgUrl(), (int) scene.getUpdateTime());
    }

    public abstract void onModifySceneResult(String uid, int result);

}
