/*
 * Backs the camera SD card settings screen. Formatting and storage queries call EZOpenSDK on a
 * child thread, and the record-mode read and write go through DeviceModel HTTP callbacks. Every
 * method reports to mView, which is inherited from SingleBasePresenter. A format waits two seconds
 * after the SDK call, posts an UpdateSDState UpdateDataEvent on the EventBus, and then passes the
 * result to the view. Storage query errors are sent to the main thread through storageFail before
 * they are shown.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.symevel.business.http.OnHttpResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.detail.CameraDeviceInfo;
import com.jalnedex.smart.modules.device.setting.RLCameraSDSettingFragment;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToast;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RLCameraSDSettingPresenterImpl extends SingleBasePresenter<RLCameraSDSettingFragment> implements RLDeviceContract.CameraSDSettingPresenter {
    @Override
    public void format(final String deviceSerial, final int partitionIndex) {
        // Loading is shown here but never hidden in this method, so formatResult is the only
        // signal the view gets, whether the format succeeds or fails.
        mView.showLoading();
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //格式化SD卡
                    boolean isSuccess = EZOpenSDK.getInstance().formatStorage(deviceSerial, partitionIndex);
                    // The 2000 ms pause sits between formatStorage returning and both the event
                    // and the view callback. Anyone reacting to UpdateSDState therefore hears
                    // about it at least two seconds after the SDK call.
                    Thread.sleep(2000);

                    UpdateDataEvent event = new UpdateDataEvent();
                    event.setType(UpdateDataEvent.UpdateType.UpdateSDState);
                    EventBus.getDefault().post(event);
                    mView.formatResult(isSuccess);
                } catch (BaseException | InterruptedException e) {
                    e.printStackTrace();
                    mView.formatResult(false);
                }
            }
        });
    }

    @Override
    public void getRecordMode(String deviceSerial, String deviceId) {
        mView.showLoading();
        DeviceModel deviceModel=new  DeviceModel();
        deviceModel.getCameraRecordMode(deviceSerial, deviceId, new OnHttpResultCallBack<CameraDeviceInfo>() {
            @Override
            public void onResult(int code, CameraDeviceInfo result, String msg) {
                // The callback can arrive after the view is gone, so nothing is touched unless
                // mView is still set.
                if(mView!=null){
                    mView.hideLoading();
                    if (code == 200) {
                        // Only HTTP code 200 counts as success. Any other code passes both code
                        // and msg to showError.
                        mView.getRecordMode(result);
                    } else {
                        mView.showError(code,msg);
                    }
                }
            }
        });
    }

    @Override
    public void setRecord(String deviceSerial, String deviceId, int enable) {
        mView.showLoading();
        DeviceModel deviceModel=new  DeviceModel();
        deviceModel.setCameraMode(deviceSerial, deviceId, enable, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String result, String msg) {
                if(mView!=null){
                    mView.hideLoading();
                    if (code == 200) {
                        // The view is told the enable value that was requested, not a value read
                        // from the response, which is ignored.
                        mView.setRecordModeSuccess(enable);
                    } else {
                        mView.showError(code,msg);
                    }
                }
            }
        });
    }
    @Override
    public void queryStorage(final String deviceSerial) {
        // No loading indicator is shown for this query. The view callbacks below run on the child
        // thread, not the main thread.
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<EZStorageStatus> storageStatus= EZOpenSDK.getInstance().getStorageStatus(deviceSerial);
                    // Only a list with exactly one entry is passed on. A null list, an empty list
                    // or one with several partitions (say two) all give the view null.
                    if(storageStatus!=null&&storageStatus.size() ==1){
                        if(mView!=null){
                            mView.getStorageStatus(storageStatus.get(0));
                        }
                    }else{
                        if(mView!=null){
                            mView.getStorageStatus(null);
                        }
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    // The SDK error description is passed to storageFail, which moves the toast
                    // onto the main thread.
                    storageFail(e.getErrorInfo().description);
                }
            }
        });

    }

    @Override
    public void storageFail(final String error) {
        // Callers such as queryStorage's catch block run on a child thread, so the toast is posted
        // to the main thread here.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(mView!=null){
                    mView.showEmptyToast(error, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    /**
     * The presenter holds no fields of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
