/*
 * Starts Modbus configuration on a device with a fixed Profile and races the device's reply
 * against a 30-second CountDownTimer. A reply with request type 1 cancels the timer. On error code
 * 0 it reports configSuccess on the main thread after a 3-second delay, and otherwise it reports
 * configFail. If the timer finishes first, the view gets configTimeOut. stopConfigModBus sends the
 * close request and cancels the timer.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.os.CountDownTimer;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Profile;
import com.zenlavex.homemate.model.ModBusConfigRequest;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.detail.ModBusConfigFragment;
import com.jalnedex.smart.modules.utils.ThreadUtil;

public class ModBusConfigPresenterImpl extends SingleBasePresenter<ModBusConfigFragment> implements DeviceContract.ModBusConfigPresenter {

    private static final int WHAT_CONFIG_COUNT_DOWN = 1000;
    /**
     * 30000 ms gives a 30-second window, counted in 1000 ms ticks whose onTick does nothing.
     */
    private static final int CONFIG_COUNT_DOWN_TIME = 30000;

    /**
     * The callback reads countDownTimer only when a reply arrives, and by then both field
     * initialisers have run.
     */
    private ModBusConfigRequest modBusConfigRequest = new ModBusConfigRequest() {
        @Override
        public void modBusConfigResult(int errorCode, int requestType) {
            super.modBusConfigResult(errorCode, requestType);
            // Only replies with request type 1 stop the timer or reach the view. Replies of any
            // other type are passed to the base handler and then ignored.
            if (requestType == 1) {
                countDownTimer.cancel();
                if (errorCode == 0) {
                    // Success is reported 3000 ms later on the main thread, and mView is checked
                    // again when the delay ends.
                    ThreadUtil.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.configSuccess();
                            }
                        }
                    }, 3000);
                } else {
                    if (mView != null) {
                        mView.configFail(errorCode);
                    }
                }
            }
        }
    };

    private CountDownTimer countDownTimer = new CountDownTimer(CONFIG_COUNT_DOWN_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (mView != null) {
                mView.configTimeOut();
            }
        }
    };


    @Override
    public void startConfigModBus(Device device) {
        // The product id, config URL and MD5 are fixed here and are not read from the device.
        Profile profile = new Profile();
        profile.setProductId("REE.TempCtrl.CAN-BMS");
        profile.setConfigUrl("http://download.zenlavex.com/Host/Modbus/config_files/GREE.TempCtrl.V1.json");
        profile.setConfigMd5("ffffffffffffffffffffffffffffffff");
        modBusConfigRequest.sendOpenModBusConfig(
                device.getUid(),
                device.getDeviceId(),
                profile);
        // The timeout starts only after the open request has been sent.
        countDownTimer.start();
    }

    @Override
    public void stopConfigModBus(Device device) {
        modBusConfigRequest.sendCloseModBusConfig(device.getUid(), device.getDeviceId());
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onDestroy() {

    }
}
