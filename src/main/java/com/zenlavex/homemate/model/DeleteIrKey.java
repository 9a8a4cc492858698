/*
 * Sends an IR-key delete request, and on a matching reply of 0 or 26, removes the key's local
 * records before calling onDeleteIrKeyResult. startDeleteIrKey stores uid, deviceIrId, kkIrId and
 * type, and the handler uses them to decide which tables to clear. The request is built by
 * RequestFactory.addIrMapping with the same arguments.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteIrKeyEvent;

import de.greenrobot.event.EventBus;

/**
 * 删除红外按键。<br>
 * See {@link #startDeleteIrKey(String, String, String, String, int)}<br>
 *
 * @see #onEventMainThread(DeleteIrKeyEvent)
 * @see #onDeleteIrKeyResult(String, long, int)
 */
public abstract class DeleteIrKey extends BaseRequest {

    private Context mContext;
    private String mUid;
    private String mDeviceIrId;

    private String kkIrId;
    /**
     * Decides how kkIrId is removed: 1 deletes its pulse data, and any other value deletes the IR
     * row by id.
     */
    private int type;

    public DeleteIrKey(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Posts empty ids and type 0; local deletes run only for results 0 or 26, so for other
        // results these blanks are never used for lookups.
        EventBus.getDefault().post(new DeleteIrKeyEvent(65, serial, result,"","","",0));
    }

    /**
     * 处理删除红外按键的返回结果
     *
     * @param event
     * @see #startDeleteIrKey(String, String, String, String, int)
     */
    public final void onEventMainThread(DeleteIrKeyEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_DIK) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) return;
            stopRequest(reSerial);
            int resultCode = event.getResult();
            if (resultCode == 0 || resultCode == 26) {
                // Linkage outputs are matched by the uid and deviceIrId from the reply, while the
                // DeviceIr row is deleted by the stored mDeviceIrId.
                if (mDeviceIrId != null) {
                    LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
                    linkageOutputDao.delLinkageOutputByUidAndDeviceIrId(event.getUid(), event.getDeviceIrId());
                    DeviceIrDao.getInstance().delDeviceIr(mDeviceIrId);
                }
                // Runs independently of the deviceIrId step, so a call may clear both kinds of
                // record, one of them or neither.
                if (kkIrId!=null){
                    if (type==1){
                        KKIrDao.getInstance().deleteKKIrPluse(kkIrId);
                    }else{
                        KKIrDao.getInstance().delIrByIrId(kkIrId);
                    }
                }
                // Both 0 and 26 are written back to the event as 0, so the hook and the listener
                // both see success.
                resultCode = 0;
                event.setResult(resultCode);
            }

            // Reports the uid stored at start, not the one in the event.
            onDeleteIrKeyResult(mUid, reSerial, resultCode);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 删除红外按键，成功后同步删除本地数据
     *
     * @param userName
     * @param uid
     * @param deviceIrId
     * @param kkIrid
     * @param type
     */
    public void startDeleteIrKey(String userName, String uid, String deviceIrId, String kkIrid,int type) {
        mUid = uid;
        mDeviceIrId = deviceIrId;
        kkIrId = kkIrid;
        this.type = type;
        CommandRequest commandRequest = RequestFactory.addIrMapping(mContext, uid, userName, deviceIrId, kkIrid, type);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * StartDeleteIrKey后的结果回调
     */
    public abstract void onDeleteIrKeyResult(String uid, long reSerial, int result);
}
