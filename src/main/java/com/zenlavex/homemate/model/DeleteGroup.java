/*
 * Deletes a device group through an async request and reports the outcome through
 * DeleteGroupCallBack instead of an abstract method. The constructor fixes all request data, so
 * startAction only builds and sends the request. A failure code of 71 is handled specially: the
 * reply payload is parsed for per-member results. Members deleted on the server are then removed
 * from the local group-member table, and a single code is reported to the callback.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.GroupMemberDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteGroupEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Group delete requester for deleting a device group.<br>
 * See {@link #startAction()}<br>
 *
 * @see #onEventMainThread(DeleteGroupEvent)
 */
public class DeleteGroup extends BaseRequest {


    private String userId;
    private DeviceGroup group;
    private DeleteGroupCallBack callBack;

    public DeleteGroup(Context context, String userId, DeviceGroup group, DeleteGroupCallBack callBack) {
        mContext = context;
        this.userId = userId;
        this.group = group;
        this.callBack = callBack;
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Reposted with cmd 312 and the group's id, so the same handler runs.
        EventBus.getDefault().post(new DeleteGroupEvent(312, serial, result, uid, group.getGroupId()));
    }

    /**
     * 处理删除设备组的返回结果
     *
     * @param event
     */
    public final void onEventMainThread(DeleteGroupEvent event) {
        long reSerial = event.getSerial();
        // A null callback only suppresses reporting; stopRequest still runs for each matched
        // reply.
        if (needProcess(reSerial)
                && event.getCmd() == Cmd.VIHOME_CMD_DELETE_GROUP) {
            MyLogger.zlog().i("删除设备组 --返回--> "+event.getPayloadJson());
            stopRequest(reSerial);
            if (event.isSuccess()) {
                if (callBack != null) {
                    callBack.delResult(true, event.getResult());
                }
            } else {
                if (callBack != null) {
                    // For result 71 the payload is parsed; every other failure code goes straight
                    // to the callback.
                    if (event.getResult() == 71) {
                        try {
                            //int cmd, long serial, int result, String userId, String groupId
                            DeleteGroupEvent data = new DeleteGroupEvent(event.getCmd(), event.getSerial(), event.getResult(), event.getUserId(), event.getGroupId());
                            // Re-reads the payload as a DeleteGroupEvent so that Gson fills
                            // successList and failList; a null payload throws here and is caught,
                            // reporting 10373.
                            String resultStr = event.getPayloadJson().toString();
                            Gson gson = new Gson();
                            DeleteGroupEvent deleteGroupEvent = gson.fromJson(resultStr, DeleteGroupEvent.class);
                            if (deleteGroupEvent != null) {
                                List<String> successList = deleteGroupEvent.getSuccessList();
                                if (CollectionUtils.isNotEmpty(successList)) {
                                    for (String memberId : successList) {
                                        // Only members listed as succeeded are removed locally, so
                                        // failed members stay in the group.
                                        GroupMemberDao.getInstance().delGroupmenbers(event.getGroupId(), memberId);//数据库同步删除
                                    }
                                }
                                // 10373 is the default when the fail list is empty; otherwise the
                                // first failure's errorCode is used, and 8 is mapped to 10373. For
                                // example, fail codes [8, 12] report 10373, and [12] reports 12.
                                int code = 10373;
                                if (deleteGroupEvent.getFailList() != null && deleteGroupEvent.getFailList().size() > 0) {
                                    code = deleteGroupEvent.getFailList().get(0).getErrorCode();
                                }
                                if (code == 8) {
                                    code = 10373;
                                }
                                callBack.delResult(false, code);
                            } else {
                                callBack.delResult(false, 10373);
                            }
                        } catch (Exception e) {
                            callBack.delResult(false, 10373);
                            e.printStackTrace();
                        }
                    } else {
                        callBack.delResult(false, event.getResult());
                    }
                }
            }
        }
    }

    /**
     * 开始删除设备组
     */
    public void startAction() {
        CommandRequest commandRequest = RequestFactory.deleteDeviceGroup(mContext, userId, group.getGroupId());
        doRequestAsync(mContext, this, commandRequest);
    }


    /**
     * delResult gets true with the reply code on success, or false with a failure code.
     */
    public interface DeleteGroupCallBack {
        public void delResult(boolean isSuccess, int result);
    }
}
