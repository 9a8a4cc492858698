/*
 * Supports the table-loading flow with two static helpers that share no state.
 * getCheckLoseDataTime computes how many milliseconds to wait before a data-loss check. It uses
 * the network state, socket mode, check round, page count and the family's wifi flag.
 * updateTableToDB routes a batch of rows to the DAO that owns the named table and returns that
 * DAO's count. It passes familyId, or the current user id, to the DAOs whose update methods take
 * one. Neither method keeps anything between calls, so they can be called in any order.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;

import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.AuthorityDao;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.ChannelCollectionDao;
import com.zenlavex.homemate.dao.Concentration.AvgConcentrationDayDao;
import com.zenlavex.homemate.dao.Concentration.AvgConcentrationMonthDao;
import com.zenlavex.homemate.dao.Concentration.AvgConcentrationWeekDao;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.dao.DeviceBrandDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceGroupDao;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.DeviceJoinInDao;
import com.zenlavex.homemate.dao.DevicePropertyStatusDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.DoorUserDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.FamilyInviteDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.GroupMemberDao;
import com.zenlavex.homemate.dao.KKDeviceDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.dao.MessageTypeDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.dao.SecurityWarningDao;
import com.zenlavex.homemate.dao.SensorDataDao;
import com.zenlavex.homemate.dao.SensorEventDao;
import com.zenlavex.homemate.dao.SpecialTimingGroupDao;
import com.zenlavex.homemate.dao.StandardIrDao;
import com.zenlavex.homemate.dao.StandardIrDeviceDao;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.dao.ThemeDao;
import com.zenlavex.homemate.dao.ThirdAccountDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.dao.WarningMemberDao;
import com.zenlavex.homemate.dao.energy.EnergyUploadDayDao;
import com.zenlavex.homemate.dao.energy.EnergyUploadMonthDao;
import com.zenlavex.homemate.dao.energy.EnergyUploadWeekDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

public class LoadDataHelper {

    /**
     * Builds the delay in three additive steps: a base chosen from the value NetUtil.judgeNet
     * returns, a page-based extra on the first check only, and 1500 ms when the wifi flag is 3.
     * Example: state 4, checkCount 0, totalPage 12 and flag 3 give 6000 + 2000 + 1500 = 9500 ms.
     */
    public static long getCheckLoseDataTime(Context context, String familyId, int checkCount, int totalPage) {
        long delayTime;
        int state = NetUtil.judgeNet(context);

        // 按网络类型确定延迟时间
        if (state == 1 && !SocketModeCache.isSocketModeOff(context, familyId)) {
            // State 1 lands here only while socket mode is not off for this family. With socket
            // mode off it falls through to the 3000 ms default.
            delayTime = 4 * 1000;
        } else if (state == 4) {
            delayTime = 6 * 1000;
        } else if (state == 5 || state == 6 || state == 7) {
            delayTime = 4 * 1000;
        } else {
            // Covers every state not matched above, including state 1 with socket mode off.
            delayTime = 3 * 1000;
        }
        // The division is integer division done before the multiply. So 12 pages add 2000 ms, 4
        // pages add nothing, and a totalPage of -1 also adds nothing because -1 / 5 is 0 in Java.
        // Later rounds use the base delay alone.
        if (checkCount == 0) {
            // 第一页数据延迟时间算法为：有数据页数 / 5s
            delayTime += totalPage / 5 * 1000;
        }
        // The wifi flag is looked up per family on every call, whatever the check round.
        if (ProductManager.getInstance().getWifiFlag(familyId) == 3) {
            delayTime += 1500;
        }

        return delayTime;
    }

    /**
     * Dispatches on an exact, case-sensitive match of tableName against fixed table names, and
     * each branch hands the whole list to one DAO. It returns 0 without touching any DAO when the
     * list is null or empty or when no name matches, so an unknown table is skipped without an
     * error. tableName must be non-null whenever the list is non-empty, because the first
     * comparisons call equals on it.
     */
    public static long updateTableToDB(Context context, String familyId, String tableName, List list) {
        long count = 0;
        if (list != null && !list.isEmpty()) {
            if (tableName.equals("account")) {
                count = AccountDao.getInstance().updateListData(list);
            } else if (tableName.equals("authority")) {
                count = AuthorityDao.getInstance().updateListData(list);
            } else if (tableName.equals("deviceStatus")) {
                count = DeviceStatusDao.getInstance().updateListData(list);
            } else if (tableName.equals("deviceJoinIn")) {
                count = DeviceJoinInDao.getInstance().updateListData(list);
            } else if (tableName.equals("device")) {
                // device, standardIrDevice, deviceIr and standardIr are the branches whose DAO
                // calls also receive familyId. The other branches pass the list alone, apart from
                // family, which passes a user id.
                count = DeviceDao.getInstance().updateListData(list, familyId);
            } else if (tableName.equals("floor")) {
                // The raw list is passed on unchecked, so it must already hold the entity
                // type this DAO expects.
                count = FloorDao.getInstance().updateFloors(list);
            } else if (tableName.equals("room")) {
                count = RoomDao.getInstance().updateRooms(list);
            } else if (tableName.equals("scene")) {
                // Some DAOs are reached through getInstance, while this one and several others are
                // constructed anew for each call.
                count = new SceneDao().updateScenes(list);
            } else if (tableName.equals("sceneBind")) {
                count = new SceneBindDao().updateListData(list);
            } else if (tableName.equals("remoteBind")) {
                count = new RemoteBindDao().updateListData(list);
            } else if (tableName.equals("standardIrDevice")) {
                count = StandardIrDeviceDao.getInstance().updateListData(list, familyId);
            } else if (tableName.equals("deviceIr")) {
                count = DeviceIrDao.getInstance().updateListData(list, familyId);
            } else if (tableName.equals("standardIr")) {
                count = StandardIrDao.getInstance().updateListData(list, familyId);
            } else if (tableName.equals("timing")) {
                count = new TimingDao().updateListData(list);
            } else if (tableName.equals("cameraInfo")) {
                count = new CameraInfoDao().updateListData(list);
            } else if (tableName.equals("linkage")) {
                // Linkage rows go through a dedicated LinkageDao method instead of updateListData.
                // floor, room, scene, message, security and statusRecord likewise use their own
                // named update methods.
                count = new LinkageDao().updLinkageByLoadDataHelper(list);
            } else if (tableName.equals("gateway")) {
                count = GatewayDao.getInstance().updateListData(list);
            } else if (tableName.equals("userGatewayBind")) {
                count = UserGatewayBindDao.getInstance().updateListData(list);
            } else if (tableName.equals("message")) {
                count = new MessageDao().updateMessage(list);
            } else if (tableName.equals("messageCommon")) {
                count = MessageCommonDao.getInstance().updateListData(list);
            } else if (tableName.equals("messagePush")) {
                count = new MessagePushDao().updateListData(list);
            } else if (tableName.equals("linkageCondition")) {
                count = LinkageConditionDao.getInstance().updateListData(list);
            } else if (tableName.equals("linkageOutput")) {
                count = new LinkageOutputDao().updateListData(list);
            } else if (tableName.equals("frequentlyMode")) {
                count = new FrequentlyModeDao().updateListData(list);
            } else if (tableName.equals("countdown")) {
                count = new CountdownDao().updateListData(list);
            } else if (tableName.equals("authorizedUnlock")) {
                // The table name authorizedUnlock is routed to AuthUnlockDao, so the names do not
                // line up here.
                count = AuthUnlockDao.getInstance().updateListData(list);
            } else if (tableName.equals("doorUser")) {
                count = DoorUserDao.getInstance().updateListData(list);
            } else if (tableName.equals("security")) {
                count = SecurityDao.getInstance().updSecuritys(list);
            } else if (tableName.equals("kkDevice")) {
                count = KKDeviceDao.getInstance().updateListData(list);
            } else if (tableName.equals("thirdAccount")) {
                count = new ThirdAccountDao().updateListData(list);
            } else if (tableName.equals("kkIr")) {
                count = KKIrDao.getInstance().updateListData(list);
            } else if (tableName.equals("deviceSetting")) {
                count = DeviceSettingDao.getInstance().updateListData(list);
            } else if (tableName.equals("statusRecord")) {
                count = StatusRecordDao.getInstance().updateStatusRecord(list);
            } else if (tableName.equals("securityWarning")) {
                count = new SecurityWarningDao().updateListData(list);
            } else if (tableName.equals("warningMember")) {
                count = new WarningMemberDao().updateListData(list);
            } else if (tableName.equals("energyUploadDay")) {
                count = EnergyUploadDayDao.getInstance().updateListData(list);
            } else if (tableName.equals("energyUploadWeek")) {
                count = EnergyUploadWeekDao.getInstance().updateListData(list);
            } else if (tableName.equals("energyUploadMonth")) {
                count = EnergyUploadMonthDao.getInstance().updateListData(list);
            } else if (tableName.equals("timingGroup")) {
                count = new TimingGroupDao().updateListData(list);
            } else if (tableName.equals("specialTimingGroup")) {
                count = new SpecialTimingGroupDao().updateListData(list);
            } else if (tableName.equals("channelCollection")) {
                count = new ChannelCollectionDao().updateListData(list);
            } else if (tableName.equals("sensorDataDay")) {
                // The three sensorData day, week and month tables map to the AvgConcentration DAOs
                // of the same period, while sensorDataLast further down uses SensorDataDao.
                count = new AvgConcentrationDayDao().updateListData(list);
            } else if (tableName.equals("sensorDataWeek")) {
                count = new AvgConcentrationWeekDao().updateListData(list);
            } else if (tableName.equals("sensorDataMonth")) {
                count = new AvgConcentrationMonthDao().updateListData(list);
            } else if (tableName.equals("sensorEvent")) {
                count = new SensorEventDao().updateListData(list);
            } else if (tableName.equals("sensorDataLast")) {
                count = new SensorDataDao().updateListData(list);
            } else if (tableName.equals("family")) {
                // Family rows are written with the user id read from UserCache through the
                // context, not with the familyId argument.
                String userId = UserCache.getCurrentUserId(context);
                count = FamilyDao.getInstance().updateListData(userId, list);
            } else if (tableName.equals("familyInvite")) {
                count = FamilyInviteDao.getInstance().updateListData(list);
            } else if (tableName.equals("familyMember")) {
                // The table name familyMember is routed to FamilyUsersDao.
                count = FamilyUsersDao.getInstance().updateListData(list);
            } else if (tableName.equals("deviceBrand")) {
                count = new DeviceBrandDao().updateListData(list);
            }else if("doorUserBind".equals(tableName)){
                count= DoorUserBindDao.getInstance().updateListData(list);
            }else if("messageType".equals(tableName)){
                count= MessageTypeDao.getInstance().updateListData(list);
            }else if("theme".equals(tableName)){
                count= ThemeDao.getInstance().updateListData(list);
            }else if("devicePropertyStatus".equals(tableName)){
                count= DevicePropertyStatusDao.getInstance().updateListData(list);
            }else if("deviceGroup".equals(tableName)){
                count= DeviceGroupDao.getInstance().updateListData(list);
            }else if("groupMember".equals(tableName)){
                count= GroupMemberDao.getInstance().updateListData(list);
            }
        }
        // count is 0 both for empty input and for an unmatched name. Any other value is whatever
        // the chosen DAO method returned.
        return count;
    }

}
