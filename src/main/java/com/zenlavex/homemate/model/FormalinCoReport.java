/*
 * Single shared instance that forwards sensor data reports and sensor event reports from the bus
 * to registered listeners. getInstance creates it on first use: an unsynchronized null check, then
 * a synchronized re-check in initPropertyReport, with the field declared volatile. The constructor
 * registers with the bus, so the instance keeps receiving events for as long as it exists. The
 * listener set is guarded by this in every method that touches it.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnFormalinCoReportListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.SensorDataReportEvent;
import com.zenlavex.homemate.event.SensorReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.HashSet;
import java.util.Set;

/**
 * 甲醛和co数据上报
 */
public class FormalinCoReport extends BaseAppToGatewayOrServer {
    private static volatile FormalinCoReport sPropertyReport;
    private Set<OnFormalinCoReportListener> mReportListeners =new HashSet<OnFormalinCoReportListener>();

    private FormalinCoReport(Context context) {
        // Throws only when no Context is given and none is inherited. After the first creation,
        // later getInstance calls ignore their context.
        if (context == null && this.mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            this.mContext = context;
        }
        registerEvent(this);
    }

    public static FormalinCoReport getInstance(Context context) {
        return FormalinCoReport.getObj(context);
    }

    private static FormalinCoReport getObj(Context context) {
        if (sPropertyReport == null) {
            initPropertyReport(context);
        }
        return sPropertyReport;
    }


    private static synchronized void initPropertyReport(Context context) {
        if (sPropertyReport == null) {
            sPropertyReport = new FormalinCoReport(context);
        }
    }

    public final void onEventMainThread(SensorDataReportEvent event) {
        synchronized(this) {
            // Listeners are called under the lock. Because the lock is reentrant, a listener that
            // registers or unregisters inside this callback changes the HashSet mid-iteration, and
            // the iterator throws ConcurrentModificationException.
            for (OnFormalinCoReportListener reportListener : mReportListeners) {
                 if (reportListener != null) {
                     reportListener.reporData(event);
                 }

            }
        }
    }

    public void registerPropertyReport(OnFormalinCoReportListener onFormalinCoReportListener) {
        MyLogger.commLog().d("OnFormalinCoReportListener()-listener:" + onFormalinCoReportListener);
        // Null is ignored, and adding the same listener twice keeps one entry because the set is a
        // HashSet.
        if(onFormalinCoReportListener!=null) {
            synchronized(this) {
                mReportListeners.add(onFormalinCoReportListener);
            }
        }
    }

    public void unregisterPropertyReport(OnFormalinCoReportListener onFormalinCoReportListener) {
        if(onFormalinCoReportListener!=null) {
            synchronized(this) {
                mReportListeners.remove(onFormalinCoReportListener);
            }
        }
    }

    /**
     * Same pattern as the data report handler, but calls reportEvent with the event report.
     */
    public final void onEventMainThread(SensorReportEvent sensorReportEvent) {
        synchronized(this) {
            for(OnFormalinCoReportListener reportListener : mReportListeners) {
                if(reportListener != null) {
                    reportListener.reportEvent(sensorReportEvent);
                }
            }
        }
    }

}
