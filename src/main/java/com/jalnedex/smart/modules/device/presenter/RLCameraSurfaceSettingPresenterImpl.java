/*
 * Backs the camera picture settings: turning on the mirror, setting the light mode and reading the
 * light status. Each call sends the access token from JalnedexManager through DeviceModel. The
 * presenter keeps its own view and model, set in the constructor, instead of the inherited mView.
 * onDestroy clears both, and the callbacks check view for null. None of the methods should be
 * called after onDestroy, because deviceModel and view are then null.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.symevel.business.http.OnHttpResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.detail.CameraDeviceInfo;
import com.jalnedex.smart.modules.device.setting.RLCameraSurfaceSettingFragment;

public class RLCameraSurfaceSettingPresenterImpl extends SingleBasePresenter<RLCameraSurfaceSettingFragment> implements RLDeviceContract.CameraSurfaceSettingPresenter {
    /**
     * This is the view every method and callback here uses. onDestroy sets it to null.
     */
    private RLCameraSurfaceSettingFragment view;
    private DeviceModel deviceModel;
    public RLCameraSurfaceSettingPresenterImpl(RLCameraSurfaceSettingFragment view) {
        deviceModel=new DeviceModel();
        this.view=view;
    }

    @Override
    public void onDestroy() {
        deviceModel = null;
        view = null;
    }

    @Override
    public void setSurfaceMirror(String deviceSerial) {
        view.showDialog();
        // The third argument is always the literal 1 here, so this method can only send that one
        // mirror setting.
        deviceModel.setCameraSurfaceMirror(JalnedexManager.getInstance().getAccessToken(), deviceSerial, 1, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String result, String msg) {
                if(view!=null){
                    view.hideDialog();
                    if(code==200){
                        view.showEmptyToast(view.getString(R.string.settingSuccess));
                    }else {
                        view.showError(code,msg);
                    }
                }
            }
        });
    }

    @Override
    public void setCameraLight(String deviceSerial, int lightMode) {
        // No dialog is shown and success is silent. Only a non-200 code reaches the view.
        deviceModel.setCameraLight(JalnedexManager.getInstance().getAccessToken(), deviceSerial, lightMode, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String result, String msg) {
                if(view!=null){
                    if(code!=200){
                        view.showError(code,msg);
                    }
                }
            }
        });
    }

    @Override
    public void getCameraLightStatus(String deviceSerial) {
        // The dialog is hidden in the callback whatever the code, as long as the view is still
        // there.
        view.showDialog();
        deviceModel.getCameraLightStatus(JalnedexManager.getInstance().getAccessToken(), deviceSerial, new OnHttpResultCallBack<CameraDeviceInfo> (){
            @Override
            public void onResult(int code, CameraDeviceInfo result, String msg) {
                if(view!=null){
                    view.hideDialog();
                    if(code==200){
                        view.getCameraLightStatus(result);
                    }else {
                        view.showError(code,msg);
                    }
                }
            }
        });
    }

}
