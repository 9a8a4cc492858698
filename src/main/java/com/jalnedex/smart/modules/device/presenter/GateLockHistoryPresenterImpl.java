/*
 * Builds the gate lock record list for the log screen. getLockHistory asks for up to 20 records
 * through StatusRecordRequest. On error code 0 it ignores the returned list and calls
 * getLocalLockHistory, which reads records grouped by date from StatusRecordDao and flattens them
 * into LogGroupMultiItem entries. isAlarm sets each entry's item type, and when state is 1 it also
 * decides which entries are kept. Both entry points do nothing when there is no current family.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.model.StatusRecordRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.detail.gatelock.TabGateLockLogFragment;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GateLockHistoryPresenterImpl extends BasePresenter<TabGateLockLogFragment> implements DeviceContract.GateLockPresenter {

    public GateLockHistoryPresenterImpl(TabGateLockLogFragment iView) {
        super(iView);
    }

    @Override
    public void getLocalLockHistory(Device device,int state) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            List<LogGroupMultiItem> logList = new ArrayList<>();
            // The map is keyed by date string, and its iteration order sets the order of the date
            // groups in the list.
            Map<String, List<StatusRecord>> listMap = StatusRecordDao.getInstance().getBleLockRecords(family.getFamilyId(), device,-1,state);
            for (Map.Entry<String, List<StatusRecord>> listEntry : listMap.entrySet()) {
                List<StatusRecord> recordList = listEntry.getValue();
                String dateStr = listEntry.getKey();
                // A record group with an empty or null date key is labelled with today's date,
                // formatted with dateFormatMDofChinese.
                if (TextUtils.isEmpty(dateStr)) {
                    dateStr = DateUtil.getDate(DateUtil.dateFormatMDofChinese);
                }
                for (int i = 0; i < recordList.size(); i++) {
                    LogGroupMultiItem multiItem = new LogGroupMultiItem();
                    // Only the first record of each date group carries the group name, so each
                    // date header is attached to one item.
                    if (i == 0) {
                        multiItem.setGroupName(dateStr);
                    }
                    boolean alarm = isAlarm(recordList.get(i));
                    // Item type 1 marks an alarm record and 0 a normal one.
                    multiItem.setItemType(alarm ? 1 : 0);
                    multiItem.setStatusRecord(recordList.get(i));
                    // State 1 keeps only alarm items and any other state keeps all items. For
                    // example, a group of one normal and one alarm record yields one item under
                    // state 1 and two under state 0.
                    if (state==1) {
                        if(alarm) {
                            logList.add(multiItem);
                        }
                    }else {
                        logList.add(multiItem);
                    }
                }
            }
            // The view may already be detached when this runs after a request, so the list is
            // delivered only if it is still present.
            if (getView() != null) {
                getView().getLockHistory(logList);
            }
        }

    }

    @Override
    public void getLockHistory(Device device,int state) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (null == family) {
            return;
        }

        StatusRecordRequest statusRecordRequest = new StatusRecordRequest(getContext()) {
            @Override
            public void onStatusRecordRequestResult(int errorCode, List<StatusRecord> newStatusRecords, int dataSourceResult) {
                // newStatusRecords is not used. On success the list is rebuilt from
                // StatusRecordDao with the same device and state.
                if (errorCode == 0) {
                    getLocalLockHistory(device,state);
                } else {
                    if (getView()!=null) {
                        getView().showErrorCode(errorCode);
                    }
                }
            }
        };
        String userId = UserCache.getCurrentUserName(getContext());
        int startRecord = -1;
        // The state filter is forwarded to the request together with this start marker and count.
        int recordCount = 20;//查询前20条
        statusRecordRequest.startStatusRecordRequest(device.getUid(), family.getFamilyId(), userId, device.getDeviceId(), -1, startRecord, recordCount, state);
    }

    @Override
    public boolean isAlarm(StatusRecord statusRecord) {
        //value2为65535、value4为5且类型不为1的记录作为普通信息处理
        if (65535 == statusRecord.getValue2() && 5 == statusRecord.getValue4() && statusRecord.getType() != 1) {
            // Such a record counts as normal before DeviceTool is consulted. For example, value2
            // 65535, value4 5 and type 0 gives false, while the same values with type 1 fall
            // through to DeviceTool.
            return false;
        }
        // Every other record is classified by DeviceTool.isAlarmRecord from value2 and value4
        // alone.
        return DeviceTool.isAlarmRecord(statusRecord.getValue2(), statusRecord.getValue4());
    }

   

    @Override
    public void onDestroy() {

    }
}
