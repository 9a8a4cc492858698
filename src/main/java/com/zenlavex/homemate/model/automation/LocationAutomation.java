/*
 * Keeps a phone geofence in step with the current family's location-based automations and reports
 * fence crossings to the server. Changes to the linkage, linkageCondition or family tables, and
 * successful linkage service commands, call checkLocationAutomation, which queues one delayed
 * check on the handler. doCheck then runs on a thread pool. It drops all fences when there is no
 * family or no location condition for this phone, and otherwise queries the user's fences. The
 * query callback creates, recreates or removes the fence for the current family. IN and OUT events
 * for the current family are reported, with a per-family 300-second throttle fed by successful
 * report replies. The singleton registers with the command callback registry and EventBus in its
 * constructor, and release undoes this and clears the instance.
 */
package com.zenlavex.homemate.model.automation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.DPoint;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.PhoneUniqueId;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.cmd.CmdCallback;
import com.zenlavex.homemate.core.cmd.CmdCallbackRegistry;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.ReportFamilyGeofence;
import com.zenlavex.homemate.model.family.UserTerminalInfo;
import com.zenlavex.homemate.model.location.geofence.HMGeofence;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位自动化相关处理
 */
public class LocationAutomation implements HMGeofence.OnHMGeofenceListener, Handler.Callback, CmdCallback {

    /**
     * Handler message code for the delayed check; at most one is queued at a time.
     */
    private static final int WHAT_CHECK_LOCATION_AUTOMATION = 1;
    private static final int TIME_REPORT_MIN = 300;//上报地理围栏时间间隔限制（单位：秒）
    /**
     * Delay in milliseconds before a queued check runs; triggers arriving within this window are
     * absorbed into the same check.
     */
    private static final int TIME_CHECK_LOCATION_AUTOMATION = 2000;
    private static LocationAutomation sLocationAutomation;
    private QueryUserGeofence mQueryUserGeofence;
    private ReportFamilyGeofence mReportFamilyGeofence;
    //记录地区地理围栏上报的时间，key为地区的familyId，value为上报的时间
    private ConcurrentHashMap<String, Integer> mFamilyReportGeogenceTimes = new ConcurrentHashMap<>(5);
    private Context mContext = ViHomeApplication.getContext();
    private HMGeofence mHMGeofence = HMGeofence.getHMGeofence();
    /**
     * Built with this as callback, so queued messages reach handleMessage on the looper of the
     * thread that first creates the singleton.
     */
    private Handler mHandler = new Handler(this);

    private LocationAutomation() {
        initUserGeofence();
        initReportGeofence();
        // From here on onCmdCallback sees command results, which can trigger a check.
        CmdCallbackRegistry.getInstance().addCallback(this);
        try {
            // EventBus throws if this object is already registered; the exception is caught and
            // logged so construction still completes.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            MyLogger.kLog().w("多次注册同一个eventbus");
        }
    }

    /**
     * Runs the check off the handler thread. Without a current family, or with no location
     * condition for this phone's identifier, all fences and recorded report times are dropped.
     * Otherwise a fence query is started, and its result is handled by the callback set up in
     * initUserGeofence.
     */
    private void doCheck() {
        MyLogger.kLog().d("Start to check location automation.");
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                String familyId = FamilyManager.getCurrentFamilyId();
                if (TextUtils.isEmpty(familyId)) {
                    MyLogger.kLog().w("当前账号没有创建家庭，结束." + "familyId:" + familyId);
                    mHMGeofence.removeAllGeofences();
                    mFamilyReportGeogenceTimes.clear();
                    return;
                }
                String identifier = PhoneUniqueId.getPhoneUniqueId(mContext);
                // Conditions are selected by both family and this phone's unique identifier, so
                // automations tied to other phones do not keep a fence here.
                if (CollectionUtils.isEmpty(LinkageConditionDao.getInstance().selLocationLinkageConditions(familyId, identifier))) {
                    MyLogger.kLog().d(familyId + "家庭下没有当前手机位置相关的自动化");
                    mHMGeofence.removeAllGeofences();
                    mFamilyReportGeogenceTimes.clear();
                } else {
                    MyLogger.kLog().d(familyId + "家庭下有当前手机位置相关的自动化，查询终端围栏");
                    String userId=UserCache.getCurrentUserId(mContext);
                    mQueryUserGeofence.queryUserGeofence(userId, PhoneUniqueId.getPhoneUniqueId(mContext));
                }
            }
        });
    }

    /**
     * Replaces every existing fence with the single fence of the given family, and adds this
     * object as listener again on each call.
     */
    private void createGeofence(QueryUserGeofence.FamilyGeofence familyGeofence) {
        MyLogger.kLog().d("Start to create geofence." + familyGeofence);
        mHMGeofence.removeAllGeofences();
        mHMGeofence.addHMGeofenceListener(this);
        List<QueryUserGeofence.FamilyGeofence> familyGeofences = new ArrayList<>(1);
        familyGeofences.add(familyGeofence);
        mHMGeofence.createGeofences(familyGeofences);
    }

    /**
     * Creates the instance on first use; release sets it back to null, so the next call builds a
     * new instance with fresh registrations.
     */
    public static LocationAutomation getInstance() {
        if (sLocationAutomation == null) {
            sLocationAutomation = new LocationAutomation();
        }
        return sLocationAutomation;
    }


    /**
     * 初始化查询用户地理围栏监听接口
     */
    private void initUserGeofence() {
        // Only a successful query changes anything: current family has no fence yet → create;
        // fence exists but differs → recreate; current family missing from the list → remove all
        // fences. A failed query leaves existing fences as they are.
        mQueryUserGeofence = new QueryUserGeofence() {
            @Override
            public void onQueryUserGeofenceResult(int result, List<FamilyGeofence> familyGeofences) {
                if (result == 0) {
                    QueryUserGeofence.FamilyGeofence familyGeofence = getCurrentFamilyGeofence(familyGeofences);
                    if (familyGeofence != null) {
                        GeoFence geoFence = mHMGeofence.getGeoFence(familyGeofence.familyId);
                        if (geoFence == null) {
                            MyLogger.kLog().w("当前没有创建地理围栏，准备创建地理围栏。" +
                                    "familyGeofence:" + familyGeofence);
                            createGeofence(familyGeofence);
                        } else {
                            boolean isChanged = isGeofenceChanged(familyGeofence, geoFence);
                            if (isChanged) {
                                MyLogger.kLog().d("地理围栏数据已改变，重新创建地理围栏");
                                createGeofence(familyGeofence);
                            } else {
                                MyLogger.kLog().d("地理围栏数据没有变化，不需要重新创建地理围栏");
                            }
                        }
                    } else {
                        mHMGeofence.removeAllGeofences();
                        MyLogger.kLog().w("当前家庭没有设置地理围栏，不创建地理围栏。familyGeofences：" + familyGeofences);
                    }
                } else {
                    MyLogger.kLog().w("查询用户地理围栏失败。result:" + result);
                }
            }
        };
    }

    /**
     * 判断当前的地理围栏是否已经改变
     *
     * @param familyGeofence 服务器获取到的地理围栏数据
     * @param geoFence       已经创建的当前家庭地理围栏数据
     * @return 当前的地理围栏数据与服务器获取到的地理围栏数据不一致，即为需要重新创建地理围栏
     */
    private boolean isGeofenceChanged(QueryUserGeofence.FamilyGeofence familyGeofence, GeoFence geoFence) {
        // Any null input counts as a change, so the caller recreates the fence rather than keeping
        // one it cannot compare.
        if (familyGeofence == null || geoFence == null) {
            MyLogger.kLog().e("数据异常，无法判断地理围栏是否变化。" + "familyGeofence:" + familyGeofence + ",geoFence:" + geoFence);
            //有一个为空，视为地理围栏数据发生了变化
            return true;
        }
        // The existing radius is truncated to int before comparing. For example, a 200.7 m fence
        // counts as 200, which matches a server entry with no radius because getRadius defaults to
        // 200.
        int curRadius = (int) geoFence.getRadius();
        if (familyGeofence.getRadius() != curRadius) {
            MyLogger.kLog().d("地理围栏半径不一样。curRadius:" + curRadius + ",familyGeofence:" + familyGeofence);
            return true;
        }
        DPoint dPoint = geoFence.getCenter();
        DPoint newDPoint = familyGeofence.getDPoint();
        if (dPoint == null || newDPoint == null) {
            MyLogger.kLog().w("有数据为空，无法继续判断地理围栏是否变化。dPoint:" + dPoint + ",newDPoint:" + newDPoint);
            //有一个为空，视为地理围栏数据发生了变化
            return true;
        }
        // Exact double comparison: the coordinates must be bit-for-bit equal, so 30.1 against
        // 30.1000001 counts as changed and the fence is recreated.
        if (dPoint.getLatitude() == newDPoint.getLatitude() && dPoint.getLongitude() == newDPoint.getLongitude()) {
            MyLogger.kLog().d("地理围栏数据没有变化");
            return false;
        }
        MyLogger.kLog().d("地理围栏数据已改变");
        return true;
    }

    /**
     * 初始化上报家庭地理围栏监听器
     */
    private void initReportGeofence() {
        // On success, records the current second for each returned familyId; isLessMinReportTime
        // measures the throttle from these records.
        mReportFamilyGeofence = new ReportFamilyGeofence() {
            @Override
            public void onReportFamilyGeofenceResult(int result, List<UserTerminalInfo> userTerminalInfoList) {
                MyLogger.kLog().d("上报地理围栏结果。result:" + result + ",userTerminalInfoList:" + userTerminalInfoList);
                if (result == 0 && CollectionUtils.isNotEmpty(userTerminalInfoList)) {
                    for (UserTerminalInfo userTerminalInfo : userTerminalInfoList) {
                        if (userTerminalInfo != null) {
                            // The time is taken when the reply arrives, not when the report was
                            // sent.
                            int currentTime = DateUtil.getCurrentTimeSeconds();
                            mFamilyReportGeogenceTimes.put(userTerminalInfo.familyId, currentTime);
                        }

                    }
                }
            }
        };
    }

    /**
     * Does nothing when the feature is off. Otherwise it queues a check in 2000 ms only when none
     * is already queued, so repeated calls within that window lead to a single doCheck.
     */
    public void checkLocationAutomation() {
        if (!Conf.isSupportLocationAutomation()) {
            MyLogger.kLog().d("不支持位置自动化功能，不做任何处理");
            return;
        }
        MyLogger.kLog().d("Start to check location automation after " + TIME_CHECK_LOCATION_AUTOMATION + " ms");
        if (!mHandler.hasMessages(WHAT_CHECK_LOCATION_AUTOMATION)) {
            mHandler.sendEmptyMessageDelayed(WHAT_CHECK_LOCATION_AUTOMATION,
                    TIME_CHECK_LOCATION_AUTOMATION);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CHECK_LOCATION_AUTOMATION:
                doCheck();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which by default does
        // nothing.
        return false;
    }

    @Override
    public void onCmdCallback(int cmd, int result, long serial, JSONObject jsonObject) {
        // Only successful create, set, delete and active linkage service commands trigger a check;
        // all other commands and failures are ignored.
        if (result == 0 &&
                isAutomationCmd(cmd)) {
            MyLogger.kLog().d("收到自动化相关接口结果，检测是否需要添加地理围栏。cmd:" + cmd);
            checkLocationAutomation();
        }
    }

    private boolean isAutomationCmd(int cmd) {
        boolean isAutomationCmd = cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_CREATE ||
                cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_SET ||
                cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE;
        return isAutomationCmd || cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE;

    }

    /**
     * Called by EventBus on the main thread for each ViewEvent; only changes to the linkage,
     * linkageCondition or family tables trigger a check.
     */
    public final void onEventMainThread(ViewEvent viewEvent) {
        List<String> changedTables = viewEvent.tableNames;
        if (CollectionUtils.isNotEmpty(changedTables) &&
                (changedTables.contains("linkage") ||
                        changedTables.contains("linkageCondition") ||
                        //增删改家庭时，需要重新检测地理围栏
                        changedTables.contains("family"))) {
            MyLogger.kLog().d(changedTables + " changed,start to check position automation.");
            checkLocationAutomation();
        }
    }

    @Override
    public final void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode) {
        // Creation results are only logged; a failed creation is not retried until the next check.
        MyLogger.kLog().d("完成创建地理围栏。errorCode:" + errorCode + ",geoFenceList:" + list);
    }

    @Override
    public final void onGeofenceChanged(String familyId, String geoFenceId, int status,
            GeoFence geoFence) {
        // The current family id is read at trigger time, so a fence left over from another family
        // is ignored rather than reported.
        String curFamilyId = FamilyManager.getCurrentFamilyId();
        if (status != 1 && status != 2) {
            //只处理IN和OUT状态
            MyLogger.kLog().d("地理围栏触发，非IN和OUT动作，不处理");
        } else if (StringUtil.isEqual(familyId, curFamilyId)) {
            // Example: with a successful report recorded at second 1000, a trigger at 1200 gives
            // 200 < 300 and is dropped; a trigger at 1300 gives 300, which is not less, and is
            // reported.
            if (isLessMinReportTime(familyId)) {
                MyLogger.kLog().w("上一次上报地理围栏时间与当前要上报时间间隔时间小于" + TIME_REPORT_MIN + "秒，不上报地理围栏触发。familyId:" + familyId);
                return;
            }
            // Removing the record means that if this report fails, the next trigger is not
            // throttled; a new record is written only by a successful reply.
            if (mFamilyReportGeogenceTimes.containsKey(familyId)) {
                // 删除上一次的上报时间记录，上报成功后重新记录
                mFamilyReportGeogenceTimes.remove(familyId);
            }
            //当前家庭触发围栏，上报服务器
            MyLogger.kLog().i("地理围栏触发。" + "familyId:" + familyId +
                    ",fenceId:" + geoFenceId +
                    ",status:" + status +
                    ",geoFence:" + geoFence);
            UserTerminalInfo userTerminalInfo = new UserTerminalInfo();
            userTerminalInfo.familyId = familyId;
            userTerminalInfo.identifier = PhoneUniqueId.getPhoneUniqueId(mContext);
            userTerminalInfo.value = status;
            // The report uses the fired fence's own center and truncated radius. Coordinates are
            // written as strings and the radius as an int, the same JSON shape that FamilyGeofence
            // parses.
            DPoint point = geoFence.getCenter();
            try {
                int radius = (int) geoFence.getRadius();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("longitude", point.getLongitude() + "");
                jsonObject.put("latitude", point.getLatitude() + "");
                jsonObject.put("radius", radius);
                // If building the JSON fails, geofence stays unset, but the report is still sent.
                userTerminalInfo.geofence = jsonObject.toString();
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            }
            List<UserTerminalInfo> userTerminalInfoList = new ArrayList<>();
            userTerminalInfoList.add(userTerminalInfo);
            String userId= UserCache.getCurrentUserId(mContext);
            // The reply goes to the callback from initReportGeofence, which records the report
            // time used for throttling.
            mReportFamilyGeofence.reportFamilyGeofence(userId,userTerminalInfoList);
        } else {
            MyLogger.kLog().w("地理围栏触发的家庭不是当前家庭，不处理地理围栏结果。" +
                    "familyId:" + familyId + ",curFamilyId:" + curFamilyId);
        }
    }

    /**
     * 判断当前地理围栏上报时间与上一次该地理围栏上报的时间间隔是否小于300秒
     *
     * @param familyId
     * @return 如果有地理围栏上报标志且当前时间与上一次上报时间间隔小于300秒则返回true,否则返回false
     */
    private boolean isLessMinReportTime(String familyId) {
        // False when no time is recorded for the family. Any exception while reading the record
        // also leaves it false, so the report goes ahead.
        boolean isLessMinReportTime = false;
        if (mFamilyReportGeogenceTimes.containsKey(familyId)) {
            try {
                int lastReportTime = mFamilyReportGeogenceTimes.get(familyId);
                int currentTime = DateUtil.getCurrentTimeSeconds();
                isLessMinReportTime = (currentTime - lastReportTime) < TIME_REPORT_MIN;
            } catch (Exception e) {
                MyLogger.kLog().w(e.getMessage());
            }
        }
        return isLessMinReportTime;
    }

    /**
     * Returns the first entry whose familyId equals the current family id, or null when none
     * matches.
     */
    private QueryUserGeofence.FamilyGeofence getCurrentFamilyGeofence(List<QueryUserGeofence.FamilyGeofence> familyGeofences) {
        String familyId = FamilyManager.getCurrentFamilyId();
        for (QueryUserGeofence.FamilyGeofence familyGeofence : familyGeofences) {
            if (StringUtil.isEqual(familyId, familyGeofence.familyId)) {
                return familyGeofence;
            }
        }
        return null;
    }

    /**
     * Cancels both pending requests, removes all fences and the listener, and drops any queued
     * check. It then unregisters from EventBus and the command registry, and clears the singleton
     * so getInstance builds a new one. An unregister exception is caught and logged, so the
     * remaining steps still run.
     */
    public void release() {
        MyLogger.kLog().d("释放位置自动化资源");
        BaseRequest.stopRequests(mReportFamilyGeofence, mQueryUserGeofence);
        mHMGeofence.removeAllGeofences();
        mHMGeofence.removeHMGeofenceListener(this);
        mHandler.removeCallbacksAndMessages(null);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MyLogger.kLog().d("注销eventbus异常");
        }
        CmdCallbackRegistry.getInstance().removeCallback(this);
        sLocationAutomation = null;
    }
}
