/*
 * Keeps received push messages in memory in a map keyed by message id, held by one eagerly created
 * instance. Adding a message first removes any stored messages that share its non-empty msgKey,
 * then puts the new one in, so a message with an existing id replaces that entry. getMessages
 * returns the live map itself rather than a copy, and clearMessages empties it.
 */
package app.push.cache;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接收到的消息。
 */
public class PushMessageCache {

    private static PushMessageCache instance = new PushMessageCache();
    //每次接收到的消息
    private volatile ConcurrentHashMap<String, InfoPushMsg> messages;

    private PushMessageCache() {
        messages = new ConcurrentHashMap<>();
    }

    public static PushMessageCache getInstance() {
        return instance;
    }

    /**
     * 增加新的消息。
     *
     * @param msg
     */
    public void addMessage(InfoPushMsg msg) {
        if (msg != null) {
            //有相同msgKey的消息，则剔除旧的消息。
            String msgKey = msg.getMsgKey();
            // A null or empty msgKey skips this deduplication, so such a message is replaced only
            // by one with the same message id.
            if (!TextUtils.isEmpty(msgKey)) {
                // Matching ids are first gathered in this list and then removed in a second loop.
                List<String> needRemove = new ArrayList<>();
                for (Map.Entry<String, InfoPushMsg> map : messages.entrySet()) {
                    InfoPushMsg infoPushMsg = map.getValue();
                    if (msgKey.equals(infoPushMsg.getMsgKey())) {
                        needRemove.add(infoPushMsg.getMessageId());
                        MyLogger.kLog().d("Cache have same msg." + infoPushMsg);
                    }
                }
                for (String messageId : needRemove) {
                    messages.remove(messageId);
                }
            }
            MyLogger.kLog().d("Cache msg " + msg);
            messages.put(msg.getMessageId(), msg);
        }
    }

    public ConcurrentHashMap<String, InfoPushMsg> getMessages() {
        return messages;
    }

    public void clearMessages() {
        MyLogger.kLog().d();
        messages.clear();
    }

}
