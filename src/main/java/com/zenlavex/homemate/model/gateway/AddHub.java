/*
 * Drives adding hubs to the current family. addHub records the hub in AddHubStatistic, then either
 * sends the server domain over UDP first (when the hub reports a version) or sends the bind
 * command at once through one shared GatewayBinding. Bind results come back to onBindResult, which
 * either schedules a delayed retry or posts a success or failure message to a main-looper Handler.
 * The Handler turns those messages into OnAddHubListener calls and drops the hub's state. Delayed
 * binds are skipped once the hub has been removed, so cancelAddHub or cancelAddHubs stops further
 * binding.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.constant.HomeMateActionState;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.socket.netty.udp.ServerDomainSender;
import com.zenlavex.homemate.util.LoadUtil;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.searchgateway.udp.UdpResult;

/**
 * 封装添加网关的相关操作
 **/
public class AddHub {
    private Context context;
    private GatewayBinding gatewayBinding;
    private static final int WHAT_SUCCESS = 1;
    private static final int WHAT_FAIL = 2;
    private static final int WHAT_RETRY_BIND = 3;
    private static final int WHAT_DELAY_BIND = 4;
    /**
     * Counts down once per addHub call made with isAddAlarmHost set and stops at 0; it is never
     * reset, so from 3 the third such call brings it to 0.
     */
    private int tryNumber =3;
    private Handler handler;
    private OnAddHubListener onAddHubListener;
    /**
     * Holds the flag from the most recent addHub call and is shared by every hub in flight.
     */
    private boolean isAddAlarmHost;
    private AddHubStatistic addHubStatistic = new AddHubStatistic();//管理网关添加列表

    public AddHub(Context context) {
        this.context = context;
        initGatewayBind();
        initHandler();
        this.isAddAlarmHost = false;
        MyLogger.kLog().w("isAddAlarmHost =  "+ isAddAlarmHost + " "+"tryNumber = "+tryNumber);
    }

    private void initGatewayBind() {
        gatewayBinding = new GatewayBinding(context) {
            @Override
            public void onBindResult(String uid, long serial, int result) {
                if (result == 117) {
                    MyLogger.kLog().w("isAddAlarmHost =  "+ isAddAlarmHost + " "+"tryNumber = "+tryNumber);
                    // Runs for ordinary hubs every time, but for alarm hosts only once tryNumber
                    // has counted down to 0, e.g. from the third alarm-host addHub call onward.
                    if (!isAddAlarmHost || (isAddAlarmHost && tryNumber == 0) ) {
                        // When a uid and a current family exist, both the gateway row and the user
                        // binding for that family must be stored locally, or a server data load is
                        // requested.
                        if (!TextUtils.isEmpty(uid) && !TextUtils
                                .isEmpty(FamilyManager.getCurrentFamilyId())) {
                            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
                            UserGatewayBind userGatewayBind = UserGatewayBindDao
                                    .getInstance().selUserGatewayBind
                                            (FamilyManager.getCurrentFamilyId(), uid);
                            if (gateway == null || userGatewayBind == null) {
                                MyLogger.kLog().w("Could not load " + uid + " hub " +
                                        "data ,start to load server " +
                                        "data now.");
                                LoadUtil.noticeLoadServerData();
                            }
                        }
                        if (isAddAlarmHost) {
                        }
                    }
                } else if (result == 8) {
                    // With no rebind flag, the first 8 stores count 1 and schedules one retry, and
                    // the second 8 is reported. After a 644 status the count starts at -2, so
                    // three retries run (-1, 0, 1) and the fourth 8 is reported.
                    if (addHubStatistic.isMaxRetryBind(uid)) {
                        sendCallbackMessage(uid, result);
                    } else {
                        addHubStatistic.retryBind(uid);
                        Message message = handler.obtainMessage(WHAT_RETRY_BIND);
                        message.obj = uid;
                        //延迟后重试绑定
                        handler.sendMessageDelayed(message, DELAY_TIME_RETRY);
                    }
                } else {
                    // Any other result, including 0, goes through the Handler rather than straight
                    // to the listener, so it is delivered on the main thread.
                    sendCallbackMessage(uid, result);
                }
            }
        };
    }

    private void initHandler() {
        // Bound to the main looper, so listener callbacks and delayed binds run on the main thread
        // whatever thread delivered the result.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_SUCCESS:
                    case WHAT_FAIL:
                        String uid = (String) msg.obj;
                        // The listener is told first and the hub's state is removed afterwards, so
                        // the hub leaves AddHubStatistic once its result is delivered.
                        callback(uid, msg.arg1);
                        cancelAddHub(uid);
                        break;
                    case WHAT_RETRY_BIND:
                        uid = (String) msg.obj;
                        // A hub cancelled during the delay has no bean left in AddHubStatistic, so
                        // the retry is dropped.
                        if (!addHubStatistic.isRemoved(uid)) {
                            gatewayBinding.bind(uid, FamilyManager.getCurrentFamilyId());
                        }
                        break;
                    case WHAT_DELAY_BIND:
                        HubBaseBean hubBaseBean = (HubBaseBean) msg.obj;
                        if (!addHubStatistic.isRemoved(hubBaseBean.getUid())) {
                            // Binds with the family that is current when the delay ends, not the
                            // one that was current when the hub was added.
                            gatewayBinding.bind(hubBaseBean.getUid(), FamilyManager
                                    .getCurrentFamilyId());
                        }
                        break;
                }
            }
        };

    }

    private void setServerDomain(HubBaseBean hubBaseBean) {
        // The domain and idc are read when this method runs, before the UDP send.
        String url = HostManager.getCurrentServerDomain();
        int idc = FamilyManager.getCurrentFamilyIdc();
        String uid = hubBaseBean.getUid();
        new ServerDomainSender(context) {
            @Override
            public void onReceiveData(UdpResult result) {
                super.onReceiveData(result);
                // The socket is released before any branch, including the early return for a
                // cancelled hub.
                releaseSocket();
                if (addHubStatistic.isRemoved(uid)) {
                    MyLogger.kLog().d("已取消" + uid + "绑定，不再尝试绑定网关");
                    return;
                }
                // Status 644 marks the hub as supporting rebind, which raises its result-8 retry
                // budget, and delays the bind by DELAY_TIME_BIND; any other status binds at once.
                if (result.status == 644) {
                    addHubStatistic.setSupportRebind(uid);
                    Message message = handler.obtainMessage(WHAT_DELAY_BIND);
                    message.obj = hubBaseBean;
                    handler.sendMessageDelayed(message, DELAY_TIME_BIND);
                } else {
                    gatewayBinding.bind(uid, FamilyManager.getCurrentFamilyId());
                }
            }
        }.setServerDomain(uid, url, idc, hubBaseBean.getIp());
    }

    private void callback(String uid, int result) {
        // Without a listener the result is dropped.
        if (onAddHubListener != null) {
            // Only 0 counts as success; every other code, including 10319 from addHub, goes to
            // onAddHubFail.
            if (result == 0) {
                onAddHubListener.onAddHubSuccess(uid);
            } else {
                onAddHubListener.onAddHubFail(uid, result);
            }
        }
    }

    /**
     * 添加单个网关
     *
     * @param hubBaseBean 网关信息
     */
    public void addHub(HubBaseBean hubBaseBean, boolean isAddAlarmHost) {
        if (hubBaseBean == null) {
            throw new NullPointerException("hubBaseBean is null");
        }
        // Overwrites the shared flag, so a later call changes how 117 results of hubs added
        // earlier are handled.
        this.isAddAlarmHost = isAddAlarmHost;
        if (isAddAlarmHost && tryNumber > 0) {
            tryNumber--;
        }
        // Without network the hub is never recorded, and it fails with code 10319 through the
        // Handler.
        if (NetUtil.isNetworkEnable(context)) {
            // The bean must be stored before any bind starts, because the retry and delayed-bind
            // paths treat a hub with no bean as cancelled.
            addHubStatistic.setHubState(hubBaseBean.getUid(), HomeMateActionState.DOING);
            addHubStatistic.startAddHub(hubBaseBean);
            String version = hubBaseBean.getVersion();
            // A non-empty version selects the UDP server-domain step before binding; hubs without
            // one bind directly.
            if (!TextUtils.isEmpty(version)) {
                setServerDomain(hubBaseBean);
            } else {
                gatewayBinding.bind(hubBaseBean.getUid(), FamilyManager.getCurrentFamilyId());
            }
        } else {
            sendCallbackMessage(hubBaseBean.getUid(), 10319);
        }
    }

    /**
     * 发送回调消息.
     */
    private void sendCallbackMessage(String uid, int result) {
        Message message = handler.obtainMessage(result == 0 ? WHAT_SUCCESS : WHAT_FAIL);
        message.obj = uid;
        // arg1 carries the result code and obj the uid, matching what handleMessage reads.
        message.arg1 = result;
        handler.sendMessage(message);
    }

    /**
     * 取消添加指定网关<br>
     *
     * @param uid 网关uid
     */
    public void cancelAddHub(String uid) {
        // Only clears recorded state; later retries and delayed binds for this uid are then
        // skipped.
        addHubStatistic.removeHub(uid);
    }

    /**
     * 取消添加网关.
     */
    public void cancelAddHubs() {
        // Stops result processing on the shared GatewayBinding, clears all hub state and drops
        // every queued callback, retry and delayed bind.
        gatewayBinding.cancel();
        addHubStatistic.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnAddHubListener(OnAddHubListener onAddHubListener) {
        this.onAddHubListener = onAddHubListener;
    }

    /**
     * Both delays are milliseconds passed to sendMessageDelayed, so each is 3 seconds.
     */
    private static final int DELAY_TIME_BIND = 3000;// 发送绑定命令的延迟时间
    private static final int DELAY_TIME_RETRY = 3000;

}
