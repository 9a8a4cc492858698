/*
 * Keeps two process-wide maps from BLE serial numbers to the phone time they were recorded: one
 * for serials sent down and one for serials that came back. Callers record each serial with
 * putSendSerial or putReturnSerial, then ask containsSendSerial or isSerialPending to match a
 * reply to a request. recycleExpiredSerials drops entries older than three minutes from both maps.
 * Every read and write of the maps takes the same string monitor.
 */
package com.zenlavex.homemate.ble.core.serial;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * - Description: 记录需要传给ble的流水号
 */
public class SerialTracker {
    private static final String TAG = "a";
    //用于记录数据必须保持全局唯一lock
    private static final String serialLockName = "serialLock";
    private static final String deviceControlLockName = "deviceControlLock";

    /**
     * ble下发的流水号map
     */
    private static ConcurrentHashMap<Long, Long> sendSerials;


    /**
     * ble返回的流水号map
     */
    private static ConcurrentHashMap<Long, Long> returnSerials;


    /**
     * The maps are static but only created here, so they stay null until getInstance first builds
     * the singleton.
     */
    private SerialTracker() {
        sendSerials = new ConcurrentHashMap<>();
        returnSerials = new ConcurrentHashMap<>();
    }

    private static SerialTracker instance;


    /**
     * The unlocked null check skips the lock once the instance exists; ensureInstance checks again
     * under the lock so only one instance is built.
     */
    public static SerialTracker getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    /**
     * Ensure instance.
     */
    private synchronized static void ensureInstance() {
        // String literals are interned, so any code that locks on the same literal text shares
        // this monitor.
        synchronized (serialLockName) {
            if (instance == null) {
                instance = new SerialTracker();
            }
        }
    }

    /**
     * A serial is pending when it was sent and no return with the same number has been recorded
     * yet.
     */
    public boolean isSerialPending(long serial) {
        synchronized (serialLockName) {
            return sendSerials.containsKey(serial) && !returnSerials.containsKey(serial);
        }
    }


    /**
     * 记录返回流水
     *
     * @param serial 返回流水
     */
    public void putReturnSerial(long serial) {
        synchronized (serialLockName) {
            if (returnSerials != null) {
                returnSerials.put(serial, currentTime());
            }
            MyLogger.hlog().i("putRetrunSerial serial:" + serial);
        }
    }

    /**
     * 判断下发流水中是否包含返回流水号
     *
     * @param serial 返回流水号
     * @return 如果包含，返回true，否则，返回false
     */
    public boolean containsSendSerial(long serial) {
        synchronized (serialLockName) {
            return sendSerials != null && sendSerials.containsKey(serial);
        }
    }

    /**
     * 回收已记录流水号
     */
    public void recycleExpiredSerials() {
        // Each map is pruned on its own, so a send entry and its return entry can expire at
        // different calls.
        removeExpiredSerials(sendSerials);
        removeExpiredSerials(returnSerials);
    }

    /**
     * 添加下发流水到map中
     *
     * @param sendSerial 下发流水号
     */
    public void putSendSerial(long sendSerial) {
        synchronized (serialLockName) {
            if (sendSerials != null) {
                sendSerials.put(sendSerial, currentTime());
            }
            MyLogger.hlog().i("putSendSerial newSerial:" + sendSerial);
        }
    }


    /**
     * 获取手机的当前时间戳
     */
    private long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 回收map内数据
     *
     * @param serialMap map
     */
    private void removeExpiredSerials(ConcurrentHashMap<Long, Long> serialMap) {
        // Returning early on a null or empty map avoids taking the lock when there is nothing to
        // prune.
        if (serialMap == null || serialMap.isEmpty()) {
            return;
        }

        // Time is read once so every entry in this pass is measured against the same instant.
        long currentTime = currentTime();
        List<Long> expiredSerials = new ArrayList<Long>();
        synchronized (serialLockName) {
            for (Map.Entry<Long, Long> entry : serialMap.entrySet()) {
                // The test is strictly greater: an entry stored at 0 is kept at 180000 ms and
                // removed at 180001 ms.
                if (currentTime - entry.getValue() > TIMEOUT_MILLIS) {
                    expiredSerials.add(entry.getKey());
                }
            }
            // Keys are gathered first and removed in a second loop, so the map is not changed
            // while its entries are being walked.
            for (Long expiredSerial : expiredSerials) {
                MyLogger.hlog().i("超过三分钟，回收掉流水号:" + expiredSerial);
                serialMap.remove(expiredSerial);
            }
        }
    }

    /**
     * 180 * 1000 = 180000 ms, compared against the millisecond timestamps stored as map values.
     */
    private static final int TIMEOUT_MILLIS = 180 * 1000; // 超时时间, 超过三分钟的流水号会被回收
}
