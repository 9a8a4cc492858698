/*
 * Changes one message-push setting on the cloud and mirrors the accepted value into the local
 * MessagePushDao data. setMessagePush builds the command, records the setting's type under the
 * request serial in mTypes, and sends it. The reply comes back as a SetMessagePushEvent on the
 * main thread. If the request fails early, onAsyncException posts a SetMessagePushEvent with the
 * recorded type and no MessagePush, so the same handler runs. On result 0 the handler saves the
 * returned setting and, depending on its type, adjusts related settings before calling
 * onSetMessagePushResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.SetMessagePushEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息推送类
 *
 */
public abstract class SetMessagePush extends BaseRequest {

    private Context mContext;
    /**
     * Maps each request serial to the type of the setting sent, so onAsyncException can report
     * that type; an entry is added for every request.
     */
    private ConcurrentHashMap<Long, Integer> mTypes = new ConcurrentHashMap<Long, Integer>();

    /**
     * 消息推送dao
     */
    private MessagePushDao messagePushDao;
    private MessagePush messagePush;

    public SetMessagePush() {
        this.mContext = ViHomeApplication.getAppContext();
        messagePushDao = new MessagePushDao();
    }

    /**
     * Does nothing when the new value is 1. Otherwise it copies isPush onto the user's type-2
     * setting in the current family, if one exists. For example, isPush 0 sets that setting to 0
     * as well, while isPush 1 leaves it unchanged.
     */
    private void updateParentMessagePush(String userId, String familyId, int isPush) {
        if (isPush == 1) {
            return;
        }
        MessagePush parentMessagePush = messagePushDao.getParentsMessagePushByType(userId, familyId, 2);
        if (parentMessagePush != null) {
            parentMessagePush.setIsPush(isPush);
            messagePushDao.insertData(parentMessagePush);
        }
    }


    /**
     * Returns the task ID of the last setting passed to setMessagePush, or null before any call.
     */
    public String getDeviceId() {
        if (messagePush != null) {
            return messagePush.getTaskId();
        }
        return null;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // The type defaults to 0 when the serial was never recorded.
        int type = 0;
        if (mTypes != null && mTypes.get(serial) != null) {
            type = mTypes.get(serial);
        }
        SetMessagePushEvent timerPushEvent = new SetMessagePushEvent(97, serial, result, type, null);
        EventBus.getDefault().post(timerPushEvent);
    }


    public final void onEventMainThread(SetMessagePushEvent event) {
        long serverSerial = event.getSerial();
        // Both the serial and the command must match; any other event is only logged.
        if (needProcess(serverSerial) && event.getCmd() == Cmd.VIHOME_CMD_SP) {
            stopRequest(serverSerial);
            MyLogger.commLog().d("onEventMainThread()-TimerPushEvent:" + event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            String userId = UserCache.getCurrentUserId(mContext);
            String familyId = FamilyCache.getCurrentFamilyId();
            int type = event.getType();
            int result = event.getResult();
            MessagePush messagePush = event.getMessagePush();
            if (result == 0) {
                messagePushDao.insertData(messagePush);
                int isPush = messagePush.getIsPush();
                // Types 1, 3 and 17 share the same follow-up. Type 2 instead sets every type-3
                // setting of the user in the current family to the same isPush. Other types only
                // save the returned setting.
                if (type == 1) {

                    updateParentMessagePush(userId, familyId, isPush);
                } else if (type == 2) {
                    List<MessagePush> messagePushList = messagePushDao.getUserMessagePushesByType(userId, familyId, 3);
                    for (MessagePush scenePush : messagePushList) {
                        scenePush.setIsPush(isPush);
                    }
                    messagePushDao.updateListData(messagePushList);
                } else if (type == 3 || type == 17) {

                    updateParentMessagePush(userId, familyId, isPush);
                }

            }
            // Called for every matched event, success or not; on failure messagePush is whatever
            // the event carried, which is null for an event posted by onAsyncException.
            onSetMessagePushResult(result, messagePush);
        } else {
            MyLogger.commLog().e("onEventMainThread()-sendSerial:" + mSerials + " not contains serverSerial:" + serverSerial);
        }
    }


    /**
     * 设置消息推送
     *
     * @param messagePush messagePush
     */
    public void setMessagePush(MessagePush messagePush) {
        this.messagePush = messagePush;
        CommandRequest request = RequestFactory.updateMessagePush(mContext, messagePush);
        RequestConfig requestConfig = request.getRequestConfig();
        requestConfig.state = 2;
        // The type is recorded under the request serial before sending, so it is present if the
        // request fails.
        mTypes.put(request.getSerial(), messagePush.getType());
        doRequestAsync(mContext, this, request);
    }

    /**
     * 设置消息推送返回结果
     *
     * @param status      状态
     * @param messagePush 消息推送
     */
    public abstract void onSetMessagePushResult(int status, MessagePush messagePush);


}
