/*
 * Declares a presenter that adds, deletes and edits a Timing for a Device, and a view whose single
 * onSuccess callback takes no arguments.
 */
package com.jalnedex.smart.modules.device.contract;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Timing;
import com.jalnedex.smart.base.BaseView;

public interface DeviceTimingContract {

    interface DeviceTimingPresenter {

        void addTiming(Device device, Timing timing);

        void deleteTiming(Device device, Timing timing);

        void editTiming(Device device, Timing timing);

    }


    interface DeviceTimingView extends BaseView {

        void onSuccess();

    }
}
