/*
 * Feeds MineFragment. start fetches messages and the unread count only when a family is current,
 * and fetches the account avatar in every case. The unread count is not handed to the view
 * directly. It is posted on EventBus as an UpdateMessageCount UpdateDataEvent, so any subscriber
 * can receive it. Unlike the other presenters here, this one extends BasePresenter and receives
 * its fragment through the constructor, then reaches it through getView and getContext.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.api.MessageApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.user.GetAccountIcon;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.MineFragment;
import com.jalnedex.smart.modules.mine.contract.MineContract;

import org.greenrobot.eventbus.EventBus;

public class MinePresenterImpl extends BasePresenter<MineFragment> implements MineContract.MinePresenter {

    public MinePresenterImpl(MineFragment mineFragment) {
        super(mineFragment);
    }

    @Override
    public void getMessageCount() {
        String userId = UserCache.getCurrentUserId(getContext());
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        if (currentFamily != null) {
            // Counts unread messages for the current user within the current family only. The
            // event is posted even when the count is 0.
            int count = MessageCommonDao.getInstance().selUnreadCount(userId, currentFamily.getFamilyId());
            UpdateDataEvent updateDataEvent = new UpdateDataEvent();
            updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateMessageCount);
            updateDataEvent.setData(count);
            EventBus.getDefault().post(updateDataEvent);
        }
    }

    @Override
    public void getMessage() {
        // Loads the current family's messageType table before the message requests. The current
        // family is dereferenced before the null check below, so callers must make sure a family
        // is current.
        LoadTable.getInstance(getContext()).load(LoadParam.getLoadFamilySingleTableParam(getContext(),
                HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), "messageType"));

        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        if (currentFamily != null) {
            BaseCache.getInt(currentFamily.getFamilyId() + ":messageMin");
            // Requests common messages for the current family. This listener leaves the reply
            // unused.
            MessageApi.getMessageCommon(currentFamily.getFamilyId(), -1, -1, 50,
                    new BaseResultListener.DataListListener() {
                        @Override
                        public void onResultReturn(BaseEvent event, Object[] messages) {

                        }
                    });
            BaseCache.getInt(currentFamily.getFamilyId() + ":messageAlarmMin");
            // Sends the same request shape for security messages, and the reply is likewise unused
            // here.
            MessageApi.getMessageSecurity(currentFamily.getFamilyId(), -1, -1, 50,
                    new BaseResultListener.DataListListener() {
                        @Override
                        public void onResultReturn(BaseEvent event, Object[] messages) {

                        }
                    });
        }
    }

    @Override
    public void start() {
        // getMessage dereferences the current family at its start, so start checks for a family
        // before calling it.
        if (HomeMateManager.getInstance().getCurrentFamily() != null) {
            getMessage();
            getMessageCount();
        }
        // The avatar does not depend on a family and is fetched in every case.
        getAvatarUrl();
    }

    @Override
    public void getAvatarUrl() {
        GetAccountIcon getAccountIcon = new GetAccountIcon() {
            @Override
            public void onGetAccountIconResult(String result, int err, String message) {
                // Any non-zero err leaves the view untouched. A result is also dropped once
                // getView returns null.
                if (err == 0) {
                    if (getView() != null) {
                        getView().showAvatarUrl(result);
                    }
                }
            }
        };
        // The account is identified by the cached user name of the signed-in user.
        getAccountIcon.startGetAccountIcon("YOUR_SDK_SOURCE",
                UserCache.getCurrentUserName(getContext()));
    }

    @Override
    public void onDestroy() {

    }
}
