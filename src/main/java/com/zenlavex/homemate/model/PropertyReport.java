/*
 * Lazily created singleton that receives property-report events and passes each one to two
 * listener sets. Older listeners get the event's fields one by one, and newer listeners get the
 * Device and its status. Events without a uid are dropped. Dispatch, registration and removal all
 * lock on the instance, so the sets are not changed from another thread while a report is being
 * delivered.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnNewPropertyReportListener;
import com.zenlavex.homemate.api.listener.OnPropertyReportListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.PropertyReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * @ClassName: PropertyReport
 * @Description: Feature Property Report. 属性上报业务处理类
 */

public class PropertyReport extends BaseAppToGatewayOrServer {
    /**
     * Volatile so the instance created in initPropertyReport is fully visible to threads that read
     * it without the lock.
     */
    private static volatile PropertyReport sPropertyReport;
    /**
     * Sets, so registering the same listener twice still notifies it only once per report.
     */
    private Set<OnPropertyReportListener> mPropertyReportListeners = new HashSet<>();
    private Set<OnNewPropertyReportListener> mNewPropertyReportListeners = new HashSet<>();


    /**
     * A null context is allowed only if mContext is already set; otherwise construction throws.
     * Event registration happens once, because the singleton is created once.
     */
    private PropertyReport(Context context) {
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        } else if (context != null) {
            mContext = context;
        }
        registerEvent(this);
    }

    public static PropertyReport getInstance(Context context) {
        return getObj(context);
    }

    private static PropertyReport getObj(Context context) {
        // Double-checked creation: the unlocked check avoids locking once the instance exists, and
        // initPropertyReport checks again under the lock.
        if (sPropertyReport == null) {
            initPropertyReport(context);
        }
        return sPropertyReport;
    }

    private static synchronized void initPropertyReport(Context context) {
        if (sPropertyReport == null) {
            sPropertyReport = new PropertyReport(context);
        }
    }

    /**
     * 属性上报事件处理，不需要检验serial，并将所有属性上报的参数返回到对应的监听器
     */
    public final void onEventMainThread(PropertyReportEvent event) {
        String uid = event.getUid();
        // Events with a null or empty uid reach neither listener set.
        if (!StringUtil.isEmpty(uid)) {
            String deviceId = event.getDeviceId();
            Device device = event.getDevice();
            synchronized (this) {
                for (OnPropertyReportListener listener : mPropertyReportListeners) {
                    if (listener != null) {
                        listener.onPropertyReport(uid,
                                deviceId, event.getDeviceType(),
                                event.getAppDeviceId(), event.getStatusType(),
                                event.getValue1(), event.getValue2(),
                                event.getValue3(),event.getValue4(), event.getAlarmType(),
                                event.getPayloadData());
                    }
                }
                for (OnNewPropertyReportListener listener : mNewPropertyReportListeners) {
                    if (listener != null) {
                        listener.onNewPropertyReport(device, event.getDeviceStatus(),
                                event.getPayloadData());
                    }
                }
            }
        }
    }


    public void registerNewPropertyReport(OnNewPropertyReportListener listener) {
        MyLogger.commLog().d("registerNewPropertyReport()-listener:" + listener);
        if (listener != null) {
            synchronized (this) {
                mNewPropertyReportListeners.add(listener);
            }
        }
    }

    /**
     * Unlike registerNewPropertyReport, this accepts null; the dispatch loop skips null entries.
     */
    public void registerPropertyReport(OnPropertyReportListener listener) {
        MyLogger.commLog().d("registerPropertyReport()-listener:" + listener);
        synchronized (this) {
            mPropertyReportListeners.add(listener);
        }
    }

    public void unregisterNewPropertyReport(OnNewPropertyReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mNewPropertyReportListeners.remove(listener);
            }
        }
    }

    public void unregisterPropertyReport(OnPropertyReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mPropertyReportListeners.remove(listener);
            }
        }
    }
}
