/*
 * Reacts to the result of a family query: only a non-null, successful event posts a home view
 * refresh event with code 2 on the default EventBus; null or failed results are ignored.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.model.family.QueryFamilys;

import de.greenrobot.event.EventBus;

class FamilysQueryCallback extends QueryFamilys {

    private final ViCenterService service;

    FamilysQueryCallback(ViCenterService service) {
        this.service = service;
    }

    @Override
    public void onQueryFamilysResult(BaseEvent event) {
        if (event != null && event.isSuccess()) {
            EventBus.getDefault().post(new HomeViewRefreshEvent(2)); //刷新首页数据
        }
    }
}
