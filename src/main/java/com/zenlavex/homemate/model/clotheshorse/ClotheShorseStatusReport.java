/*
 * Lazily created singleton that subscribes itself to the event bus when constructed and passes
 * each drying-rack status report to every registered listener. getInstance uses double-checked
 * locking on a volatile field, so the constructor runs once and keeps the Context from the first
 * call that builds it. Reports whose status uid is empty are dropped. The listener HashSet is
 * guarded by the instance lock, so dispatch and registration do not interleave, and adding a
 * listener twice has no effect.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnClotheShorseStatusReportListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseStatusReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 晾衣架状态上报
 */
public class ClotheShorseStatusReport extends BaseAppToGatewayOrServer {
    private static final String TAG = ClotheShorseStatusReport.class.getSimpleName();
    private static volatile ClotheShorseStatusReport sClotheShorseStatusReport;

    private Set<OnClotheShorseStatusReportListener> mClotheShorseStatusReportListeners;

    private ClotheShorseStatusReport(Context context) {
        mClotheShorseStatusReportListeners = new HashSet<OnClotheShorseStatusReportListener>();
        // mContext comes from the base class; construction needs either a passed context or one
        // already set there, else it throws.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        // Subscribes once, since the constructor runs only for the first instance.
        registerEvent(this);
    }

    public static ClotheShorseStatusReport getInstance(Context context) {
        return getObj(context);
    }

    private static ClotheShorseStatusReport getObj(Context context) {
        // Unlocked fast path; the volatile field makes a published instance visible to other
        // threads.
        if (sClotheShorseStatusReport == null) {
            initClotheShorseStatusReport(context);
        }
        return sClotheShorseStatusReport;
    }

    private static synchronized void initClotheShorseStatusReport(Context context) {
        // Checked again under the class lock so two racing callers cannot both construct.
        if (sClotheShorseStatusReport == null) {
            sClotheShorseStatusReport = new ClotheShorseStatusReport(context);
        }
    }

    public final void onEventMainThread(ClotheShorseStatusReportEvent event) {
        if (!StringUtil.isEmpty(event.getClotheShorseStatus().getUid())) {
            synchronized (this) {
                MyLogger.commLog().d("onEventMainThread()-mClotheShorseStatusReportListeners:" + mClotheShorseStatusReportListeners);
                // Listeners run while the lock is held; one that registers or unregisters from
                // inside its callback changes the set during this loop.
                for (OnClotheShorseStatusReportListener l : mClotheShorseStatusReportListeners) {
                    if (l != null) {
                        l.onClotheShorseStatusReport(event.getClotheShorseStatus());
                    }
                }
            }
        }

    }

    /**
     * 注册晾衣架状态上报监听器
     *
     * @param l
     */
    public void registerClotheShorseStatusReport(OnClotheShorseStatusReportListener l) {
        MyLogger.commLog().d("registerClotheShorseStatusReport()-listener:" + l);
        synchronized (this) {
            // A null listener is stored, but dispatch skips nulls.
            mClotheShorseStatusReportListeners.add(l);
        }
    }

    public void unregisterClotheShorseStatusReport(OnClotheShorseStatusReportListener l) {
        // Null is ignored here.
        if (l != null) {
            synchronized (this) {
                mClotheShorseStatusReportListeners.remove(l);
            }
        }
    }
}
