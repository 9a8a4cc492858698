/*
 * In-memory session state for the smart-home SDK: the selected family, room and MixPad, a product
 * config loaded lazily from product_config.json, and background devices grouped by room id. Family
 * changes go through setCurrentFamily, which saves the id with FamilyManager and resets room and
 * MixPad when the family differs. getCurrentFamily re-reads the stored family from FamilyDao on
 * each call. putRLDeviceList also forwards the raw list to JalnedexManager, and logout clears both
 * caches together.
 */
package com.jalnedex.smart.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.JsonUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.modules.device.model.ProductBean;
import com.jalnedex.smart.modules.device.model.RLDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智能家居SDK的会话状态：当前家庭、当前房间、当前MixPad，产品配置，以及后台设备(摄像头、净水器)按房间的缓存
 */
public class HomeMateManager {

    /**
     * 家庭角色：创建者
     */
    private static final int ROLE_CREATOR = 0;
    /**
     * 家庭角色：管理员
     */
    private static final int ROLE_ADMIN = 1;
    /**
     * 家庭角色：普通成员
     */
    private static final int ROLE_MEMBER = 2;

    private static HomeMateManager instance;

    /**
     * Family as last set; readers should use getCurrentFamily, which refreshes it from the
     * database.
     */
    private Family mCurrentFamily;
    private Room mCurrentRoom;
    /**
     * A null value means no MixPad has been chosen yet, and getMixPad then picks the first one in
     * the current family.
     */
    private Device mMixPad;
    /**
     * 产品配置，key为设备类型，来自 product_config.json
     */
    private Map<Integer, ProductBean> mProductConfigMap = new HashMap<>();
    /**
     * 后台设备，key为房间id
     */
    private Map<String, List<RLDevice>> mRLDeviceMap = new ConcurrentHashMap<>();

    /**
     * 主机类设备，不作为家庭设备显示
     */
    private final List<Integer> mWithoutDeviceTypes = Arrays.asList(DeviceType.VICENTER, DeviceType.MINIHUB,
            DeviceType.RF_HUB, DeviceType.ALARM_HOST, DeviceType.MIXPAD_MUSIC, DeviceType.HVAC_AC_HUB);

    private HomeMateManager() {
    }

    public static HomeMateManager getInstance() {
        if (instance == null) {
            synchronized (HomeMateManager.class) {
                if (instance == null) {
                    instance = new HomeMateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 当前家庭：按选中的家庭id读SDK家庭表里现在的那一行(改过的名字等)，表里没有时还是选中时的对象
     */
    public Family getCurrentFamily() {
        // Only the id of the stored object is used for the lookup; if the DAO returns null, the
        // object stored by setCurrentFamily is returned.
        Family family = mCurrentFamily == null ? null : FamilyDao.getInstance().getFamily(mCurrentFamily.getFamilyId());
        return family == null ? mCurrentFamily : family;
    }

    /**
     * 切换当前家庭，同时保存到SDK；换了家庭时房间和MixPad清空
     */
    public void setCurrentFamily(Family family) {
        // Room and MixPad are reset only when the family id changes; setting the same family
        // again, or passing null, keeps them.
        if (family != null && (mCurrentFamily == null || !TextUtils.equals(mCurrentFamily.getFamilyId(), family.getFamilyId()))) {
            mCurrentRoom = null;
            mMixPad = null;
        }
        mCurrentFamily = family;
        // A null family clears the in-memory selection but leaves the saved id unchanged.
        if (family != null) {
            FamilyManager.saveCurrentFamilyId(family.getFamilyId());
        }
    }

    public Room getCurrentRoom() {
        return mCurrentRoom;
    }

    public void setCurrentRoom(Room room) {
        mCurrentRoom = room;
    }

    /**
     * 当前MixPad：没有选过时取家庭的第一个MixPad（同MixPadFragment）
     */
    public Device getMixPad() {
        if (mMixPad == null && getCurrentFamily() != null) {
            // The first MixPad is computed once and cached; later calls return it until setMixPad,
            // a family change or logout resets it.
            List<Device> mixPads = DeviceDao.getInstance().getMixpads(getCurrentFamily().getFamilyId());
            mMixPad = mixPads.isEmpty() ? null : mixPads.get(0);
        }
        return mMixPad;
    }

    public void setMixPad(Device mixPad) {
        mMixPad = mixPad;
    }

    /**
     * 不在设备列表中显示的设备类型
     */
    public List<Integer> getWithoutDeviceTypes() {
        return mWithoutDeviceTypes;
    }

    /**
     * 用户在家庭中的角色：0 创建者，1 管理员，2 普通成员
     */
    public int isAdmin(String userId, Family family) {
        if (family == null) {
            return ROLE_MEMBER;
        }
        // The creator check comes first, so a creator whose userType is also 0 is reported as 0,
        // not 1.
        if (!TextUtils.isEmpty(family.getCreator()) && family.getCreator().equals(userId)) {
            return ROLE_CREATOR;
        }
        // 家庭的 userType 为0表示管理员
        if (family.getUserType() == 0) {
            return ROLE_ADMIN;
        }
        return ROLE_MEMBER;
    }

    /**
     * 产品配置，第一次使用时从 product_config.json 读取
     */
    public Map<Integer, ProductBean> getProductConfigMap() {
        // The map is filled once. If parsing yields no list, the map stays empty and the file is
        // read again on the next call.
        if (mProductConfigMap.isEmpty()) {
            String json = JsonUtils.getJson("product_config.json", MyApplication.getInstance());
            List<ProductBean> productList = (List<ProductBean>) GsonUtils.parseJson(json, new TypeToken<List<ProductBean>>() {
            }.getType());
            if (productList != null) {
                for (ProductBean productBean : productList) {
                    // When two entries share a deviceType, the later entry replaces the earlier
                    // one.
                    mProductConfigMap.put(productBean.getDeviceType(), productBean);
                }
            }
        }
        return mProductConfigMap;
    }

    /**
     * 缓存后台设备：按房间分组
     */
    public void putRLDeviceList(List<RLDevice> list) {
        if (list == null) {
            return;
        }
        // Devices are grouped into a fresh map and then merged, so room groups in this list are
        // replaced whole. For example, a list with devices only in room A replaces A's list and
        // leaves B's cached list as it was.
        Map<String, List<RLDevice>> roomMap = new HashMap<>();
        for (RLDevice device : list) {
            // Devices without a room id are grouped under the empty-string key.
            String roomId = device.getOroomId() == null ? "" : device.getOroomId();
            List<RLDevice> roomDevices = roomMap.get(roomId);
            if (roomDevices == null) {
                roomDevices = new ArrayList<>();
                roomMap.put(roomId, roomDevices);
            }
            roomDevices.add(device);
        }
        // 每次查询一个房间，只替换查到的房间
        mRLDeviceMap.putAll(roomMap);
        JalnedexManager.getInstance().putDeviceData(list);
    }

    /**
     * Returns null for a null room id or a room never loaded. A stored group always holds at least
     * one device, because a group is created only while a device is being added.
     */
    public List<RLDevice> getRLDeviceByRoomId(String roomId) {
        if (roomId == null) {
            return null;
        }
        return mRLDeviceMap.get(roomId);
    }

    /**
     * 退出登录：清空当前家庭、房间、MixPad和设备缓存
     */
    public void logout() {
        mCurrentFamily = null;
        mCurrentRoom = null;
        mMixPad = null;
        // Clears the per-room device cache here and the one in JalnedexManager together.
        mRLDeviceMap.clear();
        JalnedexManager.getInstance().clear();
    }
}
