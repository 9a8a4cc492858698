/*
 * Pauses or activates a linkage on the server, then records the new pause flag on the matching
 * local linkage. startActivateLinkage saves the pause flag and sends the request, and the reply
 * comes back as an ActivateLinkageEvent on the main thread. On success the local row is updated,
 * and then the abstract onActivateLinkageResult and the optional listener are called, in that
 * order. Async failures are posted as the same event type with an empty linkage id.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ActivateLinkageEvent;

import de.greenrobot.event.EventBus;

/**
 * 激活/暂停联动
 */
public abstract class ActivateLinkage extends BaseRequest {
    private static final String TAG = ActivateLinkage.class.getSimpleName();
    private Context mContext;
    /**
     * The DAO is created once in the constructor and reused for every reply.
     */
    private LinkageDao mLinkageDao;
    private String uid;
    private String linkageId;
    private int isPause;//1：暂停，0：激活

    public ActivateLinkage(Context context) {
        mContext = context;
        mLinkageDao = new LinkageDao();
    }

    /**
     * Unregisters this subscriber and stops the request; the reply handler never unregisters on
     * its own, so this is the way to detach it.
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        // Failures are posted with a fixed cmd of 167, an empty linkage id and the raw error code,
        // without remapping.
        EventBus.getDefault().post(new ActivateLinkageEvent(167, reSerial, errorCode, result,
                "", 0));
    }

    public final void onEventMainThread(ActivateLinkageEvent event) {
        long reSerial = event.getSerial();
        int cmd = event.getCmd();
        if (needProcess(reSerial) && cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE) {
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            // The isUpdateData check has to run first: when it returns true, stopRequest, the
            // update and both callbacks are all skipped.
            stopRequest(reSerial);
            int error = event.getResult();
            if (error == 0) {
                String linkageId = event.getLinkageId();
                // The row is looked up by the linkage id carried in the reply, not by the stored
                // linkageId field; the saved isPause value (1 pauses, 0 activates) is what gets
                // written.
                Linkage linkage = mLinkageDao.selLinkageByLinkageId(linkageId);
                if (linkage != null) {
                    linkage.setIsPause(isPause);
                    mLinkageDao.updLinkage(linkage);
                }
            }
            // The subclass callback receives the uid from the event and the result code, whether
            // the request succeeded or failed.
            onActivateLinkageResult(event.getUid(), reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" +
                    mSerials);
        }
    }


    public void startActivateLinkage(String uid, String familyId, String linkageId, int isPause) {
        this.uid = uid;
        this.linkageId = linkageId;
        this.isPause = isPause;
        CommandRequest commandRequest = RequestFactory.setLinkagePause(mContext, uid, familyId, linkageId, isPause);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 激活/暂停联动结果返回
     *
     * @param reSerial
     * @param result
     */
    public abstract void onActivateLinkageResult(String uid, long reSerial, int result);

}
