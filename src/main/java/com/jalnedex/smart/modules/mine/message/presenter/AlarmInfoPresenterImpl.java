/*
 * Loads alarm (security) messages for the current family, either older ones for "load more" or
 * newer ones for a refresh. Each direction first asks MessageApi.getMessageSecurity to sync from
 * the server. On success it reads the local store through LocalDataApi and passes the flattened
 * list to the view's loadMessageList; on failure the result code goes to showErrorCode. Paging
 * cursors are kept in BaseCache under familyId + ":messageAlarmMax" and familyId +
 * ":messageAlarmMin", and each local read moves them on. Every method does nothing when there is
 * no current family.
 */
package com.jalnedex.smart.modules.mine.message.presenter;

import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.MessageApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.event.BaseEvent;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.message.contract.InfoContract;
import com.jalnedex.smart.modules.mine.message.view.TabAlarmMessageListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlarmInfoPresenterImpl extends SingleBasePresenter<TabAlarmMessageListFragment> implements InfoContract.AlarmInfoPresenter {


    /**
     * Page size, used by both remote requests and by the local query for new messages.
     */
    public static final int LOAD_MORE_LIMIT = 20;

    /**
     * This class adds no listeners or other registrations, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void getLoadMoreAlarmInfoList() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            // Declared final so the callback passes the local read the same cursor that was sent
            // in the request, even if the cache entry changes while the request is running.
            final int max = BaseCache.getInt(family.getFamilyId() + ":messageAlarmMax");
            MessageApi.getMessageSecurity(family.getFamilyId(), max,
                    -1, LOAD_MORE_LIMIT, new BaseResultListener.DataListListener() {
                        @Override
                        public void onResultReturn(BaseEvent event, Object[] objects) {
                            if (event.isSuccess()) {
                                // The objects returned by the callback are ignored; the list shown
                                // always comes from the local store, which the successful request
                                // has just updated.
                                getLocalMoreAlarmInfoList(max);
                            } else {
                                if (mView != null) {
                                    mView.showErrorCode(event.getResult());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void getLocalMoreAlarmInfoList(int maxSequence) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            // Results arrive grouped under string keys; a LinkedHashMap keeps insertion order, so
            // flattening below keeps the order in which the groups were built.
            LinkedHashMap<String, List<MessageSecurity>> linkedHashMapList = LocalDataApi.getGreaterThanMin(family.getFamilyId(), maxSequence);

            List<MessageSecurity> messageSecurityList = new ArrayList<>();
            for (Map.Entry<String, List<MessageSecurity>> entry : linkedHashMapList.entrySet()) {
                messageSecurityList.addAll(entry.getValue());
            }
            // The guard stops get(-1) on an empty result, which leaves the cursor unchanged.
            // Example: if the flattened sequences end in 57, the cursor becomes 57 for the next
            // load-more.
            if (messageSecurityList.size() >0 ){
                int sequence = messageSecurityList.get(messageSecurityList.size() -1).getSequence();
                BaseCache.putInt(family.getFamilyId()+":messageAlarmMax",sequence);
            }
            // Marks every security message of the family as read on each load-more, even when
            // nothing new was found.
            LocalDataApi.setAllMessageSecurityRead(family.getFamilyId());
            // true tells the view that this is a load-more result, not a refresh.
            if (mView!=null) mView.loadMessageList(messageSecurityList,true);
        }
    }

    @Override
    public void getLoadNewAlarmInfoList() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            // The min cursor is captured final for the same reason as max in the load-more path.
            final int min = BaseCache.getInt(family.getFamilyId() + ":messageAlarmMin");
            MessageApi.getMessageSecurity(family.getFamilyId(),
                    -1, min, LOAD_MORE_LIMIT, new BaseResultListener.DataListListener() {
                        @Override
                        public void onResultReturn(BaseEvent event, Object[] objects) {
                            if (event.isSuccess()) {
                                getLocalNewAlarmInfoList(min);
                            } else {
                                if (mView != null) {
                                    mView.showErrorCode(event.getResult());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void getLocalNewAlarmInfoList(int maxSequence) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            // Reads at most LOAD_MORE_LIMIT of the newest local entries for the family.
            LinkedHashMap<String, List<MessageSecurity>> linkedHashMapList = LocalDataApi.getNewMessageSecurityList(family.getFamilyId(), LOAD_MORE_LIMIT);
            List<MessageSecurity> messageSecurityList = new ArrayList<>();
            for (Map.Entry<String, List<MessageSecurity>> entry : linkedHashMapList.entrySet()) {
                messageSecurityList.addAll(entry.getValue());
            }
            if (messageSecurityList.size() >0 ){
                // Here the first element's sequence becomes the min cursor, the opposite end from
                // the load-more path, which takes the last element.
                int sequence = messageSecurityList.get(0).getSequence();
                BaseCache.putInt(family.getFamilyId()+":messageAlarmMin",sequence);
            }

            if (mView != null) {
                mView.loadMessageList(messageSecurityList, false);
            }
        }
    }
}
