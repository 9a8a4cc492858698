/*
 * Keeps one shared instance that queries a family's security messages or common messages through a
 * single QueryData request and forwards each reply to every registered listener. Each query method
 * first calls stopQueryUserMessage on that request. It then picks a starting sequence from local
 * data and sends a query with a count of 20. Replies arrive in onResultReturn because the
 * constructor registers this object on the request. They go to onQuerySecuritySuccess with both
 * lists on result 0, or to onQuerySecurityFail otherwise, and the same two callbacks serve
 * security and common queries alike.
 */
package com.zenlavex.homemate.model.message;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryUserMessageEvent;
import com.zenlavex.homemate.model.QueryData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * @Description 描述：消息模块对外提供接口
 */
public class QueryUserMessage implements EventDataListener {
    private static final String LOCK = "QueryUserMessageLock";
    private static QueryUserMessage sQueryUserMessage;
    private QueryData mQueryUserMessageRequest;
    private Context mContext;
    /**
     * 每次查询最大条数
     */
    private static final int MESSAGE_COMMON_MAX_NUM = 20;


    private MessageSecurityDao mMessageSecurityDao;
    private MessageCommonDao mMessageCommonDao;
    private CopyOnWriteArraySet<OnQueryMessageCommonListener> mOnQueryMessageCommonListeners =
            new CopyOnWriteArraySet<OnQueryMessageCommonListener>();
    private String userId;

    public interface OnQueryMessageCommonListener {
        void onQuerySecuritySuccess(List<MessageSecurity> messageSecurityList, List<MessageCommon> messageCommonList);

        void onQuerySecurityFail(int result);
    }

    /**
     * MessageCommonDao is the shared instance from getInstance, while MessageSecurityDao is
     * created fresh for this object.
     */
    private QueryUserMessage(Context context) {
        this.mContext = context;
        mQueryUserMessageRequest = new QueryData(context);
        mQueryUserMessageRequest.setEventDataListener(this);

        mMessageSecurityDao = new MessageSecurityDao();
        mMessageCommonDao = MessageCommonDao.getInstance();
    }

    /**
     * The context of the first call is kept; contexts passed in later calls are ignored.
     */
    public static QueryUserMessage getInstance(Context context) {
        if (sQueryUserMessage == null) {
            synchronized (LOCK) {
                if (sQueryUserMessage == null) {
                    sQueryUserMessage = new QueryUserMessage(context);
                }
            }
        }
        return sQueryUserMessage;
    }

    public void addQueryMessageCommonListener(OnQueryMessageCommonListener listener) {
        if (listener != null) {
            mOnQueryMessageCommonListeners.add(listener);
        }
    }

    public void removeQueryMessageCommonListener(OnQueryMessageCommonListener listener) {
        if (listener != null) {
            mOnQueryMessageCommonListeners.remove(listener);
        }
    }

    @Override
    public final void onResultReturn(BaseEvent event) {
        MyLogger.kLog().d(event);
        // Events of any other type, and null, fail the instanceof test and are ignored.
        if (event instanceof QueryUserMessageEvent) {
            QueryUserMessageEvent queryUserMessageEvent = (QueryUserMessageEvent) event;
            int result = queryUserMessageEvent.getResult();
            if (result == 0) {
                callbackMessageSecurity(queryUserMessageEvent.getMessageSecurityList(), queryUserMessageEvent.getMessageCommonList());
            } else {
                callbackFail(result);
            }
        }
    }

    private void callbackMessageSecurity(List<MessageSecurity> messageSecurityList, List<MessageCommon> messageCommonList) {
        if (mOnQueryMessageCommonListeners != null && !mOnQueryMessageCommonListeners.isEmpty()) {
            for (OnQueryMessageCommonListener listener : mOnQueryMessageCommonListeners) {
                if (listener != null) {
                    listener.onQuerySecuritySuccess(messageSecurityList, messageCommonList);
                }
            }
        }
    }

    private void callbackFail(int result) {
        if (mOnQueryMessageCommonListeners != null && !mOnQueryMessageCommonListeners.isEmpty()) {
            for (OnQueryMessageCommonListener listener : mOnQueryMessageCommonListeners) {
                if (listener != null) {
                    listener.onQuerySecurityFail(result);
                }
            }
        }
    }

    /**
     * 查询安防消息
     *
     * @param familyId
     */
    public void queryUserMessageSecurity(String familyId) {
        mQueryUserMessageRequest.stopQueryUserMessage();
        int dbSequence;
        MessageSecurity messageSecurity = mMessageSecurityDao.selLatestMessage(familyId);
        // The cache key is the familyId itself, with -1 when nothing is cached.
        int cacheSequence = BaseCache.getInt(familyId, -1);
        // Examples: stored sequence 15 with cache 10 sends 15; no stored message with cache 10
        // sends 10. Stored 8 with cache 10 sends -1, as does no stored message with no cache.
        if (messageSecurity != null && (messageSecurity.getSequence() > cacheSequence)) {
            dbSequence = messageSecurity.getSequence();
        } else if (messageSecurity == null && cacheSequence != -1) {
            //数据库无记录时使用缓存的sequence
            dbSequence = cacheSequence;
        } else {
            dbSequence = -1;
        }
        MyLogger.kLog().d("familyId:" + familyId + ",requestSequence:" + dbSequence);
        // Passes the empty string where the common queries pass "-1", and puts the chosen sequence
        // in the fifth argument with -1 in the fourth.
        mQueryUserMessageRequest.queryUserMessageRequest(familyId, "", "messageSecurity", -1, dbSequence, MESSAGE_COMMON_MAX_NUM);
    }

    /**
     * 分页查询
     *
     * @param userId
     * @param familyId
     */
    public void queryLatestMessageCommon(String userId, String familyId) {
        // userId is kept in a field and used here for the DAO lookup by user and family; the
        // request itself is not given userId.
        this.userId = userId;
        mQueryUserMessageRequest.stopQueryUserMessage();
        int dbSequence = -1;
        MessageCommon messageCommon = mMessageCommonDao.selLatestMessage(userId, familyId);
        // With no local message, the sequence stays -1.
        if (messageCommon != null) {
            dbSequence = messageCommon.getSequence();
        }
        MyLogger.aLog().d("userId:" + userId + ",sequence:" + dbSequence);
        mQueryUserMessageRequest.queryUserMessageRequest(familyId, String.valueOf(-1), "messageCommon", -1, dbSequence, MESSAGE_COMMON_MAX_NUM);
    }

    /**
     * 从指定sequence开始查询通用消息
     *
     * @param familyId
     * @param maxSequence
     */
    public void queryMessageCommon(String familyId, int maxSequence) {
        mQueryUserMessageRequest.stopQueryUserMessage();
        MyLogger.aLog().d("familyId:" + familyId + ",maxSequence:" + maxSequence);
        // Unlike queryLatestMessageCommon, this puts the given sequence in the fourth argument and
        // -1 in the fifth.
        mQueryUserMessageRequest.queryUserMessageRequest(familyId, String.valueOf(-1), "messageCommon", maxSequence, -1, MESSAGE_COMMON_MAX_NUM);
    }

    /**
     * Stops the shared request without touching the listeners.
     */
    public void stopQuery() {
        mQueryUserMessageRequest.stopQueryUserMessage();
    }
}
