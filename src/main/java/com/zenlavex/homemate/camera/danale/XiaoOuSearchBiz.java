/*
 * Looks for cameras by running a Danale device search and a smart-add broadcast side by side. Each
 * result list is forwarded to the callback. searchXiaoOuDevice starts both presenters and
 * stopSearchXiaoOu stops both.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.entity.DeviceInfoEntity;
import com.danale.entity.WifiInfoEntity;
import com.danale.search.DanaleSearchDeviceResult;

import java.util.List;

public class XiaoOuSearchBiz implements DanaleSearchDeviceResult {
    /**
     * Created when the field is initialised, with this object as its result listener.
     */
    private SearchDevPresenterImpl danaleSearchDevPresenter = new SearchDevPresenterImpl(this);
    private SmartAddPresenterImpl danaleSmartAddPresenter = new SmartAddPresenterImpl();
    private OnXiaoOuSearchCallBack mOnXiaoOuSearchCallBack;

    public XiaoOuSearchBiz(Context context, OnXiaoOuSearchCallBack onXiaoOuSearchCallBack) {
        mOnXiaoOuSearchCallBack = onXiaoOuSearchCallBack;
    }
    @Override
    public void onStartSearchingDevice() {

    }

    @Override
    public void onStopSearchingDevice() {

    }

    @Override
    public void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> list) {
        // Each list is passed on unchanged and may arrive more than once during one search.
        mOnXiaoOuSearchCallBack.searchSuccess(list);
    }


    public void searchXiaoOuDevice() {
        // Smart add receives a new entity whose fields this code does not set.
        WifiInfoEntity wifiInfo = new WifiInfoEntity();
        danaleSearchDevPresenter.startSearchDevice();
        danaleSmartAddPresenter.startSmartAdd(wifiInfo);
    }

    public void stopSearchXiaoOu(){
        danaleSearchDevPresenter.stopSearchDevice();
        danaleSmartAddPresenter.stopSmartAdd();

    }

}
