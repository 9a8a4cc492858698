/*
 * Declares the paired view and presenter for the public monitor list: the presenter asks for the
 * device list or a single stream path, and the view receives each result through a method of the
 * same name.
 */
package com.jalnedex.smart.modules.monitor.contract;

import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.common.bean.PublicMonitorBean;

import java.util.List;

public interface PublicMonitorContract  {

    interface View<Presenter> extends BaseContract.BaseView {

        void getLVDeviceList(List<PublicMonitorBean> list);

        void getLivePath(PublicMonitorBean publicMonitorBean);
    }

    interface Presenter<View> extends BaseContract.BasePresenter {

        void getLVDeviceList();

        void getLivePath(String iotId);
    }
}
