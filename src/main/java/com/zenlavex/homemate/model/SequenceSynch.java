/*
 * Uploads command-sequence rows for a device table and, after a successful reply, writes the same
 * sequences to the local table. synchSequence keeps the list and table name, converts each row map
 * to a JSON object and sends them asynchronously. Replies and async failures both arrive as a
 * SyscnDataEvent. onEventMainThread accepts only a tracked serial with the sequence-sync command,
 * then updates the table and notifies the listener.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.SyscnDataEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 命令序列信息同步。
 */
public class SequenceSynch extends BaseRequest {
    /**
     * The list and table name from the last synchSequence call. They are written to local tables
     * only after a matching reply with result 0.
     */
    private List<HashMap<String, String>> data;
    private String tableName;

    /**
     * Only the deviceIr and kkIr tables are written; each row's id and sequence values go to that
     * table's DAO. Any other table name, or no stored list, writes nothing.
     */
    private void synchDataToTable(SyscnDataEvent syscnDataEvent) {
        if (data != null && tableName.equals("deviceIr")) {
            Iterator<HashMap<String, String>> iterator = data.iterator();
            DeviceIrDao dao = DeviceIrDao.getInstance();
            String deviceIrId;

            while (iterator.hasNext()) {
                HashMap<String, String> m = iterator.next();
                deviceIrId = m.get("deviceIrId");
                dao.updateSequence(deviceIrId, m.get("sequence"));
            }
        } else if (data != null && tableName.equals("kkIr")) {
            Iterator<HashMap<String, String>> iterator = data.iterator();
            KKIrDao dao = KKIrDao.getInstance();
            String kkIrId;

            while (iterator.hasNext()) {
                HashMap<String, String> m = iterator.next();
                kkIrId = m.get("kkIrId");
                dao.updateSequence(kkIrId, m.get("sequence"));
            }
        }
    }

    /**
     * Unregisters before stopping, so no reply is handled after a cancel.
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        SyscnDataEvent syscnDataEvent = new SyscnDataEvent(253, serial, result);
        EventBus.getDefault().post(syscnDataEvent);
    }

    /**
     * 处理同步命令序列结果。
     *
     * @param syscnDataEvent
     */
    public final void onEventMainThread(SyscnDataEvent syscnDataEvent) {
        long serial = syscnDataEvent.getSerial();
        // Unregistration comes before the isUpdateData check, so even a reply that isUpdateData
        // consumes ends event delivery to this instance.
        if (needProcess(serial) && syscnDataEvent.getCmd() == Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION) {
            //清除事件接收器，本次事件它只接收一次，后面的一次性事件由新的接收器来处理
            unregisterEvent(this);

            // When isUpdateData returns true, the handler returns early: the request stays
            // tracked, no table is written and the listener is not told.
            if (isUpdateData(serial, syscnDataEvent.getResult())) {
                return;
            }
            stopRequest(serial);

            // Local tables change only on result 0; any other result still reaches the listener.
            if (syscnDataEvent.getResult() == 0) {
                synchDataToTable(syscnDataEvent);
            }

            if (eventDataListener != null) {
                eventDataListener.onResultReturn(syscnDataEvent);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void synchSequence(String uid, String tableName, List<HashMap<String, String>> sequenceList) {
        // A null list sends nothing and leaves the previous data and table name in place.
        if (sequenceList != null) {
            this.data = sequenceList;
            this.tableName = tableName;
            int size = data.size();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                HashMap<String, String> m = data.get(i);
                // Each row map becomes one JSON object in list order; an empty list sends an empty
                // array.
                JSONObject jsonObject = new JSONObject(m);
                jsonArray.put(jsonObject);
            }
            CommandRequest request = RequestFactory.uploadTableData(mContext, uid, tableName, jsonArray);

            doRequestAsync(mContext, this, request);
        }
    }
}
