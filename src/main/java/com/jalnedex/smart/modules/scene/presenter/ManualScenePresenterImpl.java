/*
 * Drives a manual-scene editing screen by calling SmartSceneApi and reporting each result to the
 * attached AddManualSceneFragment. Creating a scene runs addManualScene, then addManualSceneBind
 * with isAdd true. Saving an edit runs modifyScene, which may rename through modifySceneName
 * first, then deleteSceneBindList; that method deletes the previously loaded binds and re-adds the
 * new ones with isAdd false, or uses modifyManualSceneBind when there is nothing to delete. The
 * deleteSceneBindList field is shared state: getSceneDetail fills it and a partly failed edit
 * replaces it. Every server callback checks mView for null because onDestroy clears it while
 * requests may still be pending.
 */
package com.jalnedex.smart.modules.scene.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.AddSceneBindEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ModifySceneBindEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ManualSceneEvent;
import com.jalnedex.smart.common.helper.SceneHelper;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.scene.add.AddManualSceneFragment;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.SceneBindBean;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ManualScenePresenterImpl extends SingleBasePresenter<AddManualSceneFragment> implements
        SceneContact.ManualScenePresenter {
    private static final String TAG = ManualScenePresenterImpl.class.getSimpleName();
    /**
     * Binds that the next save must delete on the server before re-adding. getSceneDetail appends
     * the scene's stored binds. After a partly failed edit, the list is replaced by the binds that
     * did get added.
     */
    private List<SceneBind> deleteSceneBindList = new ArrayList<>();

    /**
     * 创建场景
     */
    @Override
    public void addManualScene(final String sceneName, final List<SceneBind> sceneBindList) {
        // Without a view, or below without a current family, the method returns silently and no
        // loading indicator is shown.
        if (mView == null) {
            return;
        }
        final String userName = UserCache.getCurrentUserName(mView.getActivity());
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            return;
        }
        final String familyId = family.getFamilyId();
        mView.showLoading();
        // On success the callback's data is cast to Scene. The loading indicator stays up until
        // the bind callback hides it.
        SmartSceneApi.createScene(userName, familyId, sceneName, 8, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object data) {
                if (event.isSuccess()) {
                    final Scene scene = (Scene) data;
                    addManualSceneBind(userName, scene, sceneBindList, true);
                } else {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.showErrorCode(event.getResult());
                    }

                }
            }
        });
    }

    /**
     * 创建场景实现联动
     */
    @Override
    public void addManualSceneBind(String userName, final Scene scene, final List<SceneBind> sceneBindList, final boolean isAdd) {
        // isAdd chooses the success text (sceneTip2 for a new scene, sceneTip3 for an edit) and
        // how a failed result is handled.
        SmartSceneApi.addSceneBind(userName, scene.getSceneNo(), sceneBindList, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView == null) {
                    return;
                }
                // The cast assumes addSceneBind always reports through an AddSceneBindEvent. Its
                // fail list feeds both helper methods below.
                AddSceneBindEvent addEvent = (AddSceneBindEvent) event;
                List<BindFail> failList = addEvent.getFailList();
                if (event.isSuccess()) {
                    mView.hideLoading();
                    if (isAdd) {
                        mView.updateSceneSuccess(mView.getString(R.string.sceneTip2));
                    } else {
                        mView.updateSceneSuccess(mView.getString(R.string.sceneTip3));
                    }
                } else {
                    mView.hideLoading();
                    SpannableString spannableString = getFailedDeviceStr(failList);
                    List<ListItem> bindFailListItem = getBindFailListItem(failList);
                    if (isAdd) {
                        // If no bind succeeded on a freshly created scene, the scene is deleted
                        // again. A code of -1 makes the delete callback stay silent, so the
                        // failure list is the only message. Otherwise the server result is passed
                        // on and shown once the delete finishes.
                        if (addEvent.getSuccessList().size() == 0) {
                            // An empty failure list means no device or voice action was listed,
                            // so the server result code is shown after deletion instead.
                            if (bindFailListItem.isEmpty()) {
                                deleteManualScene(scene, event.getResult());
                            } else {
                                deleteManualScene(scene, -1);
                                mView.updateFail(bindFailListItem);
                            }
                        } else {
                            //部分设备成功
                            mView.showEmptyToast(mView.getString(R.string.sceneTip6), CustomerToast.ToastType.Success);
                            // At least one bind succeeded, so the new scene is kept and reported
                            // as a partial success.
                            mView.partSuccess();
                        }
                    } else {
                        //修改部分动作结果
                        deleteSceneBindList.clear();
                        deleteSceneBindList.addAll(addEvent.getSuccessList());
                        mView.updateFail(bindFailListItem);
                    }
                }
            }
        });
    }

    /**
     * 修改绑定动作
     */
    @Override
    public void modifyManualSceneBind(Scene scene, final List<SceneBind> actions) {
        // mView is read here before any null check, so the view must still be attached when this
        // is called.
        SmartSceneApi.modifySceneBind(UserCache.getCurrentUserName(mView.getContext()), scene.getSceneNo(), actions,
                new BaseResultListener() {
                    @Override
                    public void onResultReturn(BaseEvent event) {
                        if (mView == null) {
                            return;
                        }
                        ModifySceneBindEvent modifyEvent = (ModifySceneBindEvent) event;
                        if (event.isSuccess()) {
                            mView.hideLoading();
                            mView.updateSceneSuccess(mView.getString(R.string.sceneTip3));
                        } else {
                            // Failed actions are the requested device or voice actions whose
                            // deviceId matches no entry in the success list. For example, with
                            // requests A and B and a success list of [A], only B is listed.
                            // Actions whose device is missing from DeviceDao are skipped.
                            List<ListItem> list = new ArrayList<>();
                            List<SceneBind> successList = modifyEvent.getSuccessList();
                            for (SceneBind sceneBind : actions) {
                                //过滤掉场景联动，提示文案不需要展示场景和联动
                                EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(sceneBind);
                                if (actionTaskType == EnumConstants.ActionTaskType.device || actionTaskType == EnumConstants.ActionTaskType.voice) {
                                    boolean isSuccessAdd = false;
                                    for (SceneBind successBind : successList) {
                                        // Matching is by deviceId only, so two actions on the same
                                        // device both count as succeeded if either one did.
                                        if (sceneBind.getDeviceId().equals(successBind.getDeviceId())) {//过滤掉添加成功的
                                            isSuccessAdd = true;
                                            break;
                                        }
                                    }
                                    if (!isSuccessAdd) {//只有添加失败的添加到list
                                        Device device = DeviceDao.getInstance().getDevice(sceneBind.getDeviceId());
                                        if (device == null)
                                            continue;
                                        ListItem listItem = new ListItem(device.getDeviceName());
                                        listItem.setRightName(mView.getString(R.string.deviceTip));
                                        list.add(listItem);
                                    }
                                }
                            }
                            mView.hideLoading();
                            if (list.size() == 0) {
                                // When no failed device can be listed, a result of 71 is treated
                                // as a partial success. Any other code is shown as an error.
                                if (event.getResult() == 71) {
                                    mView.showEmptyToast(mView.getString(R.string.sceneTip7), CustomerToast.ToastType.Success);
                                    mView.partSuccess();
                                } else {
                                    mView.showErrorCode(event.getResult());
                                }
                            } else {
                                mView.updateFail(list);
                            }
                        }
                    }
                });
    }

    /**
     * 修改场景
     */
    @Override
    public void modifyScene(final Scene scene, final List<SceneBind> sceneBindList) {
        // An empty name stops the save before the loading indicator is shown.
        final String name = mView.getSceneName();
        if (TextUtils.isEmpty(name)) { //场景名称输入为空
            mView.showEmptyToast(mView.getString(R.string.sceneTip), CustomerToast.ToastType.Fail);
            return;
        }
        mView.showLoading();
        // Renaming is sent only when the typed name differs from the stored one. Either path ends
        // in deleteSceneBindList. scene.getSceneName() must not be null.
        if (scene.getSceneName().equals(name)) {
            deleteSceneBindList(scene, sceneBindList); //场景名称没有改变，删除场景关联动作
        } else {
            modifySceneName(scene, name, sceneBindList);//修改场景名称
        }
    }

    /**
     * 修改场景
     */
    @Override
    public void modifySceneName(final Scene scene, final String name, final List<SceneBind> sceneBindList) {
        SmartSceneApi.modifyScene(UserCache.getCurrentUserName(mView.getActivity()), scene.getSceneNo(),
                name, scene.getPic(), (int) scene.getUpdateTime(), new BaseResultListener() {
                    @Override
                    public void onResultReturn(BaseEvent event) {
                        if (mView == null) {
                            return;
                        }
                        if (event.isSuccess()) {
                            // After a successful rename the chain continues, and loading stays
                            // visible until the bind step reports back.
                            deleteSceneBindList(scene, sceneBindList);
                        } else {
                            mView.hideLoading();
                            mView.showErrorCode(event.getResult());
                        }
                    }
                });
    }

    /**
     * 删除手动场景
     */
    @Override
    public void deleteManualScene(Scene scene, final int code) {
        mView.showLoading();
        String userName = UserCache.getCurrentUserName(mView.getContext());
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            SmartSceneApi.deleteScene(userName, family.getFamilyId(), scene.getSceneNo(),
                    (int) scene.getUpdateTime(), new BaseResultListener() {
                        @Override
                        public void onResultReturn(BaseEvent event) {
                            if (mView == null) {
                                return;
                            }
                            mView.hideLoading();
                            if (event.isSuccess()) {
                                // The code comes from the caller. 0 is a user-requested delete: it
                                // shows a toast, posts a DELETE ManualSceneEvent for other screens
                                // and closes the page. -1 means the caller shows its own message.
                                // Any other value is shown as an error even though the delete
                                // itself succeeded.
                                switch (code) {
                                    case 0:
                                        mView.showEmptyToast(mView.getString(R.string.deleteSuccess), CustomerToast.ToastType.Success);
                                        EventBus.getDefault().post(new ManualSceneEvent(EnumConstants.ActionType.DELETE));
                                        mView.finishActivity();
                                        break;
                                    case -1:
                                        break;
                                    default:
                                        mView.showErrorCode(code);
                                        break;
                                }
                            } else {
                                // If the delete request itself fails, its own result code is shown
                                // instead of the code passed in.
                                mView.showErrorCode(event.getResult());
                            }
                        }
                    });
        }
    }

    /**
     * 获取场景详情
     */
    @Override
    public void getSceneDetail(String sceneNo) {
        // Reads the scene's binds from the local SceneBindDao rather than the server.
        List<SceneBind> sceneBindList;
        try {
            SceneBindDao sceneBindDao = new SceneBindDao();
            sceneBindList = sceneBindDao.selSceneBindsByScene(sceneNo);
            // The stored binds are recorded so that the next save deletes them on the server
            // before adding the edited list. Because addAll does not clear first, calling this
            // twice records each bind twice.
            deleteSceneBindList.addAll(sceneBindList);
            LogUtils.e(TAG, GsonUtils.toJsonString(sceneBindList));
            // SceneHelper is a shared singleton that turns the binds into the SceneBindBean list
            // handed to the view.
            SceneHelper.getInstance().initSceneBindList(sceneBindList);
            if (mView != null) {
                mView.getSceneDetail(SceneHelper.getInstance().getSceneBindBeanList());
            }
        } catch (Exception e) {
            // Any failure in loading is only printed, and the view is not updated.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Once mView is null, every pending server callback returns early. The shared selection in
        // SelectDataHelper is also reset.
        mView = null;
        SelectDataHelper.getInstance().clear();
    }

    /**
     * 移除动作
     */
    @Override
    public void removeAction(Scene scene, SceneBindBean action) {
        // Only the local selection in SelectDataHelper changes; no server call is made. Only
        // device and linkage actions are handled, and any other task type leaves the selection
        // unchanged.
        EnumConstants.ActionTaskType actionTaskType = action.getTaskType();
        String targetId = action.getSceneBind().getDeviceId();
        switch (actionTaskType) {
            case device:
                Device device = DeviceDao.getInstance().getDevice(targetId);
                if (device != null) {
                    SelectDataHelper.getInstance().removeActionDevice(device.getDeviceId());
                }
                break;
            case linkage:
                // For a linkage action, the bind's deviceId field holds the linkage ID that is
                // looked up here.
                Linkage linkage = new LinkageDao().selLinkageByLinkageId(targetId);
                if (linkage != null) {
                    SelectDataHelper.getInstance().removeLinkage(linkage.getLinkageId());
                }
                break;
        }
    }

    /**
     * 设备绑定失败的设备
     */
    @Override
    public SpannableString getFailedDeviceStr(List<BindFail> bindFailList) {
        // Builds text in the form "name1,name2  message". For device failures on Lamp and Fan,
        // this gives "Lamp,Fan" followed by two spaces and the message.
        StringBuilder stringBuilder = new StringBuilder();
        // result starts at 8 and ends as the last entry's result, including entries that were
        // skipped. An empty list therefore looks up code 8.
        int result = 8;
        for (int i = 0; i < bindFailList.size(); i++) {
            BindFail bindFail = bindFailList.get(i);
            result = bindFail.getResult();
            if (bindFail.getSceneBind() == null)
                continue;
            EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(bindFail.getSceneBind());
            // Only device actions add names. Other types are skipped, as are entries with no
            // SceneBind.
            if (actionTaskType != EnumConstants.ActionTaskType.device) {//过滤掉场景和联动
                continue;
            }
            String targetId = bindFail.getSceneBind().getDeviceId();
            Device device = DeviceDao.getInstance().getDevice(targetId);
            if (device != null) {
                stringBuilder.append(device.getDeviceName());
            }
            if (i != (bindFailList.size() - 1)) {
                stringBuilder.append(",");
            }
        }
        String errorMessage = mView.getString(R.string.deviceTip);
        Map<Integer, ErrorCodeBean> errorCodeBeanMap = JalnedexManager.getInstance().getErrorCodeBeanMap();
        // The message comes from the shared error-code map, keyed by that last result. deviceTip
        // is the fallback.
        ErrorCodeBean errorCodeBean = errorCodeBeanMap.get(result);
        if (errorCodeBean != null) {
            errorMessage = errorCodeBean.getValue();
        }
        stringBuilder.append("  ");
        stringBuilder.append(errorMessage);
        SpannableString spanStr = new SpannableString(stringBuilder.toString());
        //获取重点文字
        ForegroundColorSpan errorTextSpan = new ForegroundColorSpan(0xFFDC8867);
        // The span starts one character before the message, so it covers the second of the two
        // spaces and the whole message. The color is opaque ARGB.
        spanStr.setSpan(errorTextSpan, stringBuilder.length() - errorMessage.length() - 1,
                stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    /**
     * 绑定失败的item
     */
    @Override
    public List<ListItem> getBindFailListItem(List<BindFail> bindFailList) {
        // Makes one row per failed device or voice action whose device exists locally. An empty
        // input gives an empty list, which addManualSceneBind treats as having no listable
        // failure.
        List<ListItem> list = new ArrayList<>();
        Map<Integer, ErrorCodeBean> errorCodeBeanMap = JalnedexManager.getInstance().getErrorCodeBeanMap();
        for (BindFail bindFail : bindFailList) {
            if (bindFail.getSceneBind() == null)
                continue;
            EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(bindFail.getSceneBind());
            if (actionTaskType == EnumConstants.ActionTaskType.device || actionTaskType == EnumConstants.ActionTaskType.voice) { //只展示设备和语音绑定失败的item
                String targetId = bindFail.getSceneBind().getDeviceId();
                Device device = DeviceDao.getInstance().getDevice(targetId);
                if (device == null)
                    continue;
                ListItem listItem = new ListItem(device.getDeviceName());
                // Each row uses its own entry's result code, unlike getFailedDeviceStr, which uses
                // a single code for all of them.
                ErrorCodeBean errorCodeBean = errorCodeBeanMap.get(bindFail.getResult());
                if (errorCodeBean != null) {
                    listItem.setRightName(errorCodeBean.getValue());
                } else {
                    listItem.setRightName(mView.getString(R.string.deviceTip));
                }
                list.add(listItem);
            }
        }
        return list;
    }

    /**
     * 删除场景关联动作
     *
     * @param scene         场景
     * @param sceneBindList 将要添加的动作
     */
    @Override
    public void deleteSceneBindList(final Scene scene, final List<SceneBind> sceneBindList) {
        // mView must be attached here, since its context is read before any request.
        final String userName = UserCache.getCurrentUserName(mView.getContext());
        // With no old binds, the new list goes through modifySceneBind. Otherwise the old binds
        // are deleted and, once the delete succeeds, the new ones are added with isAdd false.
        if (deleteSceneBindList.size() > 0) {
            SmartSceneApi.deleteSceneBind(userName, scene.getSceneNo(), deleteSceneBindList, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    if (mView == null) {
                        return;
                    }
                    // A failed delete ends the chain with the server code, and the new binds are
                    // not sent.
                    if (!event.isSuccess()) {
                        mView.hideLoading();
                        mView.showErrorCode(event.getResult());
                        return;
                    }
                    // Re-adding with isAdd false means a partial failure refreshes the field with
                    // the binds that were added.
                    addManualSceneBind(userName, scene, sceneBindList, false);
                }
            });
        } else {
            modifyManualSceneBind(scene, sceneBindList);
        }
    }

}
