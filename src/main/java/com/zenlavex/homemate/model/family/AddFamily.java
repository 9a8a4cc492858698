/*
 * Creates a family on the server. When the reply succeeds, it stores the returned family locally
 * under the current user and asks the home view to refresh, then notifies the subclass. addFamily
 * builds the request and sends it asynchronously. Server replies and locally posted errors both
 * arrive as AddFamilyEvent on the main thread, where the handler checks the serial, stops the
 * request and unregisters before it does any result work.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.AddFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * 添加家庭
 *
 */

public abstract class AddFamily extends BaseRequest {

    public AddFamily() {

    }

    /**
     * 添加家的请求
     *
     * @param userId     用户Id
     * @param familyName 家名称
     */
    public void addFamily(String userId, String familyName) {
        // An orderNum of -1 is sent when the caller gives none.
        addFamily(userId, familyName, -1);
    }

    public void addFamily(String userId, String familyName, int orderNum) {
        CommandRequest commandRequest = RequestFactory.createFamily(userId, familyName, orderNum);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 添加家庭的回调
     *
     * @param baseEvent 添加家庭事件
     */
    public abstract void onAddFamilyResult(BaseEvent baseEvent);

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // A send failure becomes an AddFamilyEvent with command 173 and no family, and goes
        // through the same handler.
        EventBus.getDefault().post(new AddFamilyEvent(new BaseEvent(173, serial, uid, result), null));
    }

    public final void onEventMainThread(AddFamilyEvent addFamilyEvent) {
        // A null event gets serial 0, which then goes through needProcess like any other serial.
        long serial = addFamilyEvent != null ? addFamilyEvent.getSerial() : 0l;
        if (!needProcess(serial)) {
            return;
        }
        if (addFamilyEvent != null && addFamilyEvent.getCmd() == Cmd.VIHOME_CMD_ADD_FAMILY) {
            stopRequest(serial);
            unregisterEvent(this);
            if (isUpdateData(serial, addFamilyEvent.getResult())) {
                return;
            }
            // Only a successful reply touches the database; on failure the subclass and listener
            // still receive the event.
            if (addFamilyEvent != null && addFamilyEvent.isSuccess()) {
                Family family = addFamilyEvent.getFamily();
                if (family != null) {
                    // The returned family's user id is overwritten with the cached current user
                    // before the insert.
                    family.setUserid(UserCache.getCurrentUserId(mContext));
                    FamilyDao.getInstance().insertData(family);
                    // Puts the updated object back on the event, so the callbacks see the user id
                    // that was set.
                    addFamilyEvent.setFamily(family);
                }
                // The refresh is posted even when the successful reply carried no family.
                EventBus.getDefault().post(new HomeViewRefreshEvent(2));
            }
            onAddFamilyResult(addFamilyEvent);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(addFamilyEvent);
            }
        }
    }
}
