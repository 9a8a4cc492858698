/*
 * Tracks the serial numbers of sent commands and of received replies, each with the time it was
 * recorded, so a reply is handled only when its serial was sent and not yet seen returned. Both
 * maps are static but are created by the lazily built singleton. Old entries are dropped by
 * remove3MinSerials.
 */
package com.zenlavex.searchgateway.core;

import com.zenlavex.searchgateway.util.HLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存serial 用于过滤重复
 *
 */
public class HSerialManage {
	private static final String LOCK="serialLock";
	private static final String LOCK_DEVICE_CONTROL = "deviceControlLock";
	private static final String TAG=HSerialManage.class.getSimpleName();
	private static volatile HSerialManage sSerialManage;
	private static ConcurrentHashMap<Long, Long> sSendSerialToTimes;
	private static ConcurrentHashMap<Long, Long> sReturnSerialToTimes;
	
	private static final int TIME_LIVE=1000*60;
	
	public static HSerialManage getInstance() {
		if(sSerialManage==null){
			// The maps stay null until the first getInstance() call, which is why the put and
			// lookup methods check for null.
			initObj();
		}
		return sSerialManage;
	}
	
	private static synchronized void initObj(){
		synchronized (LOCK) {
			if(sSerialManage==null){
				sSerialManage=new HSerialManage();
			}
		}
	}
	
	private HSerialManage(){
		sSendSerialToTimes=new ConcurrentHashMap<Long, Long>();
		sReturnSerialToTimes=new ConcurrentHashMap<Long, Long>();
	}
	
	/**
	 * 保存发送的serial
	 * @param serial
	 */
	public void putSendSerial(long serial){
		synchronized (LOCK) {
			if(sSendSerialToTimes!=null){
				sSendSerialToTimes.put(serial, currentTime());
			}
			HLogUtil.d(TAG, "putSendSerial()-sSendSerialToTimes:"+sSendSerialToTimes);
		}
	}
	
	/**
	 * 保存返回的serial
	 * @param serial
	 */
	public void putRetrunSerial(long serial){
		synchronized (LOCK) {
			if(sReturnSerialToTimes!=null){
				sReturnSerialToTimes.put(serial, currentTime());
			}
		}
	}
	
	public boolean isContain(long serial){
		synchronized (LOCK) {
			if(sSendSerialToTimes==null){
				return false;
			}
			return sSendSerialToTimes.containsKey(serial);
		}
	}
	
	public boolean isNeedProcessed(long serial) {
		synchronized (LOCK) {
			// Example: after putSendSerial(5), isNeedProcessed(5) is true until putRetrunSerial(5)
			// is called, and false after that.
			if (sSendSerialToTimes.containsKey(serial) && !sReturnSerialToTimes.containsKey(serial)) {
				return true;
			} else {
				return false;
			}

		}
	}
	
	/**
	 *删除过期serial
	 */
	public void remove3MinSerials(){
		// Removes entries older than TIME_LIVE, 60,000 ms, from both maps.
		remove(sSendSerialToTimes);
		remove(sReturnSerialToTimes);
	}
	
	
	private void remove(ConcurrentHashMap<Long, Long> serialToTime){
		if(serialToTime==null||serialToTime.isEmpty()){
			return;
		}
		long currentTime=currentTime();
		long diff=0L;
		List<Long> remove=new ArrayList<>();
		// This literal is the same interned string as LOCK, so removal shares the monitor the
		// other methods use.
		final String lock="serialLock";
		synchronized (lock) {
            Set<Map.Entry<Long, Long>> entrys = serialToTime.entrySet();
            for (Map.Entry<Long, Long> entry : entrys) {
                diff = currentTime - entry.getValue();
                // The test is strictly greater: an entry exactly 60,000 ms old survives, while one
                // 60,001 ms old is removed. Keys are collected first and deleted after the loop.
                if (diff > TIME_LIVE) {
                    remove.add(entry.getKey());
                }
            }
            for (Long key : remove) {
                serialToTime.remove(key);
            }
        }
	}
	
	private long currentTime(){
		return System.currentTimeMillis();
	}
	
}
