/*
 * Gathers the authority entries tied to one MixPad device with two chained paged queries on the
 * current family. The first query asks with type argument 1; only on its success is the second
 * query sent with argument 6. Both answers go into one shared list. onQueryResult, which callers
 * override, gets that list with 0 when the first stage succeeded, or the first stage's error code.
 */
package com.zenlavex.homemate.model.device.mixpad;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.authority.HomeMateAuthority;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyDeviceAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.QueryCommonAuthority;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryMixPadDeviceAuthority {

    private Device mMixPadDevice;
    private QueryCommonAuthority mQueryFamilyDeviceAuthority;
    /**
     * Filled across both stages and cleared at each query() start. onQueryResult receives this
     * same instance, so a later query() empties a list the caller still holds.
     */
    private List<HomeMateAuthority> homeMateAuthorityList = new ArrayList<>();
    private QueryCommonAuthority queryDeviceGroupAuthority;

    public QueryMixPadDeviceAuthority(Device device) {
        mMixPadDevice = device;
    }

    /**
     * Only QueryFamilyDeviceAuthroityEvent results add entries; other event types and empty lists
     * leave the list unchanged.
     */
    private void cacheAuthorityList(BaseEvent event) {
        if (event instanceof QueryFamilyDeviceAuthroityEvent) {
            QueryFamilyDeviceAuthroityEvent queryFamilyDeviceAuthorityEvent = (QueryFamilyDeviceAuthroityEvent) event;
            List<HomeMateAuthority> familyHomeMateAuthorityList = queryFamilyDeviceAuthorityEvent.getHomeMateAuthorityList();
            if (CollectionUtils.isNotEmpty(familyHomeMateAuthorityList)) {
                homeMateAuthorityList.addAll(familyHomeMateAuthorityList);
            }
        }
    }

    public void query() {
        homeMateAuthorityList.clear();
        // Both query objects are created on first use and reused on later calls.
        if (mQueryFamilyDeviceAuthority == null) {
            mQueryFamilyDeviceAuthority = new QueryCommonAuthority() {
                @Override
                public void onQueryDeviceAuthorityResult(BaseEvent event) {
                    // Stops this stage's request as soon as its answer arrives.
                    BaseRequest.stopRequests(mQueryFamilyDeviceAuthority);
                    if (event.isSuccess()) {
                        cacheAuthorityList(event);
                        if (queryDeviceGroupAuthority == null) {
                            queryDeviceGroupAuthority = new QueryCommonAuthority() {
                                @Override
                                public void onQueryDeviceAuthorityResult(BaseEvent event) {
                                    BaseRequest.stopRequests(queryDeviceGroupAuthority);
                                    if (event.isSuccess()) {
                                        cacheAuthorityList(event);
                                    }
                                    // Reports 0 even when the group stage failed, passing on just
                                    // the first stage's entries.
                                    onQueryResult(homeMateAuthorityList, 0);
                                }
                            };
                        }
                        //和设备绑在一起的设备组列表
                        queryDeviceGroupAuthority.queryCommonAuthorityByPage(null, FamilyManager.getCurrentFamilyId(), mMixPadDevice.getUid(), 2, 6);
                    } else {
                        // A first-stage failure ends the chain, and the group query is never sent.
                        onQueryResult(homeMateAuthorityList, event.getResult());
                    }
                }
            };
        }
        mQueryFamilyDeviceAuthority.queryCommonAuthorityByPage(null, FamilyManager.getCurrentFamilyId(), mMixPadDevice.getUid(), 2, 1);
    }

    /**
     * Stops both stages without clearing the list and without calling onQueryResult.
     */
    public void release() {
        BaseRequest.stopRequests(mQueryFamilyDeviceAuthority, queryDeviceGroupAuthority);
    }

    public void onQueryResult(List<HomeMateAuthority> authorityList, int result) {

    }
}
