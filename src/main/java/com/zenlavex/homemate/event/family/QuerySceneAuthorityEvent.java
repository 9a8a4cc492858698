/*
 * Carries a scene authority list from a query; the list is filled by setAuthorityList after the
 * base-event constructor and stays null before that. It has no getter and appears only in
 * toString.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.authority.AuthorityScene;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 查询场景权限返回事件
 */
public class QuerySceneAuthorityEvent extends BaseEvent {
    private List<AuthorityScene> authorityList;

    public QuerySceneAuthorityEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public void setAuthorityList(List<AuthorityScene> authorityList) {
        this.authorityList = authorityList;
    }

    @Override
    public String toString() {
        return "QuerySceneAuthorityEvent{" +
                "authorityList=" + authorityList +
                "}" + super.toString();
    }
}
