/*
 * Sends a request to rename a door user. On a successful reply it writes the new name into the
 * locally stored DoorUserData, then passes the event to eventDataListener. The door user id and
 * name from the last call to startSetName are kept in fields that the reply handler reads. A
 * second call made before the first reply arrives therefore overwrites them, and the first reply
 * then applies the later values.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DoorUserDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.lock.AuthSetNameEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 授权密码名字设置
 */
public class AuthSetNameModel extends BaseRequest {

    private static AuthSetNameModel ourInstance = new AuthSetNameModel();

    public static AuthSetNameModel getInstance() {
        return ourInstance;
    }

    private AuthSetNameModel() {
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        EventBus.getDefault().post(new AuthSetNameEvent(107, serial, uid, result));
    }

    public final void onEventMainThread(AuthSetNameEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial) || event.getCmd() != Cmd.VIHOME_CMD_SDUN) {
            return;
        }
        unregisterEvent(this);
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        if (event.isSuccess()) {
            // Looks the record up by the id saved in startSetName; if it is missing locally, no
            // name is stored but the listener is still notified.
            DoorUserData doorUserData = DoorUserDao.getInstance().getDoorUser(doorUserId);
            if (doorUserData != null) {
                doorUserData.setName(name);
                //插入新数据到本地数据库
                if (doorUserData.getType()==4) {
                    DoorUserDao.getInstance().insertData(doorUserData);
                }else {
                    DoorUserDao.getInstance().updateLockName(doorUserData);
                }
            }
        }
        stopRequest(serial);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * Set by startSetName and read by onEventMainThread, so the single instance shares them across
     * calls.
     */
    private String doorUserId;
    private String name;

    /**
     * 门锁用户命名
     */
    public void startSetName(String userId, String deviceId, String doorUserId, String name) {
        // Stored before sending so the reply handler knows which record to rename and to what.
        this.doorUserId = doorUserId;
        this.name = name;
        CommandRequest commandRequest = RequestFactory.setDoorUserName(mContext, userId, deviceId, doorUserId, name);
        doRequestAsync(mContext, this, commandRequest);
    }
}
