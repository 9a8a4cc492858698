/*
 * Carries a member's room authority list from a query. The constructor takes only the base event,
 * so the list stays null until setAuthorityRooms is called; it has no getter and is printed only
 * by toString.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.authority.AuthorityRoom;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 查询成员房间权限返回事件
 */
public class QueryFamilyRoomAuthroityEvent extends BaseEvent {
    private List<AuthorityRoom> authorityRooms;

    public QueryFamilyRoomAuthroityEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public void setAuthorityRooms(List<AuthorityRoom> authorityRooms) {
        this.authorityRooms = authorityRooms;
    }

    @Override
    public String toString() {
        return "QueryFamilyRoomAuthroityEvent{" +
                "authorityRooms=" + authorityRooms +
                "}" + super.toString();
    }
}
