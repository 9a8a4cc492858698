/*
 * Sends create, modify and delete timing requests through TimerApi for the cached current user and
 * a device's uid. Each method shows loading before the request. Its callback hides loading, then
 * either shows a success toast and calls onSuccess, or passes the event's result code to
 * showErrorCode. All three callbacks use the view held in mView and check it for null before
 * touching it.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.zenlavex.homemate.api.TimerApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceTimingContract;
import com.jalnedex.smart.modules.device.detail.AddTimeTaskFragment;
import com.jalnedex.smart.widgets.CustomerToast;

public class DeviceTimingPresenterImpl extends SingleBasePresenter<AddTimeTaskFragment> implements DeviceTimingContract.DeviceTimingPresenter {


    /**
     * Assigned only in the constructor. Every request method and every result callback reads it.
     */
    private AddTimeTaskFragment mView;

    public DeviceTimingPresenterImpl(AddTimeTaskFragment mView) {
        this.mView = mView;
    }

    /**
     * 创建设备定时
     *
     * @param device 设备
     * @param timing 定时信息
     */
    @Override
    public void addTiming(Device device, Timing timing) {
        // Loading is shown before the request goes out. Only the callback hides it, and the
        // callback does so on both success and failure.
        mView.showLoading();
        // Uses the DataListener variant, whose callback also receives a data object that is
        // ignored here. The user name is looked up from UserCache with the view's context.
        TimerApi.createTimingTask(UserCache.getCurrentUserName(mView.getContext()), device.getUid(), timing, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object data) {
                // Without a view there is nothing to update, so the result is dropped, and loading
                // and toasts are skipped.
                if (mView == null) return;
                mView.hideLoading();
                if (event.isSuccess()) {
                    mView.showEmptyToast(mView.getString(R.string.addSuccess), CustomerToast.ToastType.Success);
                    mView.onSuccess();
                } else {
                    // On failure the view gets the event's result code instead of a message
                    // string.
                    mView.showErrorCode(event.getResult());
                }
            }
        });
    }

    /**
     * 编辑设备定时
     *
     * @param device 设备
     * @param timing 定时信息
     */
    @Override
    public void editTiming(Device device, Timing timing) {
        mView.showLoading();
        // Modify uses the plain BaseResultListener, because only the success flag and result code
        // are needed.
        TimerApi.modifyTimingTask(UserCache.getCurrentUserName(mView.getContext()), device.getUid(), timing, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView == null) return;
                mView.hideLoading();
                if (event.isSuccess()) {
                    mView.showEmptyToast(mView.getString(R.string.modifySuccess), CustomerToast.ToastType.Success);
                    mView.onSuccess();
                } else {
                    mView.showErrorCode(event.getResult());
                }
            }
        });
    }

    /**
     * 删除设备定时
     *
     * @param device 设备
     * @param timing 定时信息
     */
    @Override
    public void deleteTiming(Device device, Timing timing) {
        mView.showLoading();
        // Delete sends the whole Timing object together with the device uid, the same as create
        // and modify.
        TimerApi.deleteTimingTask(UserCache.getCurrentUserName(mView.getContext()), device.getUid(), timing, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView == null) return;
                mView.hideLoading();
                if (event.isSuccess()) {
                    mView.showEmptyToast(mView.getString(R.string.deleteSuccess), CustomerToast.ToastType.Success);
                    mView.onSuccess();
                } else {
                    mView.showErrorCode(event.getResult());
                }
            }
        });
    }
}
