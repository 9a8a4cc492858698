/*
 * Lazily created singleton that listens on the event bus for drying-rack timer reports and
 * forwards each one to all registered timer listeners. The static field is volatile and set under
 * a class lock after a second null check, so only one instance is built, keeping the first
 * non-null Context it was given. A report is dropped when its timer data has an empty uid.
 * Registration, removal and dispatch all synchronize on the instance, and the HashSet ignores
 * duplicate listeners.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnClotheShorseTimeReportListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseTimeReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 *
 * 晾衣架定时上报
 */
public class ClotheShorseTimeReport extends BaseAppToGatewayOrServer {
    private static final String TAG = ClotheShorseTimeReport.class.getSimpleName();
    private static volatile ClotheShorseTimeReport sClotheShorseStatusReport;

    private Set<OnClotheShorseTimeReportListener> mClotheShorseTimeReportListeners;

    private ClotheShorseTimeReport(Context context) {
        mClotheShorseTimeReportListeners = new HashSet<OnClotheShorseTimeReportListener>();
        // Throws unless a context is passed or the base class already holds one in mContext.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        // Event subscription happens once, in the single constructor call.
        registerEvent(this);
    }

    public static ClotheShorseTimeReport getInstance(Context context) {
        return getObj(context);
    }

    private static ClotheShorseTimeReport getObj(Context context) {
        // Lock-free check first; the lock is taken only while the instance is still null.
        if (sClotheShorseStatusReport == null) {
            initClotheShorseTimeReport(context);
        }
        return sClotheShorseStatusReport;
    }

    private static synchronized void initClotheShorseTimeReport(Context context) {
        // Repeated under the lock so concurrent first calls build a single instance.
        if (sClotheShorseStatusReport == null) {
            sClotheShorseStatusReport = new ClotheShorseTimeReport(context);
        }
    }

    public final void onEventMainThread(ClotheShorseTimeReportEvent event) {
        if (!StringUtil.isEmpty(event.getClotheShorseTime().getUid())) {
            synchronized (this) {
                MyLogger.commLog().d("onEventMainThread()-mClotheShorseTimeReportListeners:" + mClotheShorseTimeReportListeners);
                // Callbacks run inside the lock; changing the listener set from within one alters
                // the set while it is being iterated.
                for (OnClotheShorseTimeReportListener l : mClotheShorseTimeReportListeners) {
                    if (l != null) {
                        l.onClotheShorseTimeReport(event.getClotheShorseTime());
                    }
                }
            }
        }

    }

    /**
     * 注册晾衣架定时时间上报监听器
     * @param l
     */
    public void registerClotheShorseTimeReport(OnClotheShorseTimeReportListener l) {
        MyLogger.commLog().d("registerClotheShorseTimeReport()-listener:" + l);
        synchronized (this) {
            // Null may be added; the dispatch loop skips it.
            mClotheShorseTimeReportListeners.add(l);
        }
    }

    public void unregisterClotheShorseTimeReport(OnClotheShorseTimeReportListener l) {
        // Removing null is a no-op.
        if (l != null) {
            synchronized (this) {
                mClotheShorseTimeReportListeners.remove(l);
            }
        }
    }
}
