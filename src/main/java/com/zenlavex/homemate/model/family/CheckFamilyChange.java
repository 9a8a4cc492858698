/*
 * Lazily created singleton that passes EventBus family-change events on to registered listeners.
 * noticeFamilyChanged posts a FamilyChangedEvent for a user. The singleton, which registers on the
 * bus in its constructor, receives the event on the main thread, loads that user's families from
 * FamilyDao once and gives the same list to every listener. Listeners live in a
 * CopyOnWriteArraySet, so adding or removing one during a dispatch does not disturb the loop, and
 * a listener added twice is kept once.
 */
package com.zenlavex.homemate.model.family;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 家庭编辑发生改动，检查，更新，并通知界面刷新
 * <p>
 * Usage:
 * Put it to where you want to check whether it should be update.
 * 1.CheckFamilyChange.getInstance().registerListener(this);
 * 2.CheckFamilyChange.getInstance().unregisterListener(this);
 */

public class CheckFamilyChange {

    /**
     * Created on the first getInstance call. After release, the same instance stays in place but
     * is no longer on the bus.
     */
    private static CheckFamilyChange sCheckFamilyChange;
    private CopyOnWriteArraySet<OnFamilyChangedListener> mOnFamilyChangedListeners = new CopyOnWriteArraySet<OnFamilyChangedListener>();

    public static final CheckFamilyChange getInstance() {
        if (sCheckFamilyChange == null) {
            sCheckFamilyChange = new CheckFamilyChange();
        }
        return sCheckFamilyChange;
    }

    private CheckFamilyChange() {
        try {
            // A registration failure is logged and swallowed, so the instance still exists but may
            // never receive events.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * Notice the family list has changed.
     *
     * @param userId User's Id
     */
    public static void noticeFamilyChanged(String userId) {
        // A null or empty user id posts nothing.
        if (!TextUtils.isEmpty(userId)) {
            EventBus.getDefault().post(new FamilyChangedEvent(userId));
        }
    }

    /**
     * 家庭几点嘎发生了改变，会通知所有的监听者数据库数据发生了变更，需要读取最新的数据，
     *
     * @param familyChangedEvent
     */
    public void onEventMainThread(FamilyChangedEvent familyChangedEvent) {
        final String userId = familyChangedEvent.getUserId();
        MyLogger.kLog().d("userId:" + userId + ",mOnFamilyChangedListeners:" + mOnFamilyChangedListeners);
        // With no listeners the database is not read at all.
        if (CollectionUtils.isNotEmpty(mOnFamilyChangedListeners)) {
            // One query per event, and its result is shared by all listeners.
            List<Family> families = FamilyDao.getInstance().getFamilies(userId);
            for (OnFamilyChangedListener OnFamilyChangedListener : mOnFamilyChangedListeners) {
                OnFamilyChangedListener.onFamilyChanged(families);
            }
        }
    }

    /**
     * 注冊观察者，添加进集合，后续有数据变更回谁都会回调改参数
     *
     * @param onFamilyChangedListener
     */
    public void registerListener(OnFamilyChangedListener onFamilyChangedListener) {
        // Null listeners are ignored; adding one already in the set does nothing.
        if (onFamilyChangedListener != null) {
            mOnFamilyChangedListeners.add(onFamilyChangedListener);
        }
    }

    public void release() {
        // Clears the listeners first, then unregisters from the bus; a failed unregister is only
        // logged.
        mOnFamilyChangedListeners.clear();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 解除观察者，并从集合中剔除观察者
     *
     * @param onFamilyChangedListener
     */
    public void unregisterListener(OnFamilyChangedListener onFamilyChangedListener) {
        if (onFamilyChangedListener != null) {
            mOnFamilyChangedListeners.remove(onFamilyChangedListener);
        }
    }

    public interface OnFamilyChangedListener {
        void onFamilyChanged(List<Family> familyList);
    }
}
