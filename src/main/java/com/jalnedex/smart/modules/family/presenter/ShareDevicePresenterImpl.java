/*
 * Presenter for the device-sharing screen. It keeps the view it was built with and creates its own
 * HomeModel, while both list requests, gerDeviceList and getRoomList, return without doing
 * anything.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.modules.family.contract.ShareDeviceContract;

/**
 * 分享设备 p实现类
 */
public class ShareDevicePresenterImpl extends SingleBasePresenter implements ShareDeviceContract.Presenter {

    private HomeModel mHomeModel;
    private ShareDeviceContract.ShareDeviceImpl mViewImpl;


    /**
     * The view is stored as given, with no null check.
     */
    public ShareDevicePresenterImpl(ShareDeviceContract.ShareDeviceImpl viewImpl) {
        this.mViewImpl = viewImpl;
        mHomeModel = new HomeModel();
    }


    @Override
    public void gerDeviceList(String familyId) {


    }

    @Override
    public void getRoomList(String homeId) {

    }


}
