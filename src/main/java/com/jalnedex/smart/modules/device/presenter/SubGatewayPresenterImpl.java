/*
 * Presenter for the gateway device tab. It is bound to a TabGateWayDeviceFragment through the base
 * class and holds a DeviceModel that is dropped when the presenter is destroyed.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.detail.TabGateWayDeviceFragment;

public class SubGatewayPresenterImpl extends BasePresenter<TabGateWayDeviceFragment> implements DeviceContract.SubDevicePresenter {
    private DeviceModel mDeviceModel = new DeviceModel();


    public SubGatewayPresenterImpl(TabGateWayDeviceFragment view) {
        super(view);
    }

    @Override
    public void getSubDeviceList(String gatewayId) {

    }

    @Override
    public void onDestroy() {
        // Releases the model reference so nothing is held after teardown.
        mDeviceModel = null;
    }
}
