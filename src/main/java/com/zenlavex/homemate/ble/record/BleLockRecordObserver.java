/*
 * Delays a cloud status-record query for a BLE lock by one second after an operation on it, and
 * notifies registered listeners when new records come back. Calls are posted to a main-looper
 * Handler with a per-device message code, so repeated checks within the delay do not stack.
 * handleMessage clears the device's code, sends a StatusRecordRequest and keeps it in mRequests
 * until it answers. A non-empty answer posts view events and calls every listener. Removing the
 * last listener cancels open requests.
 */
package com.zenlavex.homemate.ble.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.StatusRecordRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 蓝牙门锁状态观察者, 其作用:
 * 当操作完成蓝牙门锁, 如开锁, 上锁等行为, 需要延迟一段时间获取云端状态, 以刷新状态
 */

public class BleLockRecordObserver implements Handler.Callback {
    private static BleLockRecordObserver sBleLockStatusObserver;
    /**
     * 延迟检查蓝锁状态的时间
     */
    private static final int DELAY_CHECK_BLELOCK_STATUS_TIME = 1000;//毫秒

    private Set<OnBleLockRecordUpdateListener> mOnBleLockRecordUpdateListeners = new
            HashSet<OnBleLockRecordUpdateListener>();
    /**
     * <Deviceid, msgWhat>
     */
    private Map<String, Integer> mDeviceWhats = new HashMap<String, Integer>();
    /**
     * Each new scheduled check uses a fresh message code, taken by incrementing this counter.
     */
    private volatile int mMsgWhat = 1;
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);
    private List<BaseRequest> mRequests = new ArrayList<BaseRequest>();

    public static BleLockRecordObserver getInstance() {
        if (sBleLockStatusObserver == null) {
            sBleLockStatusObserver = new BleLockRecordObserver();
        }
        return sBleLockStatusObserver;
    }

    private void callback(Device device) {
        for (OnBleLockRecordUpdateListener listener : mOnBleLockRecordUpdateListeners) {
            listener.onBleLockRecordUpdate(device);
        }
    }

    public void addBleLockRecordUpdateListener(OnBleLockRecordUpdateListener bleLockRecordUpdateListener) {
        if (bleLockRecordUpdateListener != null) {
            mOnBleLockRecordUpdateListeners.add(bleLockRecordUpdateListener);
        }
    }

    private void delayNoticeCheckBleLockStatus(String familyId, Device device, int msgWhat) {
        // The device travels as msg.obj and the family id in the message bundle, read back in
        // handleMessage.
        Message msg = mHandler.obtainMessage(msgWhat);
        msg.obj = device;
        Bundle bundle = msg.getData();
        bundle.putString("familyId", familyId);
        msg.setData(bundle);
        mHandler.sendMessageDelayed(msg, DELAY_CHECK_BLELOCK_STATUS_TIME);
    }


    /**
     * 检查蓝牙门锁状态更新
     *
     * @param familyId
     * @param device
     */
    public void checkBleLockStatusChange(String familyId, Device device) {
        synchronized (BleLockRecordObserver.class) {
            // A device with an entry already has a check scheduled; a new message is only sent
            // when no message with its stored code is still queued.
            if (mDeviceWhats.containsKey(device.getDeviceId())) {
                int msgWhat = mDeviceWhats.get(device.getDeviceId());
                if (!mHandler.hasMessages(msgWhat)) {
                    mMsgWhat++;
                    delayNoticeCheckBleLockStatus(familyId, device, mMsgWhat);
                } else {
                    MyLogger.kLog().i("have check status action,do nothing.");
                }
            } else {
                // Example: the first check for a device moves mMsgWhat from 1 to 2, stores device
                // to 2 and posts code 2 for 1000 ms; a second call within that second finds code 2
                // queued and only logs.
                mMsgWhat++;
                mDeviceWhats.put(device.getDeviceId(), mMsgWhat);
                delayNoticeCheckBleLockStatus(familyId, device, mMsgWhat);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object obj = msg.obj;
        if (obj != null && obj instanceof Device) {
            final Device device = (Device) obj;
            synchronized (BleLockRecordObserver.class) {
                // Clearing the entry lets the next checkBleLockStatusChange for this device
                // schedule a new delayed query.
                mDeviceWhats.remove(device.getDeviceId());
            }
            Bundle bundle = msg.getData();
            String familyId = bundle.getString("familyId");
            StatusRecordRequest request = new StatusRecordRequest(ViHomeApplication.getContext()) {
                @Override
                public void onStatusRecordRequestResult(int result, List<StatusRecord> statusRecords, int status) {
                    // The request drops itself from mRequests when it answers, so only requests
                    // still waiting stay there.
                    mRequests.remove(this);
                    MyLogger.kLog().d("mRequests:" + mRequests + ",this:" + this);
                    // Listeners and view events fire only for result 0 with at least one record.
                    if (result == 0 && CollectionUtils.isNotEmpty(statusRecords)) {
                        ViewEvent.postViewEvent("device");
                        EventBus.getDefault().post(new ViewEvent(FamilyManager.getCurrentFamilyId(), 6, "messageLast", 0));
                        BleLockRecordObserver.this.callback(device);
                    }
                }
            };
            request.requestLatestRecords(UserCache.getCurrentUserName(ViHomeApplication.getContext()), familyId, device);
            mRequests.add(request);
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    public void removeBleLockRecordUpdateListener(OnBleLockRecordUpdateListener listener) {
        if (listener != null) {
            mOnBleLockRecordUpdateListeners.remove(listener);
        }
        // Open requests are stopped and forgotten only when no listener remains; with any listener
        // left they keep running.
        if (CollectionUtils.isEmpty(mOnBleLockRecordUpdateListeners) && CollectionUtils.isNotEmpty(mRequests)) {
            for (BaseRequest request : mRequests) {
                request.stopProcessResult();
            }
            mRequests.clear();
        }
    }

    public interface OnBleLockRecordUpdateListener {
        void onBleLockRecordUpdate(Device device);
    }
}
