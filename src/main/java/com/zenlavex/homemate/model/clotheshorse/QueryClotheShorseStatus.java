/*
 * Queries the state of a list of drying racks and stores the answer locally.
 * queryClotheShorseStatus logs the list and hands it to query, which builds the command and sends
 * it asynchronously; for a null or empty list with a built command it posts a failure event with
 * result 10354 instead. onEventMainThread accepts a pending serial carrying the status-query
 * command, stops all requests and unregisters. On result 0 with a non-empty list it writes
 * statuses and countdown data to their tables, then forwards the event whatever the result.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.ClotheShorseCountdownDao;
import com.zenlavex.homemate.dao.ClotheShorseStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseAllStatusEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QueryClotheShorseStatus extends BaseRequest {

    private static final String TAG = QueryClotheShorseStatus.class.getSimpleName();
    private Context mContext;

    public QueryClotheShorseStatus(Context context) {
        mContext = context;
    }

    /**
     * 发送查询晾衣架信息
     *
     * @param deviceLists 晾衣架设备deviceId的List
     */
    private void query(List<String> deviceLists) {
        CommandRequest commandRequest = RequestFactory.queryDryingRackStatus(mContext, deviceLists);
        // Sends for a non-empty list; the null-command clause keeps the else branch, which reads
        // the serial, from running without a command.
        if ((deviceLists != null && deviceLists.size() != 0) || commandRequest == null) {
            doRequestAsync(mContext, this, commandRequest);
        } else {
            // Registers and records the serial so the posted failure is accepted by needProcess.
            registerEvent(this);
            mSerials.add(commandRequest.getSerial());
            onAsyncException(null, commandRequest.getSerial(), 10354);
        }
    }

    /**
     * 停止当前的请求
     * 同时把当前对象的事件变量unregisterEvent
     */
    public void cancel() {
        // Unsubscribes first so no reply arrives after the requests are stopped.
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // The uid argument is not used; the event always carries null.
        EventBus.getDefault().post(new ClotheShorseAllStatusEvent(null,
                100, serial, result));
    }

    public final void onEventMainThread(ClotheShorseAllStatusEvent event) {
        MyLogger.commLog().d(TAG + ".onEventMainThread event.getClotheShorseStatusList() = " + event.getClotheShorseAllStatusList());
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.CLOTHESHORSE_CMD_STATUS_QUERY) {
            // Stops every pending request of this object, not only this serial.
            QueryClotheShorseStatus.this.stopRequest();
            unregisterEvent(this);
            int result = event.getResult();
            ArrayList<ClotheShorseAllStatus> clotheShorseAllStatusList = event.getClotheShorseAllStatusList();
            // Tables change only on result 0 with at least one status; an empty or failed reply
            // leaves stored data as it was.
            if (result == 0 && clotheShorseAllStatusList != null && clotheShorseAllStatusList.size() != 0) {
                ClotheShorseStatusDao clotheShorseStatusDao = new ClotheShorseStatusDao();
                clotheShorseStatusDao.updateListData(clotheShorseAllStatusList);
                // 同时更新晾衣架定时时间数据
                ClotheShorseCountdownDao clotheShorseCountdownDao = new ClotheShorseCountdownDao();
                // Countdown rows come from the same status list.
                clotheShorseCountdownDao.insClotheShorseCountdown(clotheShorseAllStatusList);
            }

            // 晾衣架设备查询
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            // 返回的serial和期望的serial不相等，直接忽略
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }



    /**
     * 查询晾衣架设备
     * @param deviceLists 晾衣架设备deviceId的List
     */
    public void queryClotheShorseStatus(List<String> deviceLists) {
        MyLogger.commLog().d(TAG + ".queryClotheShorseStatus deviceLists = " + deviceLists);
        query(deviceLists);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onQueryResult(ArrayList<ClotheShorseAllStatus> clotheShorseAllStatusList, long serial, int result) {
    }
}
