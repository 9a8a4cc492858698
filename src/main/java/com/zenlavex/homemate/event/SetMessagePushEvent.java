/*
 * Pairs BaseEvent's cmd, serial and result with a type number and a MessagePush object, both set
 * in the constructor and replaceable through setters.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessagePush;

/**
 * Function:设置消息推送提醒返回事件
 *
 */
public class SetMessagePushEvent extends BaseEvent {
    /**
     * 设置类型.
     */
    private int type;
    private MessagePush messagePush;

    public SetMessagePushEvent(int cmd, long serial, int result, int type, MessagePush messagePush) {
        super(cmd, serial, result);
        this.type = type;
        this.messagePush = messagePush;
    }

    public MessagePush getMessagePush() {
        return messagePush;
    }

    public int getType() {
        return type;
    }

    public void setMessagePush(MessagePush messagePush) {
        this.messagePush = messagePush;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Uses BaseEvent's string alone when messagePush is null; otherwise appends a hyphen and
     * messagePush's own string.
     */
    @Override
    public String toString() {
        if (messagePush == null) {
            return super.toString();
        }

        return super.toString() + "-" + messagePush.toString();
    }
}
