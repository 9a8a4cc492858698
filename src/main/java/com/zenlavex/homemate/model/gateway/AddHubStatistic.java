/*
 * Keeps per-hub bookkeeping for one add-hub run in thread-safe collections keyed by uid. It tracks
 * the hub beans being added, each hub's action state and bind retry counts. It also keeps sets of
 * uids that are waiting for search results or have a requested key. A hub counts as still being
 * added only while its bean is in hubBaseBeans, which is what isRemoved checks. removeHub and
 * clear drop every entry for a hub. Retry counts and the SUPPORT_REBIND marker together decide how
 * many result-8 retries a hub gets.
 */
package com.zenlavex.homemate.model.gateway;

import android.text.TextUtils;

import com.zenlavex.homemate.constant.HomeMateActionState;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 封装单次添加网关流程相关的数据结构及状态管理.
 */
public class AddHubStatistic {
    /**
     * Stored in retryCountMap for hubs that support rebind; retryBind increments from it, so such
     * hubs pass through -1 and 0 before reaching the positive counts that isMaxRetryBind limits.
     */
    private static final int SUPPORT_REBIND = -2;

    /* 等待SearchResult的网关uid集合*/
    private CopyOnWriteArraySet<String> waitSearchResultHubs = new CopyOnWriteArraySet<>();
    /* 参与添加网关操作的网关信息*/
    private CopyOnWriteArraySet<HubBaseBean> hubBaseBeans = new CopyOnWriteArraySet<>();
    /* 已请求安全码的网关uid集合*/
    private CopyOnWriteArraySet<String> rkHubUids = new CopyOnWriteArraySet<>();
    /* 网关添加状态集合*/
    private ConcurrentHashMap<String, HomeMateActionState> hubStates = new ConcurrentHashMap<>();
    /*重试绑定次数map*/
    private ConcurrentHashMap<String, Integer> retryCountMap = new ConcurrentHashMap<>();

    public AddHubStatistic() {
    }

    /**
     * 清除自身数据
     */
    public synchronized void clear() {
        waitSearchResultHubs.clear();
        rkHubUids.clear();
        hubStates.clear();
        hubBaseBeans.clear();
        retryCountMap.clear();
    }

    public List<String> getAllWaittingHubs() {
        // Returns a new list, so callers may change it without touching the set.
        List<String> uids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(waitSearchResultHubs)) {
            for (String uid : waitSearchResultHubs) {
                uids.add(uid);
            }
        }
        return uids;
    }

    /**
     * <p> Set(HubBaseBean)，按uid检索返回对象
     *
     * @param uid possible null
     * @return null when nothing found with this uid
     */
    public HubBaseBean getHubBean(String uid) {
        // An empty or null uid yields null, which isRemoved reads as removed.
        if (TextUtils.isEmpty(uid)) return null;

        // Linear scan by uid, because the set holds beans rather than uids.
        for (HubBaseBean bean : hubBaseBeans) {
            if (bean.getUid().equals(uid)) {
                return bean;
            }
        }

        return null;
    }

    public synchronized boolean isAllHubFinish() {
        // Starts true, so with no recorded states every hub counts as finished.
        boolean isFinish = true;
        for (Map.Entry<String, HomeMateActionState> entry : hubStates.entrySet()) {
            if (entry.getValue() == HomeMateActionState.DOING) {
                isFinish = false;
                break;
            }
        }
        return isFinish;
    }

    public boolean isDoneRk(String uid) {
        return rkHubUids.contains(uid);
    }

    /**
     * <p> 如果retryBind次数为max，返回true
     *
     * @param uid hubUid
     * @return true when retry bind hub count is max
     */
    public boolean isMaxRetryBind(String uid) {
        if (retryCountMap.containsKey(uid)) {
            // The count is incremented only in a local copy, so checking never changes the map. A
            // stored 1 becomes 2 and returns true, while 0, -1, -2 and a missing uid return false.
            int retryCount = retryCountMap.get(uid);
            if (retryCount == SUPPORT_REBIND) {
                return false;
            } else if (retryCount > 0) {
                retryCount++;
                return retryCount >= 2;
            }
        }
        return false;
    }

    /**
     * <p> 是否已删除
     *
     * @param uid hubUid
     * @return true means removed
     */
    public boolean isRemoved(String uid) {
        // A uid never passed to startAddHub also counts as removed.
        return getHubBean(uid) == null;
    }

    /**
     * 取消添加网关，清除同uid网关的数据及状态.
     *
     * @param uid 网关uid。
     */
    public synchronized void removeHub(String uid) {
        // Empty uids are ignored, so null never reaches the ConcurrentHashMap removals, which
        // reject null keys.
        if (TextUtils.isEmpty(uid)) return;

        waitSearchResultHubs.remove(uid);
        rkHubUids.remove(uid);
        hubStates.remove(uid);
        HubBaseBean hubBaseBean = getHubBean(uid);
        if (hubBaseBean != null) hubBaseBeans.remove(hubBaseBean);
        retryCountMap.remove(uid);
    }

    public void reocrdRkHub(String uid) {
        rkHubUids.add(uid);
    }

    /**
     * <p> Add 1 after current value, default value is 1
     *
     * @param uid hubId
     */
    public void retryBind(String uid) {
        int count = 0;
        // A missing uid starts from 0, so the first call stores 1; starting from SUPPORT_REBIND it
        // stores -1.
        if (retryCountMap.containsKey(uid)) {
            count = retryCountMap.get(uid);
        }
        count = count + 1;
        retryCountMap.put(uid, count);
    }

    public synchronized void setHubState(String uid, HomeMateActionState state) {
        hubStates.put(uid, state);
    }

    public void setSupportRebind(String uid) {
        // Replaces any count already stored, restarting the hub's retries from the sentinel.
        retryCountMap.put(uid, SUPPORT_REBIND);
    }

    /**
     * <p> 开始处理HubBaseBean
     *
     * @param hubBaseBean {@link HubBaseBean} and related entities
     */
    public void startAddHub(HubBaseBean hubBaseBean) {
        // Null beans are ignored.
        if (hubBaseBean != null) {
            hubBaseBeans.add(hubBaseBean);
        }
    }

    public void waitSearchResult(String uid) {
        waitSearchResultHubs.add(uid);
    }
}
