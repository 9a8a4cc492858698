/*
 * Holds a page of latest messages for a family: familyId, the total, start and limit of the page,
 * and the MessageLast list. The constructor sets only cmd, serial and result in BaseEvent, so the
 * fields declared here stay null or 0 until their setters run.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessageLast;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 查询最近消息返回事件
 */
public class QueryLastMessageEvent extends BaseEvent implements Serializable {
    private String familyId;
    private int total;
    private int start;
    private int limit;
    private List<MessageLast> messageList;

    public QueryLastMessageEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getLimit() {
        return limit;
    }

    public List<MessageLast> getMessageList() {
        return messageList;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMessageList(List<MessageLast> messageList) {
        this.messageList = messageList;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Prints only messageList followed by BaseEvent's string; familyId, total, start and limit do
     * not appear in the output.
     */
    @Override
    public String toString() {
        return "QueryLastMessageEvent{" +
                "messageList=" + messageList +
                '}' +
                " " + super.toString();
    }
}
