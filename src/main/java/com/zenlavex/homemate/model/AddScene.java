/*
 * Sends scene-creation requests and stores the created scene locally with the next display
 * sequence. Three addScene overloads build different commands: one asks for scene numbers by type
 * and count, one creates a scene in a room, and the Scene overload unpacks a scene into the room
 * form. Every reply is taken as an AddSceneEvent; on success the scene gets a sequence one past
 * the family's current maximum before it is inserted. onAddSceneResult then receives the event,
 * uid, scene and result.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddSceneEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 添加情景，请求场景编号;或添加情景详情，增加内容;或添加情景。
 */
public abstract class AddScene extends BaseRequest {

    private Context mContext;

    public AddScene(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // Carries a null scene with the failure code; the handler touches the scene only when the
        // result is 0.
        EventBus.getDefault().post(new AddSceneEvent(uid, null, 191, serial, errorCode, -1));
    }

    /**
     * 添加情景事件
     *
     * @param event AddSceneEvent
     */
    public final void onEventMainThread(AddSceneEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_CREATE) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            Scene returnScene = event.getScene();
            if (event.getResult() == 0) {
                // A new DAO is created for each reply, so nothing is shared between calls.
                SceneDao sceneDao = new SceneDao();
                // The sequence is the family's highest stored value plus one, e.g. a maximum of 4
                // gives this scene 5, placing it last.
                returnScene.setSceneSequence(sceneDao.selMaxSequence(returnScene.getFamilyId()) + 1);
                MyLogger.hlog().d("设置该情景sequence值为：" + returnScene.getSceneNo() + "-->" + returnScene.getSceneSequence());
                sceneDao.insertData(returnScene);
            }
            // returnScene is passed even on failure, where it may be null.
            onAddSceneResult(event, event.getUid(), returnScene, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 添加情景，请求场景编号。
     *
     * @param account    用户名称
     * @param familyId   家庭ID
     * @param sceneType  情景类型
     * @param sceneCount 情景数量
     */
    public void addScene(String account, String familyId, String sceneType, int sceneCount) {
        CommandRequest request = RequestFactory.addScene(mContext, account, familyId, sceneType, sceneCount);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 添加情景
     *
     * @param account   用户名
     * @param familyId  家庭编号
     * @param roomId    房间编号
     * @param sceneName 规则名称
     * @param pic       图标编号
     * @param isManual  是否是手动情景
     */
    public void addScene(String account, String familyId, String roomId, String sceneName, int pic, int isManual) {
        CommandRequest request = RequestFactory.addSceneWithRoom(mContext, account, familyId, roomId, sceneName, pic, isManual);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 添加情景
     *
     * @param scene Scene
     */
    public void addScene(Scene scene) {
        // Checks the uid only; the uid itself is not sent, since the six-argument overload takes
        // the user name instead.
        if (StringUtil.isEmpty(scene.getUid())) {
            throw new NullPointerException("Scene not set uid,please set it and try again.");
        }
        // The scene's on/off flag is passed as the isManual argument.
        addScene(scene.getUserName(), scene.getFamilyId(), scene.getRoomId(), scene.getSceneName(), scene.getPic(), scene.getOnOffFlag());
    }

    /**
     * 添加情景请求返回情景对象
     *
     * @param result          返回结果
     * @param uid             用户id
     * @param returnScene     Scene 返回的情景类
     * @param event           Event
     */
    public abstract void onAddSceneResult(BaseEvent event, String uid, Scene returnScene, int result);
}
