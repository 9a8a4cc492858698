/*
 * Deletes linkages on the server and mirrors the deletion in the local linkage, condition and
 * output tables. deleteLinkage(uid, cmd, linkageId) removes one linkage. deleteLinkage(deviceId)
 * switches to device-delete mode, collects every linkage with a condition on that device and sends
 * a request per condition. In that mode, a successful reply clears local data for all collected
 * linkage ids, treating linkages in the family's security list differently. Before
 * onDeleteLinkageResult, failures may be narrowed to 8 or 73 using the reply's fail list.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.DeleteLinkageFail;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.DeleteLinkageEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除联动
 *
 * @see #onEventMainThread(DeleteLinkageEvent)
 * @see #onDeleteLinkageResult(String, String, int)
 */
public abstract class DeleteLinkage extends BaseRequest {
    /**
     * 因删除设备而需要删除的联动id
     */
    private List<String> linkageIds;
    /**
     * 删除相应联动设备
     */
    private String deleteDeviceId;
    /**
     * 判断是否是因为联动设备删除了
     */
    private boolean isLInkageDeviceDelete = false;
    /**
     * Id from the most recent request; only onAsyncException reads it, to fill the event it posts.
     */
    private String mLinkageId;
    private Context mContext;

    public DeleteLinkage(Context context) {
        mContext = context;
    }

    /**
     * 删除联动
     *
     * @param uid
     * @param cmd
     * @param linkageId 联动id
     */
    public void deleteLinkage(String uid, String cmd, String linkageId) {
        CommandRequest commandRequest = RequestFactory.deleteLinkage(mContext, uid, cmd, linkageId);
        mLinkageId = linkageId;
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // A send failure of 71 is reported as 1, then posted back as if it were a reply for the
        // last linkage id.
        if (result == 71) {
            result = 1;
        }
        EventBus.getDefault().post(new DeleteLinkageEvent(uid, mLinkageId, 166, serial, result,null,null));
    }

    /**
     * 处理删除联动的返回结果
     *
     * @param event
     */
    public final void onEventMainThread(DeleteLinkageEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) return;
            stopRequest(reSerial);
            int result = event.getResult();
            String uid = event.getUid();
            String linkageId = event.getLinkageId();
            // A not-found reply counts as success. In device-delete mode, any successful reply
            // clears every collected id locally, not only the one named in the reply.
            if (result == 0 || ErrorCode.isDataNotExit(result)) {
                if (isLInkageDeviceDelete) {
                    if (linkageIds!=null&&linkageIds.size()>0) {
                        // Ids in the current family's security list keep their other conditions
                        // and outputs; all other collected linkages are removed entirely.
                        List<String> securityList = SecurityDao.getInstance().selSecurityIdByFamilyId(FamilyManager.getCurrentFamilyId());
                        for (String linkageId1 : linkageIds) {
                            deleteLinkageDB(linkageId1, deleteDeviceId, !securityList.contains(linkageId1));
                        }
                    }
                } else {
                    deleteLinkageDB(linkageId, null, true);
                }

                result = 0;//数据不存在也视为删除成功
            } else {
                // On failure, the first status in the fail list equal to 8 or 73 replaces the
                // result; other statuses leave the reply code. For example, statuses [5, 73, 8]
                // give 73.
                if (result != 0) {
                    List<DeleteLinkageFail> fail = event.getFailList();
                    if (!CollectionUtils.isEmpty(fail)) {
                        for (DeleteLinkageFail fail1 : fail) {
                            if (fail1.getStatus() == 8) {
                                result = 8;
                                break;
                            } else if (fail1.getStatus() == 73) {
                                result = 73;
                                break;
                            }
                        }
                    }
                }
            }
            MyLogger.hlog().d("the delete result is:" + result);
            onDeleteLinkageResult(uid, linkageId, result);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial
                    + ",serial:" + mSerials);
        }

    }

    /**
     * 联动删除设备的时候直接删除数据，不通知联动
     *
     * @param linkageId         联动Id
     * @param deleteDeviceId    删除设备Id
     * @param deleteWholeLinkage    是否相应的联动删除不
     */
    private void deleteLinkageDB(String linkageId, String deleteDeviceId,
                                   boolean deleteWholeLinkage) {
        // The linkage row and its automatic outputs are always removed; deleteWholeLinkage only
        // decides whether all conditions and all outputs go, or just this device's conditions.
        MyLogger.wlog().i("delete linkage linkageId=" + linkageId);
        LinkageDao linkageDao = new LinkageDao();
        linkageDao.delLinkageByLinkageId(linkageId);//删除联动
        LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
        if (deleteWholeLinkage) {
            linkageConditionDao.delLinkageConditionByLinkageId(linkageId);//删除联动中的所有联动条件
        } else {
            //删除联动中该设备的联动条件
            linkageConditionDao.delLinkageConditionByLinkageIdAndDeviceId(linkageId, deleteDeviceId);
        }
        LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
        linkageOutputDao.delAutoOutPut(linkageId);
        if (deleteWholeLinkage)
            linkageOutputDao.delLinkageOutPutByLinkageId(linkageId);
    }

    public abstract void onDeleteLinkageResult(String uid, String linkageId, int result);


    /**
     * Resets linkageIds on each call and turns on device-delete mode for later replies.
     */
    public void deleteLinkage(String deviceId) {
        this.deleteDeviceId = deviceId;
        String userName = UserCache.getCurrentUserName(mContext);
        List<LinkageCondition> linkageCondition = LinkageConditionDao.getInstance().selLinkageConditionsByDeviceId(deviceId);
        isLInkageDeviceDelete = true;
        linkageIds = new ArrayList<>();
        // Conditions that are null or have an empty linkageId are skipped. Duplicate linkage ids
        // are listed once, but a request is still posted for each condition.
        for (LinkageCondition linkageCondition1 : linkageCondition) {
            // Each Handler posts to the calling thread's Looper with a 0 delay, so every send runs
            // after this loop ends and linkageIds is complete. The user name fills the cmd
            // parameter of the three-argument deleteLinkage.
            Handler handler = new Handler();
            LinkageCondition finalLinkageCondition = linkageCondition1;
            if (finalLinkageCondition != null) {
                if (!StringUtil.isEmpty(finalLinkageCondition.getLinkageId())) {
                    if (!linkageIds.contains(finalLinkageCondition.getLinkageId())) {
                        linkageIds.add(finalLinkageCondition.getLinkageId());
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteLinkage(finalLinkageCondition.getUid(), userName, finalLinkageCondition.getLinkageId());
                        }
                    }, 0);
                }
            }
        }
    }
}
