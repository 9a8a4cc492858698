/*
 * Static helpers for the current family and its devices. The current family id lives in a volatile
 * field, loaded lazily from FamilyCache and written through to it by saveCurrentFamilyId. Queries
 * look up gateway binds through UserGatewayBindDao and use ProductManager to split hubs from other
 * devices. Admin, creator and IDC checks read the Family row from FamilyDao. delFamilyAllData
 * clears a family's local rows, load caches and hub state, and marks other families that share its
 * hubs for reload.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.HMAddress;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTableCache;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.music.MusicServiceStatusCache;
import com.zenlavex.homemate.sharedPreferences.DefaultSceneSortCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.ActivityManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家庭管理类。
 * @see <p>1.检查用户是否是家庭的管理员。</p>
 * @see <p>2.检查家庭是否已添加中心。</p>
 */
public class FamilyManager {

    /**
     * In-memory copy of the current family id. When it is null or empty, getCurrentFamilyId
     * reloads it from FamilyCache.
     */
    private static volatile String sCurrentFamilyId;

    /**
     * 检查家庭列表是否为空。
     * @param context
     * @return true-家庭列表为空，false-家庭列表不为空。
     */
    public static boolean checkFamilyListIsEmpty(Context context) {
        // Returns true when the DAO gives null or an empty list for the current user.
        String curUserId = UserCache.getCurrentUserId(context);
        FamilyDao familyDao = FamilyDao.getInstance();
        List<Family> familyList = familyDao.getFamilies(curUserId);
        if (familyList == null || familyList.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 本地没有该主机的绑定关系记录时，添加一条绑定关系记录到本地数据库
     *
     * @param curUserId
     * @param familyId
     * @param uid
     */
    public static void compatLocalHub(String curUserId, String familyId, String uid) {
        // An empty familyId is logged and nothing is written.
        if (TextUtils.isEmpty(familyId)) {
            MyLogger.kLog().e("familyId is empty.");
            return;
        }

        UserGatewayBind userGatewayBind = UserGatewayBindDao.getInstance().selUserGatewayBind(familyId, uid);

        if (userGatewayBind == null) {
            MyLogger.kLog().e("familyId:" + familyId + ".服务器上没有" + uid + "主机的绑定关系记录，添加绑定关系记录到本地数据库");
            // The local bind gets delFlag 0 and userType 0, a bindId taken from the current time
            // in milliseconds, and updateTime 0.
            UserGatewayBind newUserGatewayBind = new UserGatewayBind();
            newUserGatewayBind.setFamilyId(familyId);
            newUserGatewayBind.setUserId(curUserId);
            newUserGatewayBind.setUid(uid);
            newUserGatewayBind.setDelFlag(0);
            newUserGatewayBind.setUserType(0);
            newUserGatewayBind.setBindId("" + System.currentTimeMillis());
            newUserGatewayBind.setUpdateTime(0l);
            UserGatewayBindDao.getInstance().insertData(newUserGatewayBind);
        } else {
            MyLogger.kLog().i("Already has " + uid + " userGatewayBid.userGatewayBind:" + userGatewayBind);
        }
    }

    /**
     * Default overload that also deletes the family row and its member rows.
     */
    public static void delFamilyAllData(Context context, String familyId) {
        delFamilyAllData(context, familyId, true);
    }

    /**
     * Clears both the in-memory id and the cached id by saving null.
     */
    public static void exitCurrentFamily() {
        FamilyManager.saveCurrentFamilyId(null);
    }

    /**
     * 获取用户当前默认的家庭ID
     * @param userId
     * @return
     */
    public static String getCurrentFamilyDefaultId(String userId) {
        return FamilyCache.getUserDefaultFamily(userId);
    }

    public static List<String> getCurrentFamilyHubUids() {
        return getFamilyHubUids(getCurrentFamilyId());
    }

    public static List<String> getCurrentFamilyHubUidsExceptMixPad() {
        return getFamilyHubUidsExceptMixPad(getCurrentFamilyId());
    }

    public static String getCurrentFamilyId() {
        // Lazy load: the cache is read only when the field is empty, and the result is logged as a
        // warning.
        if (TextUtils.isEmpty(sCurrentFamilyId)) {
            sCurrentFamilyId = FamilyCache.getCurrentFamilyId();
            MyLogger.kLog().w("Get current familyId(" + sCurrentFamilyId + ") from cache");
        }
        return sCurrentFamilyId;
    }

    public static int getCurrentFamilyIdc() {
        return getFamilyIdc(getCurrentFamilyId());
    }

    public static String getCurrentFamilyName() {
        FamilyDao familyDao = FamilyDao.getInstance();
        Family family = familyDao.getFamily(getCurrentFamilyId());
        if (family != null) {
            return family.getFamilyName();
        }
        return null;
    }

    public static List<String> getCurrentFamilyUids() {
        return UserGatewayBindDao.getInstance().selUidsByFamilyId(getCurrentFamilyId());
    }

    /**
     * position holds JSON parsed by Gson into HMAddress. The full address is preferred, then the
     * city. A null family, an empty position or an address without either gives "".
     */
    public static String getFamilyAddress(Family family) {
        if (family != null) {
            String position = family.getPosition();
            if (!TextUtils.isEmpty(position)) {
                Gson gson = new Gson();
                HMAddress hmAddress = gson.fromJson(position, HMAddress.class);
                if (hmAddress != null) {
                    String city = hmAddress.getCity();
                    String address = hmAddress.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        return address;
                    } else if (!TextUtils.isEmpty(city)) {
                        return city;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取家庭所有中心的uid列表。
     *
     * @param familyId
     * @return
     */
    public static List<String> getFamilyHubUids(String familyId) {
        // Keeps only uids that ProductManager treats as hubs, sorted in ascending string order.
        // With no binds the result is an empty list, never null.
        List<String> uids = new ArrayList<>();
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance().selUserGatewayBindsByFamilyId(familyId);
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBindTemp : userGatewayBinds) {
                String uid = userGatewayBindTemp.getUid();
                if (ProductManager.getInstance().isHubByUid(uid)) {
                    uids.add(uid);
                }
            }
            //按uid排序
            Collections.sort(uids);
        }
        return uids;
    }

    /**
     * Same as getFamilyHubUids but uses the check that leaves MixPad devices out.
     */
    public static List<String> getFamilyHubUidsExceptMixPad(String familyId) {
        List<String> uids = new ArrayList<>();
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance().selUserGatewayBindsByFamilyId(familyId);
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBindTemp : userGatewayBinds) {
                String uid = userGatewayBindTemp.getUid();
                if (ProductManager.getInstance().isHubByUidExceptMixPad(uid)) {
                    uids.add(uid);
                }
            }
            //按uid排序
            Collections.sort(uids);
        }
        return uids;
    }

    /**
     * 获取家庭连接WIFI的设备列表
     *
     * @return
     */
    public static List<String> getFamilyHubWifiDeviceList() {
        // Inverse filter for the current family: keeps only bound uids that are not hubs, sorted.
        List<String> uids = new ArrayList<>();
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance().selUserGatewayBindsByFamilyId(getCurrentFamilyId());
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBindTemp : userGatewayBinds) {
                String uid = userGatewayBindTemp.getUid();
                if (!ProductManager.getInstance().isHubByUid(uid)) {
                    uids.add(uid);
                }
            }
            //按uid排序
            Collections.sort(uids);
        }
        return uids;
    }

    public static String getFamilyId(String userId) {
        return FamilyCache.getFamilyId(userId);
    }

    public static int getFamilyIdc(String familyId) {
        Family family = FamilyDao.getInstance().getFamily(familyId);
        return getIdc(family);
    }

    /**
     * Builds the same list as getCurrentFamilyHubUidsExceptMixPad.
     */
    public static List<String> getFamilyMiniHubUids() {
        List<String> uids = new ArrayList<>();
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance().selUserGatewayBindsByFamilyId(getCurrentFamilyId());
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBindTemp : userGatewayBinds) {
                String uid = userGatewayBindTemp.getUid();
                if (ProductManager.getInstance().isHubByUidExceptMixPad(uid)) {
                    uids.add(uid);
                }
            }
            //按uid排序
            Collections.sort(uids);
        }
        return uids;
    }

    public static List<String> getFamilyUids(String familyId) {
        return UserGatewayBindDao.getInstance().selUidsByFamilyId(familyId);
    }

    /**
     * A positive createdUsingIdc wins; otherwise the family's idc is used. For example,
     * createdUsingIdc 0 and idc 2 give 2. A null family gives -1.
     */
    public static int getIdc(Family family) {
        if (family != null) {
            int idc = family.getCreatedUsingIdc();
            if (idc <= 0) {
                idc = family.getIdc();
            }
            return idc;
        }
        return -1;
    }

    /**
     * Drops other activities first, then starts FamilyJoinActivity as a new task so any Context
     * can launch it. The caller's class name is passed as toMainSource. Exceptions and Errors are
     * only printed.
     */
    public static void gotoFamilyJoinActivity(Context context) {
        try {
            ActivityManager.getInstance().popOtherActivity("com.zenlavex.homemate.user.family.join.FamilyJoinActivity");
            Intent intent = new Intent();
            intent.setClassName(context, "com.zenlavex.homemate.user.family.join.FamilyJoinActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("toMainSource", context.getClass().getName());
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * 检查当前家是否添加了主机
     * @return
     */
    public static boolean isAddedHub() {
        return isHasHub(getCurrentFamilyId());
    }

    public static boolean isAdminFamily(String userId, Family family) {
        // && binds tighter than ||, so this is true for a non-null family when the user is its
        // creator or its userType is 0. For example, creator "u1" and userId "u2" with userType 0
        // still give true.
        return family != null && (!TextUtils.isEmpty(family.getCreator()) && family.getCreator().equals(userId) || family.getUserType() == 0);
    }

    public static boolean isAdminFamilyByCurrentFamily() {
        String currentUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        Family family = FamilyDao.getInstance().getFamily(getCurrentFamilyId());
        return isAdminFamily(currentUserId, family);
    }

    /**
     * 判断设备是否属于家庭
     * @param familyId
     * @param uid
     * @return
     */
    public static boolean isBelongToFamily(String familyId, String uid) {
        // Only hub uids are checked, so a non-hub device bound to the family returns false. An
        // empty uid or a family without hubs also returns false.
        List<String> familyHubUids = FamilyManager.getFamilyHubUids(familyId);
        if (CollectionUtils.isEmpty(familyHubUids) || StringUtil.isEmpty(uid)) {
            return false;
        }
        return familyHubUids.contains(uid);
    }

    public static boolean isCreatorForCurrentFamily() {
        String curUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        FamilyDao familyDao = FamilyDao.getInstance();
        Family family = familyDao.getFamily(getCurrentFamilyId());

        if (family != null && !StringUtil.isEmpty(family.getCreator())
                && family.getCreator().equals(curUserId)) {
            return true;
        } else {
            MyLogger.kLog().d("Current family is member.curUserId:" + curUserId);
            return false;
        }
    }


    /**
     * 判断输入的二维码字符串是否是家庭二维码
     * @param qrcode
     * @return
     */
    public static boolean isFamilyQrCode(String qrcode) {
        // True only for JSON text whose familyId key is present and not JSON null. Input that is
        // not JSON is logged and gives false.
        if (TextUtils.isEmpty(qrcode)){
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(qrcode);
            if (!jsonObject.isNull("familyId")){
                String familyId = jsonObject.optString("familyId");
                if (familyId != null){
                    return true;
                }
            }
        } catch (JSONException error) {
            MyLogger.commLog().e(error);
        }
        return false;
    }

    /**
     * 检查指定家庭是否添加了主机
     * @param familyId
     * @return
     */
    public static boolean isHasHub(String familyId) {
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance().selUserGatewayBindsByFamilyId(familyId);
        // Logs the total bind count, hubs and Wi-Fi devices together, before filtering.
        MyLogger.kLog().d(familyId + " have " + userGatewayBinds.size() + " wifiDevice and hub.");
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBindTemp : userGatewayBinds) {
                String uid = userGatewayBindTemp.getUid();
                if (ProductManager.getInstance().isHubByUid(uid)) {
                    return true;
                }
            }
        }
        //PAD支持中心功能
        if (CollectionUtils.isNotEmpty(DeviceDao.getInstance().getMixpads(familyId))) {
            return true;
        }
        return false;
    }

    public static String parseFamilyIdByQr(String qrcode) {
        // Gives null for empty input, invalid JSON, or an absent or null familyId.
        if (StringUtil.isEmpty(qrcode)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(qrcode);
            if (!jsonObject.isNull("familyId")) {
                return jsonObject.optString("familyId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    public static void resetDefaultFamilyToCurrentFamily() {
        String curUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        //已退出登录，什么都不做。
        if (StringUtil.isEmpty(curUserId)) {
            return;
        }
        String currentFamilyDefaultId = getCurrentFamilyDefaultId(curUserId);
        // An empty default id also leaves the current family unchanged.
        if (!StringUtil.isEmpty(currentFamilyDefaultId)) {
            saveCurrentFamilyId(currentFamilyDefaultId);
        }
    }

    public static void saveCurrentFamilyId(String currentFamilyId) {
        // Updates memory and cache together so the lazy load in getCurrentFamilyId cannot bring
        // back an older id.
        FamilyManager.sCurrentFamilyId = currentFamilyId;
        FamilyCache.saveCurrentFamilyId(currentFamilyId);
        MyLogger.kLog().i("Save current familyId:" + currentFamilyId);
    }

    /**
     * 保存用户的家庭ID
     * @param userId
     * @param familyId
     */
    public static void saveFamilyId(String userId, String familyId) {
        FamilyCache.saveFamilyId(userId, familyId);
    }

    public void resetCurrentFamilyId() {
        // Instance method that clears only the in-memory id. The next getCurrentFamilyId then
        // reloads from FamilyCache.
        sCurrentFamilyId = null;
    }

    public static void delFamilyAllData(Context context, String familyId, boolean isDelFamily) {
        MyLogger.kLog().w("Start to delete family(" + familyId + ") all data.");
        // An empty familyId logs the start and deletes nothing.
        if (!TextUtils.isEmpty(familyId)) {
            UpdateTimeCache.resetUpdateTime(context, LoadTarget.getServerTarget(familyId).getUpdateTimeKey());
            // The bound uids are read before any deletion runs, so the hub loop below still sees
            // them.
            List<String> uids = FamilyManager.getFamilyUids(familyId);
            // When false, the family and member rows are kept while the rest of the family's data
            // is removed.
            if (isDelFamily) {
                FamilyDao.getInstance().deleteFamily(familyId); // 删除家庭
                FamilyUsersDao.getInstance().deleteFamilyUser(familyId); // 删除成员数据
            }
            FamilyDao.getInstance().delFamilyAllData(familyId);
            //删除家庭的加载缓存
            LoadTableCache.removeFamilyCache(context, familyId);

            // 删除所有主机信息
            UserGatewayBindDao bindDao = UserGatewayBindDao.getInstance();
            for (String uid : uids) {
                // Every other family bound to the same uid gets its update time reset, and this
                // family is skipped by the equality check.
                List<String> familyIds = bindDao.selFamilyIdsByUid(uid);
                MyLogger.kLog().w("Start to delete hub " + uid + ",familyIds:" + familyIds);
                if (CollectionUtils.isNotEmpty(familyIds)) {
                    for (String familyId2 : familyIds) {
                        if (StringUtil.isEqual(familyId, familyId2)) {
                            continue;
                        }
                        MyLogger.kLog().w("多个账号，不同家庭" + familyId2 + " 绑定了同一个uid：" + uid + ",将家庭的updateTime设置为0");
                        UpdateTimeCache.resetUpdateTime(context, LoadTarget.getServerTarget(familyId2).getUpdateTimeKey());
                    }
                }
                // Each uid then has its gateway row deleted, its login status set to 3 and its
                // background-music status cache released.
                GatewayDao.getInstance().delGateway(context, uid);
                UserCache.setLoginStatus(context, uid, 3);
                MusicServiceStatusCache.releaseCache(uid);//清除背景音乐状态缓存
            }
            //清除家庭的场景排序状态
            DefaultSceneSortCache.setSceneSorted(familyId, false);
        }
    }
}
