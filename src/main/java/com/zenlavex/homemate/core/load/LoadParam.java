/*
 * Serializable bundle describing one load request: the target, the request config, the stored last
 * update time, a refresh flag and the caller's serial. The constructor is private, so instances
 * come only from the static factories. Each factory builds a LoadTarget, sets notifyRefresh to
 * true and the request config to remote-only, and reads the last update time under the target's
 * getUpdateTimeKey. Table targets read that time from LoadTableCache; whole-family server targets
 * read it from UpdateTimeCache. Every factory leaves serial at -1, so callers that want a
 * completion broadcast from LoadHelper must set it themselves.
 */
package com.zenlavex.homemate.core.load;

import android.content.Context;

import com.zenlavex.homemate.core.load.loadtable.LoadTableCache;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;

import java.io.Serializable;

/**
 * 数据加载的时候需要后台加载封装参数对象
 */
public class LoadParam implements Serializable {

    /**
     * 请求参数配置
     */
    public RequestConfig requestConfig;

    /**
     * 加载目标对象
     */
    public LoadTarget loadTarget;

    /**
     * 最后一次更新的时间
     */
    public long lastUpdateTime = -1;

    /**
     * Defaults to true, and every factory sets it to true again.
     */
    public boolean notifyRefresh = true;
    /**
     * 数据加载的串号，可以当前调用方对应为serial
     */
    public long serial = -1;

    /**
     * Private so that fields are filled only through the factories below.
     */
    private LoadParam() {
    }

    /**
     * 获取设备模块的特定表更新
     *
     * @param context
     * @param familyId
     * @param deviceId
     * @param tableName
     * @param uids
     * @return
     */
    public static LoadParam getLoadDeviceSingleTableParam(Context context, String familyId,
                                                          String deviceId, String tableName
            , String... uids) {
        // This overload passes statisticType 0; the overload further down takes it as a parameter.
        LoadParam param = new LoadParam();
        // The target takes a uid only when exactly one is passed. With none or several, uid stays
        // empty and is left out of the key.
        param.loadTarget = LoadTarget.getDeviceSingleTableTarget(familyId, deviceId, tableName, 0, uids);
        param.notifyRefresh = true;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        // The key joins the non-empty ids with underscores; for example, family "f1", uid "u1",
        // device "d1" and table "t" give "f1_u1_d1_t".
        param.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, param.loadTarget.getUpdateTimeKey());

        return param;
    }

    /**
     * 获取加载家庭相同数据的特定表的更新
     *
     * @param context
     * @param familyId
     * @param tableName
     * @return
     */
    public static LoadParam getLoadFamilySingleTableParam(Context context, String familyId, String tableName) {
        LoadParam param = new LoadParam();
        // Family-wide target: uid is empty and deviceId is null, so the key is just family and
        // table, for example "f1_t".
        param.loadTarget = LoadTarget.getFamilySingleTableTarget(familyId, tableName);
        param.notifyRefresh = true;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        param.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, param.loadTarget.getUpdateTimeKey());

        return param;
    }

    /**
     * 获取加载用户指定的主机或产品下的相同数据的特定表的更新
     *
     * @param context
     * @param familyId
     * @param uid
     * @param tableName
     * @return
     */
    public static LoadParam getLoadHubSingleTableParam(Context context, String familyId, String uid, String tableName) {
        LoadParam param = new LoadParam();
        // The hub uid is part of the key, so each hub keeps its own time per table, for example
        // "f1_u1_t".
        param.loadTarget = LoadTarget.getHubSingleTableTarget(familyId, uid, tableName);
        param.notifyRefresh = true;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        param.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, param.loadTarget.getUpdateTimeKey());
        return param;
    }

    public static LoadParam getLoadServerParam(Context context) {
        // Targets whichever family FamilyManager reports as current at call time.
        LoadTarget serverTarget = LoadTarget.getServerTarget(FamilyManager.getCurrentFamilyId());
        LoadParam param = new LoadParam();
        param.loadTarget = serverTarget;
        param.notifyRefresh = true;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        // Server targets read from UpdateTimeCache rather than LoadTableCache, and their key is
        // the family id alone.
        param.lastUpdateTime = UpdateTimeCache.getUpdateTime(context, serverTarget.getUpdateTimeKey());
        return param;
    }

    public static LoadParam getLoadSingleTableParam(Context context, String familyId, String uid,
                                                    String extAddr, String tableName) {
        LoadParam param = new LoadParam();
        // extAddr enters the key between uid and table; for example, "f1", "u1", "a1" and "t" give
        // "f1_u1_a1_t".
        param.loadTarget = LoadTarget.getExtAddrDeviceSingleTableTarget(familyId, uid, extAddr, tableName);
        param.notifyRefresh = true;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        param.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, param.loadTarget.getUpdateTimeKey());
        return param;
    }

    @Override
    public String toString() {
        return "LoadParam{" +
                "loadTarget='" + loadTarget + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", notifyRefresh=" + notifyRefresh +
                ", requestConfig=" + requestConfig +
                ", serial=" + serial +
                '}';
    }

    /**
     * 获取设备模块的特定表更新,统计传入类型值
     *
     * @param context
     * @param familyId
     * @param deviceId
     * @param tableName
     * @return
     */
    public static LoadParam getLoadDeviceSingleTableParam(Context context, String familyId,
                                                          String deviceId, String tableName, int statisticType
            , String... uids) {
        LoadParam param = new LoadParam();
        // Same as the first device overload, except that the caller's statisticType is stored; it
        // does not change the update-time key.
        param.loadTarget = LoadTarget.getDeviceSingleTableTarget(familyId, deviceId, tableName, statisticType, uids);
        param.notifyRefresh = true;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        param.lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(context, param.loadTarget.getUpdateTimeKey());

        return param;
    }

    /**
     * 加载指定家庭在服务器上的全部更新，uid未使用
     *
     * @param context
     * @param uid
     * @param familyId
     * @return
     */
    public static LoadParam getLoadServerParam(Context context, String uid, String familyId) {
        // Unlike the no-argument overload, the family is passed explicitly rather than read from
        // FamilyManager.
        LoadTarget serverTarget = LoadTarget.getServerTarget(familyId);
        LoadParam param = new LoadParam();
        param.loadTarget = serverTarget;
        param.notifyRefresh = true;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        param.lastUpdateTime = UpdateTimeCache.getUpdateTime(context, serverTarget.getUpdateTimeKey());
        return param;
    }
}
