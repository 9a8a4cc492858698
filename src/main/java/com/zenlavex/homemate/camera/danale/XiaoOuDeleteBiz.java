/*
 * Deletes a camera in two stages. First the Danale setting presenter removes it, using the core
 * code read from the app's metadata. If that succeeds, the device is also deleted from the current
 * user's home platform account. The callback receives deleteSuccess with the uid from the platform
 * response, or deleteFail.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.sdk.utils.MetaDataUtil;
import com.danale.setting.DanaleDeleteDeviceResult;
import com.danale.setting.DanaleSettingPresenter;
import com.danale.setting.DanaleSettingPresenterImpl;
import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

public class XiaoOuDeleteBiz implements DanaleDeleteDeviceResult {

    private Context mContext;
    private OnDeleteXiaoOuCallBack mOnDeleteXiaoOuCallBack;
    private DanaleSettingPresenter danaleSettingPresenter;

    public XiaoOuDeleteBiz(Context context, OnDeleteXiaoOuCallBack onDeleteXiaoOuCallBack) {
        mContext = context;
        mOnDeleteXiaoOuCallBack = onDeleteXiaoOuCallBack;
        danaleSettingPresenter = new DanaleSettingPresenterImpl(new DanaleSettingModelImpl());
        danaleSettingPresenter.setDanaleDeleteDeviceResult(this);
    }

    public void deleteXiaoOuDevice(String devSN) {
        // The outcome arrives through onDeviceDeleted or onDeviceDeletedFail.
        danaleSettingPresenter.deleteDevice(devSN, MetaDataUtil.getCoreCode(ViHomeApplication.getContext()));

    }

    public void onDeviceDeleted(String devSN) {
          // Runs only after the Danale deletion succeeded. The user name comes from UserCache, and
          // a success reports the uid carried in the event rather than devSN.
          DeviceApi.deleteDevice(UserCache.getCurrentUserName(mContext), devSN, new BaseResultListener() {
              @Override
              public void onResultReturn(BaseEvent baseEvent) {
                  if (baseEvent.isSuccess()){
                      mOnDeleteXiaoOuCallBack.deleteSuccess(baseEvent.getUid());
                  }else {
                      mOnDeleteXiaoOuCallBack.deleteFail();
                  }

              }
          });
    }

    public void onDeviceDeletedFail() {
        // Guards against a missing callback before reporting the Danale-side failure.
        if (mOnDeleteXiaoOuCallBack!=null){
            mOnDeleteXiaoOuCallBack.deleteFail();
        }
    }
}
