/*
 * Lazily created singleton that subscribes itself to the default EventBus and routes unsolicited
 * BLE reports to typed listener sets. onEventMainThread optionally sends an ack, parses the
 * event's JSON payload into a report class chosen by command number, and notifies the matching
 * set. registerPropertyReport and unregisterPropertyReport choose the set by listener subtype.
 * Registration and dispatch both lock the instance, and dispatch iterates over a copy so a
 * listener can unregister during its own callback.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.listener.OnAddFingerReportListener;
import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.ble.listener.OnScanSsidReportListener;
import com.zenlavex.homemate.ble.listener.OnSetSsidReportListener;
import com.zenlavex.homemate.bo.lock.BlePropertyEvent;
import com.zenlavex.homemate.bo.lock.response.AddFingerReport;
import com.zenlavex.homemate.bo.lock.response.PropertyReport;
import com.zenlavex.homemate.bo.lock.response.ScanSsidReport;
import com.zenlavex.homemate.bo.lock.response.SetSsidReport;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

public class BlePropertyReport {
    /**
     * Created on the first getInstance call under the class lock and reused afterwards.
     */
    private static BlePropertyReport sBlePropertyReport;
    /**
     * One set per report type; because these are HashSets, a listener registered twice is stored
     * once.
     */
    private Set<OnAddFingerReportListener> mOnAddFingerReportListeners = new HashSet<>();
    private Set<OnScanSsidReportListener> mOnScanSsidReportListeners = new HashSet<>();
    private Set<OnSetSsidReportListener> mOnSetSsidReportListeners = new HashSet<>();
    private Set<OnPropertyReportListener> mOnPropertyReportListeners = new HashSet<>();

    /**
     * The isRegistered check keeps the singleton from subscribing twice. Subscription begins only
     * when the instance is first created, so no report is routed before getInstance has been
     * called.
     */
    private BlePropertyReport() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static BlePropertyReport getInstance() {
        return getObj();
    }

    private static BlePropertyReport getObj() {
        if (sBlePropertyReport == null) {
            synchronized (BlePropertyReport.class) {
                if (sBlePropertyReport == null) {
                    sBlePropertyReport = new BlePropertyReport();
                }
            }

        }
        return sBlePropertyReport;
    }

    /**
     * Copies the set into a new HashSet before iterating, so listeners added or removed during a
     * callback do not disturb the current pass; null entries are skipped, and an empty set skips
     * the lock entirely.
     */
    private <K extends OnPropertyReportListener, V extends PropertyReport> void onPropertyReport(Set<K> sets, V propertyReport) {
        if (!CollectionUtils.isEmpty(sets)) {
            synchronized (this) {
                for (K k : new HashSet<K>(sets)) {
                    MyLogger.hlog().i("onPropertyReport:" + k);
                    if (k != null) {
                        k.onPropertyReport(propertyReport);
                    }
                }
            }
        }
    }

    /**
     * Logging only; the register and unregister methods call it while holding the instance lock.
     */
    private <T> void println(String target, Set<T> sets) {
        if (!CollectionUtils.isEmpty(sets)) {
            for (T t : sets) {
                MyLogger.hlog().v(target + "::" + t);
            }
        }
    }

    public final void onEventMainThread(BlePropertyEvent event) {
        if (event == null) {
            MyLogger.hlog().e("the event is null");
            return;
        }
        String jsonData = event.getPayloadJson();
        MyLogger.hlog().i("收到主动上报请求:" + event.toString());
        // The ack is sent before the payload is parsed, so it goes out even when no listener is
        // registered for the command.
        if (event.getAckRequire() == 1) {
            new SimpleBleRequest().sendRequest(event.getCmd(), event.getSerial());
        }
        int cmd = event.getCmd();
        // Commands 164 and 244 share the generic set; any command not listed is acknowledged if
        // required but otherwise ignored.
        switch (cmd) {
            case 164:
            case 244: {//主动上报
                PropertyReport propertyReport = Json.get().toObject(jsonData, PropertyReport.class);
                onPropertyReport(mOnPropertyReportListeners, propertyReport);
                break;
            }
            case 161: {//录指纹
                AddFingerReport addFingerReport = Json.get().toObject(jsonData, AddFingerReport.class);
                onPropertyReport(mOnAddFingerReportListeners, addFingerReport);
                break;
            }
            case 162: {//扫描wifi热点主动上报
                ScanSsidReport scanSsidReport = Json.get().toObject(jsonData, ScanSsidReport.class);
                onPropertyReport(mOnScanSsidReportListeners, scanSsidReport);
                break;
            }
            case 163://设置wifi主动上报
                SetSsidReport setSsidReport = Json.get().toObject(jsonData, SetSsidReport.class);
                onPropertyReport(mOnSetSsidReportListeners, setSsidReport);
                break;
        }
    }


    /**
     * The listener's runtime subtype picks exactly one set, and anything that is not one of the
     * three specific interfaces goes to the generic set; a null listener is ignored.
     */
    public void registerPropertyReport(OnPropertyReportListener<? extends PropertyReport> listener) {
        MyLogger.hlog().i("registerPropertyReport()-listener:" + listener);
        if (listener == null) {
            return;
        }
        synchronized (this) {
            //判定listener是什么类型
            if (listener instanceof OnAddFingerReportListener) {
                mOnAddFingerReportListeners.add((OnAddFingerReportListener) listener);
                println("mOnAddFingerReportListeners", mOnAddFingerReportListeners);
            } else if (listener instanceof OnScanSsidReportListener) {
                mOnScanSsidReportListeners.add((OnScanSsidReportListener) listener);
                println("mOnScanSsidReportListeners", mOnScanSsidReportListeners);
            } else if (listener instanceof OnSetSsidReportListener) {
                mOnSetSsidReportListeners.add((OnSetSsidReportListener) listener);
                println("mOnSetSsidReportListeners", mOnSetSsidReportListeners);
            } else {
                // Removing and then adding re-inserts the listener; for the three specific sets, a
                // second add leaves the existing entry in place.
                mOnPropertyReportListeners.remove(listener);
                mOnPropertyReportListeners.add(listener);
                println("mOnPropertyReportListeners", mOnPropertyReportListeners);
            }
        }
    }

    /**
     * Uses the same subtype test as registration, so a listener is removed from the set it was
     * added to.
     */
    public void unregisterPropertyReport(OnPropertyReportListener<? extends PropertyReport> listener) {
        MyLogger.hlog().i("unregisterPropertyReport()-listener:" + listener);
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (listener instanceof OnAddFingerReportListener) {
                mOnAddFingerReportListeners.remove(listener);
                println("mOnAddFingerReportListeners", mOnAddFingerReportListeners);
            } else if (listener instanceof OnScanSsidReportListener) {
                mOnScanSsidReportListeners.remove(listener);
                println("mOnScanSsidReportListeners", mOnScanSsidReportListeners);
            } else if (listener instanceof OnSetSsidReportListener) {
                mOnSetSsidReportListeners.remove(listener);
                println("mOnSetSsidReportListeners", mOnSetSsidReportListeners);
            } else {
                mOnPropertyReportListeners.remove(listener);
                println("mOnPropertyReportListeners", mOnPropertyReportListeners);
            }
        }
    }


}
