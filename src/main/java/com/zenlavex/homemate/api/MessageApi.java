/*
 * Queries common and security messages from the server through QueryData. The two methods differ
 * only in the type code, the table name and which list is read from the result. The caller's list
 * listener is wrapped so that the event's message list is converted to an Object array. The array
 * is null when the event has another type or carries no list.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryUserMessageEvent;
import com.zenlavex.homemate.model.QueryData;

import java.util.List;

/**
 * 消息接口，查询结果同时保存到本地数据库
 */
public class MessageApi extends ZenlavexApi {

    /**
     * 通用消息的查询类型
     */
    private static final int TYPE_MESSAGE_COMMON = -1;
    /**
     * 安防消息的查询类型
     */
    private static final int TYPE_MESSAGE_SECURITY = 0;

    /**
     * Only static methods are offered; the private constructor stops instances from being made.
     */
    private MessageApi() {
    }

    /**
     * 查询通用消息
     *
     * @param familyId          家庭id
     * @param maxSequence       最大sequence，-1表示不限
     * @param minSequence       最小sequence，-1表示不限
     * @param readCount         读取条数
     * @param eventDataListener 返回结果及查询到的通用消息
     */
    public static void getMessageCommon(String familyId, int maxSequence, int minSequence, int readCount,
                                        final BaseResultListener.DataListListener eventDataListener) {
        QueryData queryData = new QueryData(context);
        queryData.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    List<?> messages = event instanceof QueryUserMessageEvent ? ((QueryUserMessageEvent) event).getMessageCommonList() : null;
                    // toArray turns the typed list into the Object[] the DataListListener expects.
                    // A missing list stays null rather than becoming an empty array.
                    eventDataListener.onResultReturn(event, messages != null ? messages.toArray() : null);
                }
            }
        });
        // Mind the argument order: minSequence goes before maxSequence here, the reverse of this
        // method's parameters. A -1 is forwarded as is to leave that side unbounded.
        queryData.queryData(familyId, null, TYPE_MESSAGE_COMMON, "messageCommon", null, minSequence, maxSequence, readCount);
    }

    /**
     * 查询安防消息
     *
     * @param familyId          家庭id
     * @param maxSequence       最大sequence，-1表示不限
     * @param minSequence       最小sequence，-1表示不限
     * @param readCount         读取条数
     * @param eventDataListener 返回结果及查询到的安防消息
     */
    public static void getMessageSecurity(String familyId, int maxSequence, int minSequence, int readCount,
                                          final BaseResultListener.DataListListener eventDataListener) {
        QueryData queryData = new QueryData(context);
        queryData.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    List<?> messages = event instanceof QueryUserMessageEvent ? ((QueryUserMessageEvent) event).getMessageSecurityList() : null;
                    eventDataListener.onResultReturn(event, messages != null ? messages.toArray() : null);
                }
            }
        });
        // Same call as for common messages, but with TYPE_MESSAGE_SECURITY (0), the
        // messageSecurity table and the security list read back.
        queryData.queryData(familyId, null, TYPE_MESSAGE_SECURITY, "messageSecurity", null, minSequence, maxSequence, readCount);
    }
}
