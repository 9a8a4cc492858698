/*
 * Keeps one shared instance that requests the newest messages of a family and passes each reply to
 * every registered listener. queryLatestMessageByFamilyId reads the family's last update time from
 * MessageLastDao, records when it asked, and sends the query through QueryLastMessage. The reply
 * reaches onResultReturn because the constructor registers this object as that request's listener.
 * There the family's entry is cleared, then listeners get onLatestMessage on result 0 or
 * onQueryFail otherwise. release stops pending requests and drops all listeners, but the instance
 * itself is kept.
 */
package com.zenlavex.homemate.model.message;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MessageLastDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryLastMessageEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.QueryLastMessage;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Desc : 查询最新消息
 */
public class QueryLatestMessage implements EventDataListener {
    private static final String LOCK = "queryLatestMessageLock";
    private static QueryLatestMessage sQueryLatestMessage;
    private QueryLastMessage mQueryLastMessage;
    private Context mContext;
    /**
     * Ten seconds in milliseconds: a family with no reply yet is not queried again until this much
     * time has passed since its last send.
     */
    private static final long QUERY_INTERVAL_TIME = 10 * 1000;

    private MessageLastDao mMessageLastDao;

    /**
     * A copy-on-write set ignores duplicate listeners and iterates over a snapshot, so a listener
     * may add or remove listeners from inside a callback.
     */
    private CopyOnWriteArraySet<OnQueryLatestMessageListener> mOnQueryLatestMessageListeners =
            new CopyOnWriteArraySet<OnQueryLatestMessageListener>();

    /**
     * Maps familyId to the time its last query was sent; the entry stays from the send until the
     * reply arrives.
     */
    private HashMap<String, Long> queryList;

    public interface OnQueryLatestMessageListener {
        void onLatestMessage(List<MessageLast> messageCommonList);
        void onQueryFail(int result);
    }

    private QueryLatestMessage(Context context) {
        this.mContext = context;
        queryList = new HashMap<>();
        mQueryLastMessage = new QueryLastMessage(context);
        mQueryLastMessage.setEventDataListener(this);
        mMessageLastDao = new MessageLastDao();
    }

    /**
     * The context of the first call is the one kept; contexts passed in later calls are ignored.
     */
    public static QueryLatestMessage getInstance(Context context) {
        if (sQueryLatestMessage == null) {
            synchronized (LOCK) {
                if (sQueryLatestMessage == null) {
                    sQueryLatestMessage = new QueryLatestMessage(context);
                }
            }
        }
        return sQueryLatestMessage;
    }

    public void addQueryLatestMessageListener(OnQueryLatestMessageListener listener) {
        if (listener != null) {
            mOnQueryLatestMessageListeners.add(listener);
        }
    }

    public void removeQueryLatestMessageListener(OnQueryLatestMessageListener listener) {
        if (listener != null) {
            mOnQueryLatestMessageListeners.remove(listener);
        }
    }

    @Override
    public final void onResultReturn(BaseEvent event) {
        MyLogger.kLog().d(event);
        if (event != null && event instanceof QueryLastMessageEvent) {
            QueryLastMessageEvent lastMessageEvent = (QueryLastMessageEvent) event;
            // Clearing the entry before the callbacks lets a listener query the same family again
            // at once.
            queryList.remove(lastMessageEvent.getFamilyId());
            int result = lastMessageEvent.getResult();
            if (result == 0) {
                callbackLatestMessage(lastMessageEvent.getMessageList());
            } else {
                callbackFail(result);
            }
        }
    }

    private void callbackLatestMessage(List<MessageLast> messageCommonList) {
        if (mOnQueryLatestMessageListeners != null && !mOnQueryLatestMessageListeners.isEmpty()) {
            for (OnQueryLatestMessageListener listener : mOnQueryLatestMessageListeners) {
                if (listener != null) {
                    listener.onLatestMessage(messageCommonList);
                }
            }
        }
    }

    private void callbackFail(int result) {
        if (mOnQueryLatestMessageListeners != null && !mOnQueryLatestMessageListeners.isEmpty()) {
            for (OnQueryLatestMessageListener listener : mOnQueryLatestMessageListeners) {
                if (listener != null) {
                    listener.onQueryFail(result);
                }
            }
        }
    }

    public void release() {
        BaseRequest.stopRequests(mQueryLastMessage);
        if (mOnQueryLatestMessageListeners != null) {
            mOnQueryLatestMessageListeners.clear();
        }
    }

    /**
     * 查询最新消息-通过家庭id
     *
     * @param familyId
     */
    public void queryLatestMessageByFamilyId(String familyId) {
        // Example: a send for family f at t=0 stores 0. A call at t=5000 with no reply yet
        // computes 5000 > 10000, which is false, and is skipped. A call at t=10001 goes out even
        // if the first reply never came. An empty familyId is never sent.
        boolean isQuery = !StringUtil.isEmpty(familyId) && queryList != null
                && (!queryList.containsKey(familyId) ||
                (queryList.containsKey(familyId) && System.currentTimeMillis() - queryList.get(familyId) > QUERY_INTERVAL_TIME));
        if (isQuery) {
            queryList.put(familyId, System.currentTimeMillis());
            long lastTime = mMessageLastDao.getLastUpdateTime(familyId);
            MyLogger.kLog().d("familyId:" + familyId + ",lastTime:" + lastTime);
            mQueryLastMessage.queryLastMessage(familyId, lastTime, 0, 20);
        } else {
            MyLogger.wulog().i("家庭=" + familyId + "正在请求数据不重复请求");
        }
    }
}
