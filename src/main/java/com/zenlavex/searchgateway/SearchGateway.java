/*
 * Runs a UDP broadcast search and an mDNS search for gateways side by side and merges their
 * results by uid. The first time a uid is seen, it is reported at once through
 * onSearch(GatewayInfo). When both searches have delivered their final lists, the merged map goes
 * to the abstract onSearch(List) and all state is cleared. The search thread and the callback
 * threads share the two finish flags, the uid map and the set of reported uids; updates that must
 * agree are made under this object's monitor.
 */
package com.zenlavex.searchgateway;

import android.content.Context;

import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.mdns.MDNS;
import com.zenlavex.searchgateway.udp.UdpSearchGateway;
import com.zenlavex.searchgateway.udp.UdpSearchGatewayNew;
import com.zenlavex.searchgateway.util.HLogUtil;
import com.zenlavex.searchgateway.util.HStringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UDP和mDNS搜索网关
 */

public abstract class SearchGateway implements OnUdpSearchGatewayListener, MDNS.OnMDNSListener {
    private static final String TAG = SearchGateway.class.getSimpleName();
    private Context mContext;
    private MDNS mMDNS;
    private UdpSearchGateway mUdpSearchGateway;//UDP广播搜索
    private UdpSearchGatewayNew mUdpSearchGatewayNew;//接收端口由系统分配的UDP广播搜索

    /**
     * Both flags start true, so isSearchFinish() reports true before the first search(). search()
     * sets them false, and each is set true again only by its own finish callback.
     */
    private volatile boolean isUdpSearchFinish = true;
    private volatile boolean isMDNSFinish = true;
    /**
     * 搜索到的网关集合
     */
    private ConcurrentHashMap<String, GatewayInfo> mGatewayInfos = new ConcurrentHashMap<>();
    /**
     * 已回调过的uid
     */
    private HashSet<String> mCallbackedUids = new HashSet<>();

    /**
     * Fixed in the constructor; it decides which of the two UDP searchers exists, and the other
     * field stays null.
     */
    private boolean isUdpAnyPort = false;

    /**
     * 构造函数
     * @param context
     * @param isUdpAnyPort true udp接收端口由系统分配
     */
    public SearchGateway(Context context, boolean isUdpAnyPort) {
        this.mContext = context;
        mMDNS = new MDNS();
        this.isUdpAnyPort = isUdpAnyPort;
        // In this mode the listener is registered once here; in the other mode it is passed to
        // search() on every run.
        if (isUdpAnyPort) {
            mUdpSearchGatewayNew = new UdpSearchGatewayNew(context);
            mUdpSearchGatewayNew.setOnUdpSearchGatewayListener(this);
        } else {
            mUdpSearchGateway = new UdpSearchGateway(context);
        }

    }

    /**
     * 默认构造函数
     * @param context
     */
    public SearchGateway(Context context) {
        this(context, false);
    }


    /**
     * 开始搜索:Udp和mDNS
     */
    public void search() {
        HLogUtil.d(TAG, "search()-Start to search gateways.");
        // The flags are reset before the thread starts, so a caller polling isSearchFinish() right
        // after search() already sees false.
        setUdpSearchFinish(false);
        setMDNSFinish(false);
        new Thread() {
            @Override
            public void run() {
                // Drops the gateways and reported uids of any earlier run, so each search starts
                // empty and every gateway can be reported again.
                stopMDNSAndClearData();
                try {
                    if (isUdpAnyPort) {
                        mUdpSearchGatewayNew.searchHub();
                    }else{
                        if (mUdpSearchGateway != null) {
                            mUdpSearchGateway.stop();
                        }
                        mUdpSearchGateway.search(SearchGateway.this);
                    }
                    // UDP is launched first and mDNS about 50 ms later. If the thread is
                    // interrupted during the pause, mDNS is never started and its flag stays
                    // false.
                    Thread.sleep(50);
                    mMDNS.start(mContext, SearchGateway.this);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 停止搜索:Udp和mDNS
     */
    public void stopSearch() {
        HLogUtil.d(TAG, "stopSearch()-Stop search gateways.");
        mMDNS.stop();
        if (mUdpSearchGateway != null) {
            mUdpSearchGateway.stop();
        }
        if (mUdpSearchGatewayNew != null) {
            mUdpSearchGatewayNew.stopSearch();
        }
        // Runs after callbacks() has already copied the final list, so clearing here does not
        // empty the list handed to onSearch(List).
        mGatewayInfos.clear();
        synchronized (this) {
            mCallbackedUids.clear();
        }
    }

    /**
     * 停止mDNS搜索并清除数据
     */
    private void stopMDNSAndClearData() {
        mMDNS.stop();
        mGatewayInfos.clear();
        synchronized (this) {
            mCallbackedUids.clear();
        }
    }

    private synchronized void setMDNSFinish(boolean isFinish) {
        isMDNSFinish = isFinish;
    }

    public synchronized boolean isUdpSearchFinish() {
        return isUdpSearchFinish;
    }

    public synchronized void setUdpSearchFinish(boolean isUdpSearchFinish) {
        this.isUdpSearchFinish = isUdpSearchFinish;
    }

    public synchronized boolean isMDNSFinish() {
        return isMDNSFinish;
    }

    /**
     * True only when both finish callbacks of the current search have run, or when no search has
     * started yet.
     */
    public boolean isSearchFinish() {
        return isMDNSFinish() && isUdpSearchFinish();
    }

    @Override
    public final void onMDNSFound(GatewayInfo gatewayInfo) {
        HLogUtil.d(TAG, "onMDNSFound()-gatewayInfo:" + gatewayInfo);
        processGatewayInfo(gatewayInfo);
    }

    @Override
    public final void onMDNSFinish(List<GatewayInfo> gatewayInfos) {
        HLogUtil.i(TAG, "onMDNSFinish()-gatewayInfos:" + gatewayInfos);
        boolean isBothFinish;
        // Adding, setting this flag and reading the other flag happen in one block. As a result,
        // of the two finish callbacks only the one that runs second sees both flags true and
        // delivers the list.
        synchronized (this) {
            addGateways(gatewayInfos);
            setMDNSFinish(true);
            isBothFinish = isUdpSearchFinish();
        }
        if (isBothFinish) {
            // Called outside the lock, so onSearch(List) and stopSearch() run without holding this
            // object's monitor.
            callbacks(0);
        }
    }

    @Override
    public final void onUdpSearch(GatewayInfo gatewayInfo) {
        HLogUtil.d(TAG, "onUdpSearch()-gatewayInfo:" + gatewayInfo);
        processGatewayInfo(gatewayInfo);
    }

    @Override
    public final void onUdpSearchGatewayResult(List<GatewayInfo> gatewayInfos) {
        HLogUtil.i(TAG, "onUdpSearchGatewayResult()-gatewayInfos:" + gatewayInfos);
        boolean isBothFinish;
        synchronized (this) {
            addGateways(gatewayInfos);
            setUdpSearchFinish(true);
            isBothFinish = isMDNSFinish();
        }
        if (isBothFinish) {
            callbacks(0);
        } else {
            HLogUtil.w(TAG, "onUdpSearchGatewayResult()-Waitting for mdns finish.");
        }
    }

    /**
     * @param gatewayInfo 处理单个gatewayInfo
     */
    private void processGatewayInfo(GatewayInfo gatewayInfo) {
        // The uid set makes each gateway reported once per search, even when both UDP and mDNS
        // find it; records without a uid are ignored. onSearch(GatewayInfo) runs while this
        // monitor is held, so a slow override delays the finish callbacks.
        synchronized (this) {
            if (gatewayInfo != null && !HStringUtil.isEmpty(gatewayInfo.uid)) {
                String uid = gatewayInfo.uid;
                if (!mCallbackedUids.contains(uid)) {
                    mCallbackedUids.add(uid);
                    addGateway(gatewayInfo);
                    callback(gatewayInfo);
                }
            }
        }
    }

    /**
     * 添加多个GatewayInfo
     *
     * @param gatewayInfos
     */
    private void addGateways(List<GatewayInfo> gatewayInfos) {
        if (gatewayInfos != null && !gatewayInfos.isEmpty()) {
            for (GatewayInfo gatewayInfo : gatewayInfos) {
                addGateway(gatewayInfo);
            }
        }
    }

    /**
     * 添加网关信息到mGatewayInfos集合
     *
     * @param gatewayInfo 网关信息
     */
    private void addGateway(GatewayInfo gatewayInfo) {
        // A record with a model always replaces the stored one; a record without a model is kept
        // only if its uid is new. Example: UDP stores uid A with a model, then mDNS reports A
        // without one, and the UDP record stays.
        if (gatewayInfo != null && !HStringUtil.isEmpty(gatewayInfo.uid)) {
            String uid = gatewayInfo.uid;
            if (!HStringUtil.isEmpty(gatewayInfo.model)) {
                mGatewayInfos.put(uid, gatewayInfo);
            } else if (!mGatewayInfos.containsKey(uid)) {
                mGatewayInfos.put(uid, gatewayInfo);
            }
        }
    }

    /**
     * 回调搜到的全部网关并停止搜索
     */
    private void callbacks(int delay) {
        // The values are copied into a new list before stopSearch() clears the map, so the
        // subscriber keeps its own list.
        onSearch(new ArrayList<>(mGatewayInfos.values()));
        stopSearch();
    }

    /**
     * 调用一次回调一台网关信息
     *
     * @param gatewayInfo 网关信息
     */
    private void callback(GatewayInfo gatewayInfo) {
        onSearch(gatewayInfo);
    }

    /**
     * 搜索结束后回调搜到的网关列表
     * @param gatewayInfos 搜到的网关信息
     */
    public abstract void onSearch(List<GatewayInfo> gatewayInfos);

    /**
     * 调用一次回调一台网关信息
     *
     * @param gatewayInfo 网关信息
     */
    protected void onSearch(GatewayInfo gatewayInfo) {

    }
}
