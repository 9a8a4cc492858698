/*
 * Queries the member list of one family. On a successful reply it replaces that family's cached
 * members before handing the list to subclasses. The reply arrives as an EventBus event on the
 * main thread. Once matched, the handler stops the request and unregisters this object from the
 * bus. Subclasses override onQueryFamilyUserResult or onQueryFamilysResult, both of which do
 * nothing here.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyUsersEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 查询家庭成员列表
 *
 */
public abstract class QueryFamilyUsers extends BaseRequest {

    private String userId;
    private String familyId;

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        QueryFamilyUsersEvent queryFamilyUsersEvent = new QueryFamilyUsersEvent(new BaseEvent(179, serial, result));
        EventBus.getDefault().post(queryFamilyUsersEvent);
    }

    public void queryFamilyUsers(String userId, String familyId) {
        // familyId is kept for the cache replacement done when the reply arrives.
        this.userId = userId;
        this.familyId = familyId;
        CommandRequest commandRequest = RequestFactory.queryFamilyUsers(userId, familyId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public final void onEventMainThread(QueryFamilyUsersEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_QUERY_FAMILY_USERS) {
                stopRequest(serial);
                unregisterEvent(this);
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                List<FamilyMember> familyMembers = event.getFamilyUsersList();
                if (event.isSuccess()) {
                    // Only on success, the family's rows are deleted first and the returned
                    // members are then written, so members missing from the reply disappear from
                    // the cache. A failed reply leaves the cache unchanged.
                    FamilyUsersDao.getInstance().deleteFamilyUser(familyId);
                    FamilyUsersDao.getInstance().updateListData(familyMembers);
                }
                // The list-and-result hook runs before the event hook, and both run whether or not
                // the query succeeded.
                onQueryFamilyUserResult(familyMembers, event.getResult());
               onQueryFamilysResult(event);
                EventDataListener eventDataListener = this.eventDataListener;
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }
  public void onQueryFamilysResult(BaseEvent event){
    }

    public void onQueryFamilyUserResult(List<FamilyMember> familyMembers, int result) {

    }
}
