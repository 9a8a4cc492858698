/*
 * Switches a set of HVAC devices into one of four preset modes and reports one combined result.
 * modeControl looks the devices up on a worker thread: the first type-142 device for the uid, the
 * first type-141 device in the current family, and a type-144 device sharing the first device's
 * ext addr. It then builds one command per device and hands the list to the main-looper handler,
 * which sends the commands 100 ms apart. Replies and a 30 s timeout are tracked in
 * mDeviceControlResultMap, and the outcome goes to onHVACModeControlResult, which callers
 * override.
 */
package com.zenlavex.homemate.model.device.hvac;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.model.control.CtrlCmdHelper;
import com.zenlavex.homemate.model.control.CtrlCmdParam;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HVACModeControl implements Handler.Callback {

    /**
     * WHAT_TIMEOUT is the only message this class handles; TIMEOUT is 30 000 ms from the start of
     * a round.
     */
    private static final int WHAT_TIMEOUT = 1;
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Per-device states in the result map; READY means a command is sent or scheduled but has no
     * reply yet.
     */
    private static final int CTRL_RESULT_READY = 0;
    private static final int CTRL_RESULT_SUCCESS = 1;
    private static final int CTRL_RESULT_FAIL = 2;


    /**
     * Keyed by device id, so a duplicate id keeps one entry. An empty map means no round is
     * running, and the result callback then drops replies.
     */
    private Map<String, Integer> mDeviceControlResultMap = new HashMap<>();
    private ControlDevice mControlDevice;
    /**
     * Bound to the main looper, so the timeout, the staggered sends and doControl all run on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    public HVACModeControl() {
        mControlDevice = new ControlDevice(ViHomeApplication.getContext()) {
            @Override
            public void onControlDeviceResult(String uid, String deviceId, int result) {
                // A single success ends the whole round at once. It releases and reports 0 without
                // waiting for the other devices. Replies arriving after the round ended are ignored.
                if (result == 0) {
                    // The map is empty once the round was released by a timeout, an earlier
                    // success or release(), so this late success is dropped.
                    if (mDeviceControlResultMap.isEmpty()) {
                        return;
                    }
                    HVACModeControl.this.release();
                    onHVACModeControlResult(result);
                } else {
                    if (mDeviceControlResultMap.isEmpty()) {
                        return;
                    }
                    mDeviceControlResultMap.put(deviceId, result == 0 ? CTRL_RESULT_SUCCESS : CTRL_RESULT_FAIL);
                    // The round ends only when no entry is still READY. The code reported is this
                    // last failing device's own code; if the first device fails and then the
                    // second, the second device's code is passed on.
                    if (isCtrlFinish()) {
                        HVACModeControl.this.release();
                        onHVACModeControlResult(result);
                    } else {
                        MyLogger.kLog().d("未控制完成，等待其他控制请求结果" + mDeviceControlResultMap);
                    }
                }
            }
        };
    }

    /**
     * Returns true when no entry holds READY, and also for an empty map.
     */
    private boolean isCtrlFinish() {
        for (Map.Entry<String, Integer> entry : mDeviceControlResultMap.entrySet()) {
            Integer result = entry.getValue();
            if (result != null && result == CTRL_RESULT_READY) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Fires only if no release() happened within 30 s of doControl. It releases first, so
        // later replies are ignored, then reports 10322.
        if (message.what == WHAT_TIMEOUT) {
            MyLogger.kLog().w("Time out!!");
            release();
            onHVACModeControlResult(10322);
        }
        // Returning false lets the Handler's own handleMessage run as well; the shown code does
        // not override it.
        return false;
    }


    /**
     * Returns early with no result callback when no type-142 device exists for the uid, so a
     * caller waiting on onHVACModeControlResult gets nothing.
     */
    public void modeControl(final String uid, final int mode) {
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                List<Device> acList = DeviceDao.getInstance().getDeviceByDeviceType(uid, 142);
                if (CollectionUtils.isEmpty(acList)) {
                    MyLogger.kLog().w("Not found hvac ac");
                    return;
                }
                Device acDevice = acList.get(0);
                // Looked up by current family, not by uid; only the first match is used, and a
                // missing one is allowed.
                List<Device> freshAirList = DeviceDao.getInstance().getDevicesByFamilyIdWidthType(FamilyManager.getCurrentFamilyId(), 141);
                Device freshAirDevice = null;
                if (CollectionUtils.isNotEmpty(freshAirList)) {
                    freshAirDevice = freshAirList.get(0);
                }
                // Tied to the device found above through its ext addr; it may be null.
                Device autoDevice = DeviceDao.getInstance().getDeviceByExtAddrAndDeviceType(acDevice.getExtAddr(), 144);
                final List<CtrlCmdParam> cmdParamList = getCmdList(acDevice, freshAirDevice, autoDevice, mode);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doControl(cmdParamList);
                    }
                });
            }
        });
    }

    private void doControl(List<CtrlCmdParam> cmdParamList) {
        // Removing the old timeout first restarts the 30 s window when a new round begins before
        // the last one finished.
        mHandler.removeMessages(WHAT_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT);

        // Every entry is set to READY before any command is sent, so the first reply already finds
        // all devices pending.
        mDeviceControlResultMap.clear();
        for (CtrlCmdParam ctrlCmdParam : cmdParamList) {
            mDeviceControlResultMap.put(ctrlCmdParam.getDeviceId(), CTRL_RESULT_READY);
        }

        // Commands go out at 0, 100 and 200 ms in list order, so the AC command is always sent
        // first.
        long delay = 0L;
        for (final CtrlCmdParam ctrlCmdParam : cmdParamList) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mControlDevice.startControlDevice(ctrlCmdParam);
                }
            }, delay);
            delay += 100L;
        }
    }

    /**
     * Modes 0, 1 and 2 send the same AC and automatic commands and differ only in the fresh-air
     * value (3, 1 and 2). Mode 3 sends "off" with first value 1 to each device found.
     */
    private List<CtrlCmdParam> getCmdList(Device acDevice, Device freshAirDevice, Device autoDevice, int mode) {
        CtrlCmdParam acCommand = null;
        CtrlCmdParam freshAirCommand = null;
        CtrlCmdParam autoCommand = null;

        if (mode == 0) {
            acCommand = CtrlCmdHelper.commCtrlCmdParam(acDevice.getUid(), acDevice.getDeviceId(), "mode setting", 0, 0, 0, 2);
            if (freshAirDevice != null) {
                freshAirCommand = CtrlCmdHelper.commCtrlCmdParam(freshAirDevice.getUid(), freshAirDevice.getDeviceId(), "fresh air mode setting", 0, 3, 0, 0);
            }
            if (autoDevice != null) {
                autoCommand = CtrlCmdHelper.commCtrlCmdParam(autoDevice.getUid(), autoDevice.getDeviceId(), "automatic", 0, 0, 0, 0);
            }
        } else if (mode == 1) {
            acCommand = CtrlCmdHelper.commCtrlCmdParam(acDevice.getUid(), acDevice.getDeviceId(), "mode setting", 0, 0, 0, 2);
            if (freshAirDevice != null) {
                freshAirCommand = CtrlCmdHelper.commCtrlCmdParam(freshAirDevice.getUid(), freshAirDevice.getDeviceId(), "fresh air mode setting", 0, 1, 0, 0);
            }
            if (autoDevice != null) {
                autoCommand = CtrlCmdHelper.commCtrlCmdParam(autoDevice.getUid(), autoDevice.getDeviceId(), "automatic", 0, 0, 0, 0);
            }
        } else if (mode == 2) {
            acCommand = CtrlCmdHelper.commCtrlCmdParam(acDevice.getUid(), acDevice.getDeviceId(), "mode setting", 0, 0, 0, 2);
            if (freshAirDevice != null) {
                freshAirCommand = CtrlCmdHelper.commCtrlCmdParam(freshAirDevice.getUid(), freshAirDevice.getDeviceId(), "fresh air mode setting", 0, 2, 0, 0);
            }
            if (autoDevice != null) {
                autoCommand = CtrlCmdHelper.commCtrlCmdParam(autoDevice.getUid(), autoDevice.getDeviceId(), "automatic", 0, 0, 0, 0);
            }
        } else if (mode == 3) {
            acCommand = CtrlCmdHelper.commCtrlCmdParam(acDevice.getUid(), acDevice.getDeviceId(), "off", 1, 0, 0, 0);
            if (freshAirDevice != null) {
                freshAirCommand = CtrlCmdHelper.commCtrlCmdParam(freshAirDevice.getUid(), freshAirDevice.getDeviceId(), "off", 1, 0, 0, 0);
            }
            if (autoDevice != null) {
                autoCommand = CtrlCmdHelper.commCtrlCmdParam(autoDevice.getUid(), autoDevice.getDeviceId(), "off", 1, 0, 0, 0);
            }
        }

        List<CtrlCmdParam> cmdList = new ArrayList<>();
        // The AC command gets authority 0 and the others 1. Optional devices are added only if
        // found, so the list holds one to three commands.
        acCommand.setCtrlAuthority(0);
        cmdList.add(acCommand);// 第一个为AC
        if (freshAirCommand != null) {
            cmdList.add(freshAirCommand);
            freshAirCommand.setCtrlAuthority(1);
        }
        if (autoCommand != null) {
            cmdList.add(autoCommand);
            autoCommand.setCtrlAuthority(1);
        }

        return cmdList;
    }

    /**
     * Stops pending requests and clears the map so that later replies are dropped. It also removes
     * the timeout and any staggered sends not yet run.
     */
    public void release() {
        BaseRequest.stopRequests(mControlDevice);
        mDeviceControlResultMap.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Empty hook. It receives 0 on the first success, the last device's code when all devices
     * failed, and 10322 on timeout.
     */
    public void onHVACModeControlResult(int result) {

    }
}
