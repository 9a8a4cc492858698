/*
 * Creates, saves, changes and deletes the binding between one key of a panel device and a target,
 * which can be a device action, a scene or a security action. A getInitRemoteBind overload builds
 * the RemoteBind in memory and stores it through setRemoteBind, which also registers the bound
 * scene or device with SelectDataHelper. addRemoteBind and modifyRemoteBind then send that stored
 * binding, so one of the init methods must run first. Every network call takes one of two
 * DeviceApi forms, chosen by ProductManager.isEmberHub for the uid. The hub form sends a single
 * binding. The other form sends a list under the current user name. Results are reported to
 * mViewImpl, though the inherited mView supplies context and strings in places.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.content.Context;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.common.model.device.BindTool;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.contract.ScenePanelContract;
import com.jalnedex.smart.modules.device.detail.KeyRemoteBindFragment;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑面板按键的绑定关系
 */
public class ScenePanelBindPresenterImpl extends SingleBasePresenter<KeyRemoteBindFragment> implements ScenePanelContract.RemoteBindPresenter {

    /**
     * This view, given in the constructor, receives every loading, toast and result call. Each
     * callback checks it for null before use.
     */
    private KeyRemoteBindFragment mViewImpl;
    /**
     * This is the binding being edited. add and modify read it through getRemoteBind, so it must
     * be set before they are called.
     */
    private RemoteBind mRemoteBind;
    /**
     * These device type codes are written into newly built bindings. The security branch of
     * getDefaultSceneTaskProperty sets 3 directly instead.
     */
    private static final int BINDDEVICETYPE_DEVICE = 0;
    private static final int BINDDEVICETYPE_SCENE = 2;

    public void setRemoteBind(RemoteBind remoteBind) {
        this.mRemoteBind = remoteBind;
        // Passing null clears the current binding and skips the SelectDataHelper registration
        // below.
        if (remoteBind == null) {
            return;
        }
        // Only the scene and device task types register anything with SelectDataHelper. For a
        // scene binding, bindedDeviceId holds the scene number, so it is looked up in SceneDao.
        EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(remoteBind);
        switch (actionTaskType) {
            case scene:
                Scene scene = new SceneDao().selScene(remoteBind.getBindedDeviceId());
                SelectDataHelper.getInstance().addScene(scene);
                break;
            case device:
                Device device = DeviceDao.getInstance().getDevice(remoteBind.getBindedDeviceId());
                SelectDataHelper.getInstance().addActionDevice(device);
                break;
        }
    }

    public RemoteBind getRemoteBind() {
        return mRemoteBind;
    }

    public ScenePanelBindPresenterImpl(KeyRemoteBindFragment viewImpl) {
        mViewImpl = viewImpl;
    }

    @Override
    public void addRemoteBind(String uid) {
        mViewImpl.showLoading();
        List<RemoteBind> remoteBinds = new ArrayList<RemoteBind>();
        remoteBinds.add(getRemoteBind());
        // The user name comes from mView's context, while the loading and result calls use
        // mViewImpl.
        String userName = UserCache.getCurrentUserName(mView.getContext());
        // The hub form sends the single stored binding and gets the created binding back as data.
        if (ProductManager.isEmberHub(MyApplication.getInstance(), uid)) {
            DeviceApi.addRemoteBind(uid, getRemoteBind(), new BaseResultListener.DataListener() {

                @SuppressWarnings("unchecked")
                @Override
                public void onResultReturn(BaseEvent event, Object data) {
                    if (null == mViewImpl) {
                        return;
                    }
                    mViewImpl.hideLoading();
                    // Success here means result 0. The returned binding is inserted into
                    // RemoteBindDao so the local table includes it.
                    if (event.getResult() == 0) {
                        RemoteBind resultRemoteBind = (RemoteBind) data;
                        RemoteBindDao remoteBindDao = new RemoteBindDao();
                        remoteBindDao.insertData(resultRemoteBind);
                        mViewImpl.showEmptyToast("添加成功", CustomerToast.ToastType.Success);
                        mViewImpl.onSuccess();
                    } else {
                        mViewImpl.showErrorCode(event.getResult());
                    }
                }
            });
        } else {
            // The non-hub form sends a one-element list, judges success by isSuccess and writes
            // nothing to the local table.
            DeviceApi.addRemoteBind(userName, uid, remoteBinds, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    if (null == mViewImpl) {
                        return;
                    }
                    mViewImpl.hideLoading();
                    if (event.isSuccess()) {
                        mViewImpl.showEmptyToast("添加成功", CustomerToast.ToastType.Success);
                        mViewImpl.onSuccess();
                    } else {
                        mViewImpl.showErrorCode(event.getResult());
                    }
                }
            });
        }
    }

    @Override
    public void modifyRemoteBind(String uid, String remoteBindId) {
        mViewImpl.showLoading();
        // The id is written into the stored binding itself before sending, so both forms carry it
        // and mRemoteBind keeps it afterwards.
        getRemoteBind().setRemoteBindId(remoteBindId);
        List<RemoteBind> remoteBinds = new ArrayList<RemoteBind>();
        remoteBinds.add(getRemoteBind());
        // The gateway uid that is sent comes from getMixPad, not from the uid parameter, which
        // only picks the form. A MixPad device must therefore exist.
        Device mainDevice = HomeMateManager.getInstance().getMixPad();
        String userName = UserCache.getCurrentUserName(mView.getActivity());
        if (ProductManager.isEmberHub(MyApplication.getInstance(), uid)) {
            DeviceApi.modifyRemoteBind(mainDevice.getUid(), getRemoteBind(), new BaseResultListener.DataListListener() {
                @Override
                public void onResultReturn(BaseEvent event, Object[] data) {
                    if (null == mViewImpl) {
                        return;
                    }
                    mViewImpl.hideLoading();
                    if (event.isSuccess()) {
                        // The updated binding is read from the second element of data and inserted
                        // into RemoteBindDao.
                        RemoteBind resultRemoteBind = (RemoteBind) data[1];
                        RemoteBindDao remoteBindDao = new RemoteBindDao();
                        remoteBindDao.insertData(resultRemoteBind);
                        mViewImpl.showEmptyToast(mView.getString(R.string.modifySuccess), CustomerToast.ToastType.Success);
                        mViewImpl.onSuccess();
                    } else {
                        mViewImpl.showErrorCode(event.getResult());
                    }
                }
            });
        } else {
            DeviceApi.modifyRemoteBind(userName, mainDevice.getUid(), remoteBinds, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    if (null == mViewImpl) {
                        return;
                    }
                    mViewImpl.hideLoading();
                    // This form tests for result 0, while the hub form above tests isSuccess. The
                    // pairing is the reverse of addRemoteBind's.
                    if (event.getResult() == 0) {
                        mViewImpl.showEmptyToast(mView.getString(R.string.modifySuccess), CustomerToast.ToastType.Success);
                        mViewImpl.onSuccess();
                    } else {
                        mViewImpl.showErrorCode(event.getResult());
                    }

                }
            });
        }
    }

    @Override
    public boolean isEmber(String uid) {
        return ProductManager.isEmberHub(MyApplication.getInstance(), uid);
    }

    @Override
    public void deleteRemoteBind(final Context context, String uid, final List<String> remoteBindIds) {
        mViewImpl.showLoading();
        final String userName = UserCache.getCurrentUserName(context);
        if (isEmber(uid)) {
            // The hub form deletes only the first id in remoteBindIds. The list must not be empty,
            // or get(0) throws.
            DeviceApi.deleteRemoteBind(uid, remoteBindIds.get(0), new BaseResultListener.DataListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onResultReturn(BaseEvent event, Object data) {
                    if (null == mViewImpl) {
                        return;
                    }
                    mViewImpl.hideLoading();
                    // Result 26 is treated the same as 0: the local row is removed and success is
                    // shown.
                    if (event.getResult() == 0 || event.getResult() == 26) {
                        RemoteBindDao remoteBindDao = new RemoteBindDao();
                        remoteBindDao.delRemoteBind(remoteBindIds.get(0));
                        mViewImpl.showEmptyToast("解绑成功", CustomerToast.ToastType.Success);
                        mViewImpl.onSuccess();
                    } else {
                        mViewImpl.showErrorCode(event.getResult());
                    }
                }
            });
        } else {
            // The whole id list is sent to the server, but only the first id is then removed from
            // RemoteBindDao.
            DeviceApi.deleteRemoteBind(userName, uid, remoteBindIds, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    if (null == mViewImpl) {
                        return;
                    }
                    mViewImpl.hideLoading();
                    if (event.getResult() == 0) {
                        RemoteBindDao remoteBindDao = new RemoteBindDao();
                        remoteBindDao.delRemoteBind(remoteBindIds.get(0));
                        mViewImpl.showEmptyToast("解绑成功", CustomerToast.ToastType.Success);
                        mViewImpl.onSuccess();
                    } else {
                        mViewImpl.showErrorCode(event.getResult());
                    }

                }
            });
        }
    }

    /**
     * Turns a binding into the property the editing screen shows, and returns null for a null
     * binding.
     */
    @Override
    public SceneTaskProperty getDefaultSceneTaskProperty(Context context, RemoteBind remoteBind) {
        if (remoteBind == null) {
            return null;
        }
        SceneTaskProperty sceneTaskProperty = new SceneTaskProperty();
        EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(remoteBind);
        // The binding's command becomes the order.
        sceneTaskProperty.setOrder(remoteBind.getCommand());
        sceneTaskProperty.setTaskType(actionTaskType);
        // The value fields shift down by one: value1 becomes value, value2 becomes value1, value3
        // becomes value2 and value4 becomes value3. For example, stored values 1, 2, 3 and 4 give
        // 1, 2, 3 and 4 in value, value1, value2 and value3.
        sceneTaskProperty.setValue(remoteBind.getValue1());
        sceneTaskProperty.setValue1(remoteBind.getValue2());
        sceneTaskProperty.setValue2(remoteBind.getValue3());
        sceneTaskProperty.setValue3(remoteBind.getValue4());
        switch (actionTaskType) {
            case scene:
                Scene scene = new SceneDao().selScene(remoteBind.getBindedDeviceId());
                // The scene may have been deleted locally, in which case no name is set.
                if (scene != null) {
                    sceneTaskProperty.setDisplayName(scene.getSceneName());
                }
                break;
            case device:
                // For a device binding, DeviceTool builds the display name from the binding.
                sceneTaskProperty.setDisplayName(DeviceTool.getActionName(context, remoteBind));
                break;
            case security:
                // For a security binding, value1 (already copied from value2 above) is overwritten
                // with -1. The caller's binding gets device type 3 before DeviceTool names it, so
                // the caller's object is changed.
                sceneTaskProperty.setValue1(-1);
                remoteBind.setDeviceType(3);
                sceneTaskProperty.setDisplayName(DeviceTool.getActionName(context, remoteBind));
                break;
        }
        return sceneTaskProperty;
    }

    @Override
    public void getInitRemoteBind(Device bindedDevice, int keyIndex, Device targetDevice) {
        RemoteBind remoteBind = new RemoteBind();
        // Defaults from BindTool's action for the bound device are copied in first. The key fields
        // set below are applied after them.
        Action action = BindTool.getDefaultAction(bindedDevice);
        Action.setData(remoteBind, action);
        remoteBind.setUid(targetDevice.getUid());
        remoteBind.setDeviceId(targetDevice.getDeviceId());
        remoteBind.setKeyNo(keyIndex);
        remoteBind.setKeyAction(0);
        remoteBind.setDeviceType(BINDDEVICETYPE_DEVICE);
        remoteBind.setBindedDeviceId(bindedDevice.getDeviceId());
        setRemoteBind(remoteBind);
    }

    @Override
    public void getInitRemoteBind(Scene bindedScene, int keyIndex, Device targetDevice) {
        RemoteBind remoteBind = new RemoteBind();
        remoteBind.setUid(targetDevice.getUid());
        remoteBind.setDeviceId(targetDevice.getDeviceId());
        remoteBind.setKeyNo(keyIndex);
        remoteBind.setKeyAction(0);
        // Scene bindings store the scene number in bindedDeviceId and use the fixed command "scene
        // control".
        remoteBind.setDeviceType(BINDDEVICETYPE_SCENE);
        remoteBind.setBindedDeviceId(bindedScene.getSceneNo());
        String command = "scene control";
        remoteBind.setCommand(command);
        setRemoteBind(remoteBind);
    }

    @Override
    public void getInitRemoteBind(Action bindedAction, int keyIndex, Device targetDevice) {
        // This overload sets no device type and copies only the action's device id and command.
        RemoteBind remoteBind = new RemoteBind();
        remoteBind.setUid(targetDevice.getUid());
        remoteBind.setDeviceId(targetDevice.getDeviceId());
        remoteBind.setKeyAction(0);
        remoteBind.setKeyNo(keyIndex);
        remoteBind.setBindedDeviceId(bindedAction.getDeviceId());
        remoteBind.setCommand(bindedAction.getCommand());
        setRemoteBind(remoteBind);
    }

    @Override
    public RemoteBind initData(Device device, int keyIndex) {
        RemoteBindDao remoteBindDao = new RemoteBindDao();
        // Looks up the saved binding for this device and key, with key action 0, matching the
        // keyAction every init method sets.
        return remoteBindDao.selRemoteBind(device.getDeviceId(), keyIndex, 0);
    }
}
