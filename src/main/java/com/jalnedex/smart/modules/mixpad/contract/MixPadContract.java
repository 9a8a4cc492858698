/*
 * Pairs a settings presenter, which unbinds a MixPad and toggles nearby wake-up and continuous
 * dialog, with a view that is told of each success and the value applied.
 */
package com.jalnedex.smart.modules.mixpad.contract;

import com.zenlavex.homemate.bo.Device;

public interface MixPadContract {
    interface MixPadSettingPresenter {
        void unbindDevice(String deviceId);

        void setWakeupNearbySetting(Device device, boolean nearbySetting);

        void setContinuousDialog(Device device, boolean enabled);
    }

    interface MixPadSettingView {
        void unbindSuccess();

        void setNearbySuccess(boolean nearbySetting);

        void setContinueSuccess(boolean enabled);
    }
}
