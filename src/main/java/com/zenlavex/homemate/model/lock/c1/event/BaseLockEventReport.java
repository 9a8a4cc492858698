/*
 * Base class for objects that listen for one kind of lock report and fan it out to their own
 * listeners. Building the object registers it with the default EventBus. onEventMainThread then
 * filters each LockDataReceiveEvent by cmd, wraps the matching ones in a BaseLockEvent and calls
 * onReceiveDataOnUIThread. Callers add listeners with addListener and must call unregisterEvent to
 * stop delivery.
 */
package com.zenlavex.homemate.model.lock.c1.event;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import de.greenrobot.event.EventBus;

/**
 * 门锁上报的监听基类。创建后即注册 EventBus，只处理 cmd 与子类设置的 cmd 相同的 LockDataReceiveEvent，
 * 在主线程交给 onReceiveDataOnUIThread。不再需要时调用 unregisterEvent。
 *
 * @param <T> 上报监听的类型
 */
public abstract class BaseLockEventReport<T> {
    /**
     * 要处理的上报cmd，由子类在构造函数中设置
     */
    protected int cmd;
    /**
     * A set ignores a listener that is added twice. It also lets subclasses iterate while
     * listeners are added from other threads.
     */
    protected Set<T> mListenerSet = new CopyOnWriteArraySet<>();

    public BaseLockEventReport() {
        // Registration happens before the subclass constructor runs, so cmd still holds 0 until
        // the subclass sets it.
        registerEvent();
    }

    public void addListener(T listener) {
        if (listener != null) {
            mListenerSet.add(listener);
        }
    }

    private void registerEvent() {
        // The check skips a second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread. Making the method final
     * keeps the cmd filter and the wrapping the same for every subclass.
     */
    public final void onEventMainThread(LockDataReceiveEvent event) {
        if (event.getCmd() == cmd) {
            MyLogger.kLog().d(event);
            onReceiveDataOnUIThread(new BaseLockEvent(event));
        }
    }

    /**
     * 在主线程处理上报
     *
     * @param event 门锁上报事件
     */
    public abstract void onReceiveDataOnUIThread(BaseLockEvent event);
}
