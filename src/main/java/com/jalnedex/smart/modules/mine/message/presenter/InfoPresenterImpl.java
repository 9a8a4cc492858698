/*
 * Drives the general (non-alarm) message list. getMessageType registers a LoadTable listener and
 * loads the family's "messageType" table. When that finishes, messageTypeList is refilled from
 * MessageTypeDao and a fresh remote fetch starts. Remote fetches go through
 * MessageApi.getMessageCommon and, on success, read from local storage. A refresh takes every
 * MessageCommon for the user and family. A load-more queries each message type separately, merges
 * the results, sorts them and drops entries above the cursor. Until the type table has loaded,
 * messageTypeList is empty and load-more yields an empty list.
 */
package com.jalnedex.smart.modules.mine.message.presenter;

import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.MessageApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageType;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageTypeDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.message.contract.InfoContract;
import com.jalnedex.smart.modules.mine.message.view.TabInfoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息presenter
 */
public class InfoPresenterImpl extends SingleBasePresenter<TabInfoListFragment> implements InfoContract.InfoPresenter {

    /**
     * Limit for the remote request and also for each type in the local load-more query. With 3
     * message types, a load-more can therefore collect up to 60 entries before filtering.
     */
    public static final int LIMIT = 20;

    /**
     * Replaced, not appended, each time the type table finishes loading.
     */
    private List<MessageType> messageTypeList = new ArrayList<>();

    /**
     * The table-load listener added by getMessageType; removed from LoadTable in onDestroy.
     */
    private LoadTable.OnLoadTableListener onLoadTableListener;

    /**
     * Uses mView's context to find the LoadTable instance, so it needs the view still attached at
     * this point.
     */
    @Override
    public void onDestroy() {
        if (onLoadTableListener != null) {
            LoadTable.getInstance(mView.getContext()).removeListener(onLoadTableListener);
        }
    }

    @Override
    public void getLoadMoreMessageList(final int maxSequence) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            // maxSequence is final so the success callback passes the same cursor to the local
            // read.
            MessageApi.getMessageCommon(family.getFamilyId(), -1, maxSequence, LIMIT, new BaseResultListener.DataListListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent, Object[] objects) {
                    if (baseEvent.isSuccess()) {
                        getLocalMoreMessageList(maxSequence);
                    } else {
                        if (mView != null) {
                            mView.showErrorCode(baseEvent.getResult());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getLoadNewMessageList(final int maxSequence) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            // Both bounds are -1, so maxSequence is not sent to the server; it is only forwarded
            // to the local read.
            MessageApi.getMessageCommon(family.getFamilyId(), -1, -1, LIMIT, new BaseResultListener.DataListListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent, Object[] objects) {
                    if (baseEvent.isSuccess()) {
                        getLocalNewMessageList(maxSequence);
                    } else {
                        if (mView != null) {
                            mView.showErrorCode(baseEvent.getResult());
                        }
                    }
                }
            });
        }
        
    }

    @Override
    public void getLocalNewMessageList(int maxSequence) {
        if (HomeMateManager.getInstance().getCurrentFamily() == null) {
            return;
        }
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (mView != null) {
            // Returns all locally stored messages for the current user and family, with no page
            // limit; false tells the view this is a refresh.
            List<MessageCommon> messageCommonList = LocalDataApi.getMessageCommons(UserCache.getCurrentUserId(mView.getContext()), family.getFamilyId());
            if (mView != null) mView.getMessageList(messageCommonList,false);
        }
    }

    @Override
    public void getLocalMoreMessageList(int maxSequence) {
        if (HomeMateManager.getInstance().getCurrentFamily() == null) {
            return;
        }
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (mView == null) {
            return;
        }
        String userId = UserCache.getCurrentUserId(mView.getContext());
        List<MessageCommon> messageCommonList = new ArrayList<>();
        for (MessageType messageType : messageTypeList) {
            // One query per message type, each capped at LIMIT, so one busy type cannot crowd out
            // the others.
            List<MessageCommon> list = MessageCommonDao.getInstance().getLocalMoreMessageLimit(userId, family.getFamilyId(), maxSequence, messageType.getType(), LIMIT);
            messageCommonList.addAll(list);
        }

        List<MessageCommon> messageDeleteList = new ArrayList<>();
        // Bubble sort into descending sequence, newest first. Entries above maxSequence are
        // collected after the sort.
        for (int i = 0; i < messageCommonList.size() - 1; i++) {
            for (int j = 0; j < messageCommonList.size() - 1 - i; j++) {
                // Adjacent pairs are swapped when the left sequence is smaller. Example: [5, 9, 7]
                // becomes [9, 5, 7] and then [9, 7, 5] in the first pass.
                if (messageCommonList.get(j).getSequence() < messageCommonList.get(j + 1).getSequence()) {
                    MessageCommon temp = messageCommonList.get(j + 1);
                    messageCommonList.set(j + 1, messageCommonList.get(j));
                    messageCommonList.set(j, temp);
                }
            }
        }
        // Collected first and removed afterwards, because removing inside the for-each would throw
        // ConcurrentModificationException. Example with maxSequence 50: sequences [52, 50, 48]
        // become [50, 48]; an entry equal to the cursor is kept.
        for (MessageCommon messageCommon : messageCommonList) {
            if (messageCommon.getSequence() > maxSequence) {
                messageDeleteList.add(messageCommon);
            }
        }
        messageCommonList.removeAll(messageDeleteList);
        if (mView != null) mView.getMessageList(messageCommonList,true);
    }

    @Override
    public void getMessageType(String familyId) {
        if (mView != null) {
            // The listener reads the current family when the load finishes, not the familyId
            // argument. It runs whether or not isSuccess is true.
            onLoadTableListener = new LoadTable.OnLoadTableListener() {
                @Override
                public void onLoadTableFinish(LoadTarget loadTarget, boolean isSuccess, int resultCode) {
                    Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
                    if (currentFamily == null) {
                        return;
                    }
                    messageTypeList = MessageTypeDao.getInstance().getMessageTypeList(currentFamily.getFamilyId());
                    // -1 requests the newest page with no lower cursor.
                    getLoadNewMessageList(-1);
                }
            };
            // Registered before load() so the listener is in place when the load begins.
            LoadTable.getInstance(mView.getContext()).addOnLoadTableListener(onLoadTableListener);
            LoadTable.getInstance(mView.getContext()).load(LoadParam.getLoadFamilySingleTableParam(mView.getContext(), familyId, "messageType"));
        }
    }


}
