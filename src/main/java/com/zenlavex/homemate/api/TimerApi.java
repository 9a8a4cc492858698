/*
 * Static entry points that create, modify, delete and pause or resume device timers. Each call
 * builds a one-off anonymous request object on the shared application context and overrides its
 * typed result callback with an empty body. It then attaches the caller's listener and starts the
 * request, so results reach the caller through that event listener. Only creation wraps the
 * caller's listener, to pull the server's timing out of the result event.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.event.AddTimerEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ActivateTimer;
import com.zenlavex.homemate.model.AddTimer;
import com.zenlavex.homemate.model.DeleteTimer;
import com.zenlavex.homemate.model.ModifyTimer;

/**
 * 定时接口
 */
public class TimerApi extends ZenlavexApi {

    /**
     * Private, so the class is used only through its static methods.
     */
    private TimerApi() {
    }

    /**
     * 创建定时
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param timing            定时
     * @param eventDataListener 返回结果及服务器返回的定时
     */
    public static void createTimingTask(String userName, String uid, Timing timing, final BaseResultListener.DataListener eventDataListener) {
        // The typed callback is left empty; the caller learns the outcome from the event listener
        // attached next.
        AddTimer addTimer = new AddTimer(context) {
            @Override
            public void onAddTimerResult(String uid, long serial, int result, String timingId) {
            }
        };
        addTimer.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // With a null listener the result event is dropped.
                if (eventDataListener != null) {
                    // Any event that is not an AddTimerEvent is passed on with null data, which
                    // the DataListener contract allows.
                    Object newTiming = event instanceof AddTimerEvent ? ((AddTimerEvent) event).getTiming() : null;
                    eventDataListener.onResultReturn(event, newTiming);
                }
            }
        });
        // Note the argument order here: uid comes before userName, the reverse of this method's
        // parameters.
        addTimer.startAddTiming(uid, userName, timing);
    }

    /**
     * 修改定时
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param timing            修改后的定时
     * @param eventDataListener 返回结果监听
     */
    public static void modifyTimingTask(String userName, String uid, Timing timing, BaseResultListener eventDataListener) {
        ModifyTimer modifyTimer = new ModifyTimer(context) {
            @Override
            public void onModifyTimerResult(String uid, long serial, int result) {
            }
        };
        // BaseResultListener extends EventDataListener, so the caller's listener is attached as
        // is, without the wrapping used for creation.
        modifyTimer.setEventDataListener(eventDataListener);
        modifyTimer.startModifyTiming(uid, userName, timing);
    }

    /**
     * 删除定时
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param timing            要删除的定时
     * @param eventDataListener 返回结果监听
     */
    public static void deleteTimingTask(String userName, String uid, Timing timing, BaseResultListener eventDataListener) {
        DeleteTimer deleteTimer = new DeleteTimer(context) {
            @Override
            public void onDeleteTimerResult(String uid, long serial, int result) {
            }
        };
        deleteTimer.setEventDataListener(eventDataListener);
        deleteTimer.startDeleteTimer(uid, userName, timing);
    }

    /**
     * 启用或暂停定时
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param timingMode        定时类型
     * @param timingId          定时id
     * @param isPause           暂停标志
     * @param eventDataListener 返回结果监听
     */
    public static void activateTimingTask(String userName, String uid, int timingMode, String timingId, int isPause, BaseResultListener eventDataListener) {
        ActivateTimer activateTimer = new ActivateTimer(context) {
            @Override
            public void onActivateTimerResult(String uid, long serial, int result) {
            }
        };
        activateTimer.setEventDataListener(eventDataListener);
        // Pausing is addressed by timing mode and id rather than a Timing object; isPause is
        // passed through unchanged.
        activateTimer.startActivateTimer(uid, userName, timingMode, timingId, isPause);
    }
}
