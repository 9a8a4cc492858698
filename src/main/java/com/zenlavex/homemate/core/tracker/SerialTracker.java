/*
 * Tracks command serial numbers: putSentSerial stamps a serial with its send time,
 * markSerialReplied stamps it again when a reply arrives, and isSerialPending is true only between
 * those two calls. Both maps are static fields created by the private constructor of the single
 * instance, and updates and checks take the SERIAL_LOCK monitor. Entries leave the maps only
 * through clearExpiredSerials, which drops each timestamp older than sixty seconds.
 */
package com.zenlavex.homemate.core.tracker;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SerialTracker {
    private static final String TAG = "b";
    private static ConcurrentHashMap<Long, Long> sentSerialTimes;//用来存放发送序号（发送序号为key，时间作为value)
    private static ConcurrentHashMap<Long, Long> repliedSerialTimes;//用来存放收到应答的Serial
    private static final String SERIAL_LOCK = "serialLock";
    private static final String DEVICE_CONTROL_LOCK = "deviceControlLock";
    private static final int TIMEOUT_MS = 60 * 1000;
    private static volatile SerialTracker instance;

    private SerialTracker() {
        sentSerialTimes = new ConcurrentHashMap<>();
        repliedSerialTimes = new ConcurrentHashMap<>();
    }

    public static SerialTracker getInstance() {
        // The unlocked check skips synchronization once the instance exists; the volatile field
        // makes the built object visible to other threads, and initInstance checks again under the
        // lock so only one is created.
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    private static synchronized void initInstance() {
        synchronized (SERIAL_LOCK) {
            if (instance == null) {
                instance = new SerialTracker();
            }
        }
    }

    /**
     * 判断某个序号的指令是否已发送且还未收到应答
     *
     * @return
     */
    public boolean isSerialPending(long serial) {
        boolean isSerialPending;
        synchronized (SERIAL_LOCK) {
            // A serial never sent is not pending, even if a reply for it was recorded.
            isSerialPending = sentSerialTimes.containsKey(serial) && !repliedSerialTimes.containsKey(serial);
        }
        return isSerialPending;
    }

    /**
     * 记录应答serial
     *
     * @param serial
     */
    public void markSerialReplied(long serial) {
        synchronized (SERIAL_LOCK) {
            if (repliedSerialTimes != null) {
                repliedSerialTimes.put(serial, currentTime());
            }
        }
    }

    /**
     * 是否存在此序号
     * @param serial
     * @return
     */
    public boolean hasSentSerial(long serial){
        synchronized (SERIAL_LOCK){
            if(sentSerialTimes == null){
                return false;
            }
            return sentSerialTimes.containsKey(serial);
        }
    }

    public void clearExpiredSerials() {
        removeExpired(sentSerialTimes);
        removeExpired(repliedSerialTimes);
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }


    public void putSentSerial(long serial) {
        synchronized (SERIAL_LOCK) {
            if (sentSerialTimes != null) {
                sentSerialTimes.put(serial, currentTime());
            }
            MyLogger.commLog().d("putSendSerial()-sSendSerialToTimes:" + sentSerialTimes);
        }
    }

    private void removeExpired(ConcurrentHashMap<Long, Long> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        long currentTime = currentTime();
        List<Long> keysToRemove = new ArrayList<>();

        synchronized (SERIAL_LOCK) {
            for (Map.Entry<Long, Long> entry : map.entrySet()) {
                long timestamp = entry.getValue();
                // Strictly greater than: sent at 1000 and checked at 61000 the entry stays, at
                // 61001 it is removed.
                if (currentTime - timestamp > TIMEOUT_MS) {
                    keysToRemove.add(entry.getKey());
                }
            }

            // Keys are removed after the scan finishes, so the map is not changed while it is
            // being iterated.
            for (Long key : keysToRemove) {
                map.remove(key);
            }
        }
    }


}
