/*
 * Synchronous read and write helpers over the local database, with no server requests. Each method
 * delegates to one DAO, or to SceneLinkageTool for default linkage conditions, and returns its
 * result directly. Some DAOs are reached through getInstance, while others are created fresh on
 * every call. Account lookup tries two keys in turn, and the common message query builds its own
 * selection clause, including the ordering.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.DeviceLanguageDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本地数据接口，只读写本地数据库
 */
public class LocalDataApi extends ZenlavexApi {

    /**
     * Only static methods are offered; the private constructor stops instances from being made.
     */
    private LocalDataApi() {
    }

    /**
     * 获取账号信息
     *
     * @param userIdOrName 用户id，也可以是用户名
     * @return 账号，本地没有时为null
     */
    public static Account getAccount(String userIdOrName) {
        AccountDao accountDao = AccountDao.getInstance();
        // The id lookup runs first. Only when it finds nothing is the same string tried as a user
        // name, so an id match always wins over a name match.
        Account account = accountDao.selAccountByUserId(userIdOrName);
        if (account == null) {
            account = accountDao.selAccountdByUserName(userIdOrName);
        }
        // This is null only when neither lookup matched.
        return account;
    }

    /**
     * 获取家庭的所有楼层
     *
     * @param familyId 家庭id
     */
    public static List<Floor> getAllFloors(String familyId) {
        return FloorDao.getInstance().selAllFloors(familyId);
    }

    /**
     * 获取楼层下的所有房间
     *
     * @param floorId 楼层id
     */
    public static List<Room> getRoomsByFloor(String floorId) {
        return RoomDao.getInstance().selRoomsByFloor(floorId);
    }

    /**
     * 获取家庭的安防
     *
     * @param familyId 家庭id
     * @param secType  安防类型
     */
    public static Security getSecurity(String familyId, int secType) {
        return SecurityDao.getInstance().selSecurity(familyId, secType);
    }

    /**
     * 获取设备描述
     *
     * @param model 设备型号
     */
    public static DeviceDesc getDeviceDesc(String model) {
        // A new DAO is created on each call rather than reused.
        return new DeviceDescDao().selDeviceDesc(model);
    }

    /**
     * 获取设备描述的多语言信息
     *
     * @param deviceDescId 设备描述id
     * @param language     语言，如"zh"
     */
    public static DeviceLanguage getDeviceLanguage(String deviceDescId, String language) {
        return new DeviceLanguageDao().selDeviceLanguage(deviceDescId, language);
    }

    /**
     * 获取设备最新的状态
     *
     * @param uid      设备uid
     * @param deviceId 设备id
     */
    public static DeviceStatus getDeviceStatus(String uid, String deviceId) {
        return DeviceStatusDao.getInstance().selRealDeviceStatus(deviceId);
    }

    /**
     * 获取设备的默认联动条件
     *
     * @param device        条件设备
     * @param conditionType 条件类型
     * @param priority      优先级
     * @param relation      与其它联动条件的关系
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device device, int conditionType, int priority, String relation) {
        // Pure delegation: the device, type, priority and relation are passed through unchanged.
        return SceneLinkageTool.getDefaultLinkageConditions(device, conditionType, priority, relation);
    }

    /**
     * 获取联动的所有输出
     *
     * @param linkageId 联动id
     */
    public static List<LinkageOutput> getLinkageOutputsByLinkageId(String linkageId) {
        return new LinkageOutputDao().selLinkageOutputs(linkageId);
    }

    /**
     * 获取用户在家庭下的通用消息，按序号降序
     *
     * @param userId   用户id
     * @param familyId 家庭id
     */
    public static List<MessageCommon> getMessageCommons(String userId, String familyId) {
        // Expands to "userId=? and familyId=? order by sequence desc, updateTime desc". The order
        // clause rides inside the selection string, and the two placeholders bind in order to
        // userId and familyId. Rows with equal sequence fall back to newest updateTime first.
        String selection = String.format("%s=? and %s=? order by %s desc, %s desc", "userId", "familyId", "sequence", "updateTime");
        return MessageCommonDao.getInstance().getListData(selection, new String[]{userId, familyId});
    }

    /**
     * 获取序号小于maxSequence的一页安防消息，按日期分组
     *
     * @param familyId    家庭id
     * @param maxSequence 序号上限（不含）
     */
    public static LinkedHashMap<String, List<MessageSecurity>> getGreaterThanMin(String familyId, int maxSequence) {
        // LinkedHashMap keeps insertion order, so the date groups come back in the order the DAO
        // built them.
        return new MessageSecurityDao().getLimitMaxAndMin(familyId, maxSequence);
    }

    /**
     * 获取最新的安防消息，按日期分组
     *
     * @param familyId 家庭id
     * @param limit    最多条数
     */
    public static LinkedHashMap<String, List<MessageSecurity>> getNewMessageSecurityList(String familyId, int limit) {
        return new MessageSecurityDao().getShowMessageLimit(familyId, limit);
    }

    /**
     * 把家庭的安防消息全部置为已读
     *
     * @param familyId 家庭id
     */
    public static void setAllMessageSecurityRead(String familyId) {
        // This is a write, not a read: it marks the family's security messages as read in the
        // local database.
        new MessageSecurityDao().setReadByFamilyId(familyId);
    }
}
