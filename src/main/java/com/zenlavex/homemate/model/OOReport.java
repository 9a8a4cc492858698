/*
 * Keeps one process-wide receiver of device online and offline reports and passes each report on
 * to registered listeners. getInstance builds the single instance lazily with double-checked
 * locking over a volatile field, and the constructor registers it for events. Each incoming
 * OOReportEvent is acknowledged through returnResult and then handed to callBack, which notifies
 * device listeners before OOReportListeners while holding the object's monitor. unregister only
 * calls unregisterEvent and leaves both listener sets as they are.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.OOReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.HashSet;
import java.util.Set;

/**
 * 设备online or offline  上线下线报告控制器。
 */
public class OOReport extends BaseAppToGatewayOrServer {
    /**
     * A HashSet keeps each listener once, so registering the same listener twice still gives one
     * call per report; the order in which listeners are notified is not defined.
     */
    private Set<OOReportListener> mListeners = new HashSet<>();
    private Set<OnDeviceOOReportListener> mDeviceOOReportListeners = new HashSet<>();
    //私有化,单例
    private static volatile OOReport sOOReport = null;

    /**
     * 注册OOReport
     */
    public interface OOReportListener {
        /**
         * 监听设备在线离线
         *
         * @param uid      用户id
         * @param extAddr  设备地址
         * @param isOnline 在线状态
         */
        void onOOReport(String uid, String extAddr, int isOnline);
    }

    /**
     * 注册之后监听设备在线离线变化
     */
    public interface OnDeviceOOReportListener {
        void onDeviceOOReport(OOReportEvent ooReportEvent);
    }

    private OOReport(Context context) {
        // Construction fails only when no context is given and the inherited mContext has not been
        // set yet.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call getInstance(Context context) first.");
        } else {
            if (context != null) {
                this.mContext = context;
            }
            registerEvent(this);
        }
    }


    /**
     * 注册后,监听OOReport
     */
    public void registerOOReport(OOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mListeners.add(listener);
            }
            // registerEvent is called on every successful add as well as in the constructor, so
            // adding a listener after unregister() calls it again.
            registerEvent(this);
        }
    }

    /**
     * 使用后,移除掉OOReport
     */
    public void removeOOReport(OOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mListeners.remove(listener);
            }
        }
    }


    /**
     * 获取OOReport的方法。这个方法开启了OOReport。当流程结束后,应该注销OOReport程序。
     *
     * @param context this is used for Request.
     * @return OOReport
     * @see #unregister()
     */
    public static OOReport getInstance(Context context) {
        // Once the instance exists the context argument is ignored; ressetContext is the way to
        // replace the context.
        return getObj(context);
    }

    /**
     * 初始化OOReport实体
     *
     * @param context 上下文内容
     */
    private static synchronized void initOOReport(Context context) {
        if (sOOReport == null) {
            sOOReport = new OOReport(context);
        }
    }

    /**
     * 获取OOReport对象
     *
     * @param context 上下文内容
     */
    private static OOReport getObj(Context context) {
        // The unsynchronized null check avoids locking on every call, and initOOReport checks
        // again under the class lock, so only one instance is ever built.
        if (sOOReport == null) {
            initOOReport(context);
        }
        return sOOReport;
    }

    /**
     * 重置上下文
     *
     * @param context 上下文
     */
    public void ressetContext(Context context) {
        this.mContext = context;
    }

    /**
     * 当程序流程结束后,应该注销掉OOReport,否则会一直运行.
     */
    public void unregister() {
        unregisterEvent(this);
    }

    /**
     * 设备上传状态数据逻辑处理事件
     *
     * @param event
     */
    public final void onEventMainThread(OOReportEvent event) {
        MyLogger.commLog().d("onEventMainThread()-event:" + event);
        long serial = event.getSerial();
        // Each report is acknowledged before any listener runs, so a listener that throws cannot
        // prevent the reply.
        returnResult(event.getUid(), 53, serial, 0);
        callBack(event);
    }

    /**
     * Passes a report built elsewhere to the same listeners without sending an acknowledgement; a
     * null report is ignored.
     */
    public void noticeDeviceOnlineChanged(OOReportEvent oo) {
        if (oo != null) {
            callBack(oo);
        }
    }

    /**
     * 注册后,监听设备在线离线变化
     */
    public void registerOOReport(OnDeviceOOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mDeviceOOReportListeners.add(listener);
            }
            registerEvent(this);
        }
    }

    /**
     * 使用后,移除掉设备在线离线监听
     */
    public void removeOOReport(OnDeviceOOReportListener listener) {
        if (listener != null) {
            synchronized (this) {
                mDeviceOOReportListeners.remove(listener);
            }
        }
    }


    private void callBack(OOReportEvent ooReportEvent) {
        synchronized (this) {
            // Listeners run while the monitor is held. A listener must not add or remove listeners
            // from inside onDeviceOOReport or onOOReport, because that changes the set during this
            // loop.
            for (OnDeviceOOReportListener listener : mDeviceOOReportListeners) {
                if (listener != null) {
                    listener.onDeviceOOReport(ooReportEvent);
                }
            }
            // Null listeners never reach mListeners because registerOOReport skips them, so this
            // loop has no null check.
            for (OOReportListener listener : mListeners) {
                listener.onOOReport(ooReportEvent.getUid(), ooReportEvent.getDeviceId(), ooReportEvent.getOoStatus());
            }
        }
    }
}
