/*
 * Carries a member's scene authority list from a query. The constructor takes only the base event,
 * so the list stays null until setAuthorityScenes is called; it has no getter and is printed only
 * by toString.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.authority.AuthorityScene;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 查询成员场景权限返回事件
 */
public class QueryFamilySceneAuthroityEvent extends BaseEvent {
    private List<AuthorityScene> authorityScenes;

    public QueryFamilySceneAuthroityEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public void setAuthorityScenes(List<AuthorityScene> authorityScenes) {
        this.authorityScenes = authorityScenes;
    }

    @Override
    public String toString() {
        return "QueryFamilySceneAuthroityEvent{" +
                "authorityScenes=" + authorityScenes +
                "}" + super.toString();
    }
}
