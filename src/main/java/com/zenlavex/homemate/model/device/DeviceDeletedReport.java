package com.zenlavex.homemate.model.device;

import com.zenlavex.homemate.api.listener.OnDeviceDeletedListener;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <p>
 * Receives device deleted reports and notifies the registered listeners.<br/>
 * Developers can choose to listen to device removed notification to update the display interface.
 */
public class DeviceDeletedReport extends BaseAppToGatewayOrServer {

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares one listener
     * set.
     */
    private static DeviceDeletedReport ourInstance = new DeviceDeletedReport();
    /**
     * The copy-on-write set ignores duplicate adds. Iteration works on a snapshot, so a listener
     * may remove itself during onDeviceDeleted without breaking the loop.
     */
    private CopyOnWriteArraySet<OnDeviceDeletedListener> mOnDeviceDeletedListeners = new CopyOnWriteArraySet<>();

    private DeviceDeletedReport() {
    }

    public static DeviceDeletedReport getInstance() {
        return ourInstance;
    }

    /**
     * Add a device deleted listener.<br/>
     * The same listener will not be added repeatedly.
     *
     * @param onDeviceDeletedListener {@link OnDeviceDeletedListener}
     */
    public void addDeviceDeletedListener(OnDeviceDeletedListener onDeviceDeletedListener) {
        // The event registration runs on every call, even when the listener is null.
        registerEvent(this);
        if (onDeviceDeletedListener != null) {
            mOnDeviceDeletedListeners.add(onDeviceDeletedListener);
        }
    }

    /**
     * Turn off device removed reporting.<br/>
     * The CopyOnWriteArraySet that manages the listener will also be cleared.
     */
    public void stopAcceptDeviceDeletedReport() {
        // Unregistering also drops every listener. Later reports reach no one until
        // addDeviceDeletedListener registers again.
        unregisterEvent(this);
        mOnDeviceDeletedListeners.clear();
    }

    /**
     * Remove device deleted listener.
     *
     * @param deviceDeletedListener
     */
    public void removeDeviceDeletedListener(OnDeviceDeletedListener deviceDeletedListener) {
        if (deviceDeletedListener != null) {
            mOnDeviceDeletedListeners.remove(deviceDeletedListener);
        }
    }

    /**
     * Receive the device deleted report, respond to it and notify the listeners.
     */
    public final void onEventMainThread(DeviceDeletedReportEvent event) {
        //Respond to the report
        returnResult(event.getUid(), 162, event.getSerial(), 0);
        //send device removed callback.
        callback(event.getUid(), event.getDeviceId());

    }

    /**
     * Runs after the report has been answered, so the reply is already sent even if a listener
     * throws.
     */
    private void callback(String uid, String deviceId) {
        if (mOnDeviceDeletedListeners != null && !mOnDeviceDeletedListeners.isEmpty()) {
            for (OnDeviceDeletedListener onDeviceDeletedListener : mOnDeviceDeletedListeners) {
                if (onDeviceDeletedListener != null) {
                    onDeviceDeletedListener.onDeviceDeleted(deviceId, uid);
                }
            }
        }
    }
}
