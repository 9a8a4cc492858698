/*
 * Finds out whether one hub is bound by requesting its key and then logging in to it, and reports
 * the outcome through onHubBindStatus. check first makes sure the hub is reachable. A connected
 * hub, or one with a cached IP, goes straight to the key request; otherwise a LAN search must find
 * its uid first. The key result arrives on onHubKeyResult, which filters by the uid being checked
 * and then starts a login whose result code becomes the bind status. cancelCheck detaches from
 * each of these steps.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.model.base.OnRequestHubKeyListener;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.login.ClientLogin;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.data.IpCache;

import java.util.List;

/**
 * 校验网关的绑定状态.
 */
public abstract class CheckHubBindStatus implements OnRequestHubKeyListener {
    private Context context;
    private ClientLogin clientLogin;
    /**
     * The uid of the latest check; key results for other uids are ignored.
     */
    private String uid;
    private SearchGateway searchGateway;

    public CheckHubBindStatus(Context context) {
        this.context = context;
    }

    /**
     * 开始请求网关安全码
     *
     * @param uid 网关uid
     */
    private void hubRK(final String uid) {
        RequestKeyX requestKeyX = RequestKeyX.getInstance(context);
        // Registers on the shared RequestKeyX instance; the listener stays until a matching key
        // result or cancelCheck removes it.
        requestKeyX.addRequestHubKeyListener(this);
        requestKeyX.requestHubKey(uid, false, null);
    }

    /**
     * 取消校验
     */
    public void cancelCheck() {
        RequestKeyX.getInstance(context).removeRequestHubKeyListener(this);
        if (searchGateway != null) {
            searchGateway.stopSearch();
            // Cleared so a later check builds a new searcher.
            searchGateway = null;
        }
        if (clientLogin != null) {
            clientLogin.cancelLogin();
        }
    }

    /**
     * 开始校验网关绑定状态
     *
     * @param uid 网关uid
     */
    public void check(final String uid) {
        this.uid = uid;
        // Skips the search when the socket is already connected to the hub or an IP for it is
        // cached.
        if (((MinaSocket.getInstance().isGatewayConnected(uid) || !TextUtils.isEmpty(IpCache.getGatewayIp(context, uid)))) == false) {
            //没连接，内存中也没缓存Ip，需要先搜索一次是否在局域网
            searchGateway = new SearchGateway(context) {
                @Override
                public void onSearch(List<GatewayInfo> gatewayInfos) {
                    // Only the first result batch is used; the search is stopped before the batch
                    // is examined.
                    stopSearch();
                    if (CollectionUtils.isNotEmpty(gatewayInfos)) {
                        for (GatewayInfo gatewayInfo : gatewayInfos) {
                            if (uid.equals(gatewayInfo.uid)) {
                                hubRK(uid);
                                return;
                            }
                        }
                    }
                    // Reached when the uid is not among the found hubs, including when the list is
                    // empty or null.
                    onHubBindStatus(uid, 10369);
                }
            };
            searchGateway.search();
            return;
        }
        hubRK(uid);
    }

    /**
     * 网关安全码请求结果回调
     *
     * @param uid     网关uid
     * @param rk      网关安全码
     * @param errorNo 错误码，0为成功
     */
    @Override
    public void onHubKeyResult(String uid, String rk, int errorNo) {
        if (TextUtils.isEmpty(this.uid) || !this.uid.equals(uid)) return;

        // Removed once the key result for this uid arrives, so a repeated result does not start a
        // second login.
        RequestKeyX.getInstance(context).removeRequestHubKeyListener(this);
        // 通过登录网关的结果判断绑定状态
        if (clientLogin == null) {
            // Created once and reused across checks; its override stops result processing before
            // reporting the login result as the bind status.
            clientLogin = new ClientLogin(context) {
                @Override
                public void onLoginHubResult(String uid, int result) {
                    super.onLoginHubResult(uid, result);
                    clientLogin.stopProcessResult();
                    onHubBindStatus(uid, result);
                }
            };
        }
        // A nonzero errorNo starts no login and is reported through onHubBindStatus.
        if (errorNo == 0) {
            // Login parameters come from the current login data for this uid.
            LoginParam loginParam = LoginParam.getCurrentLoginHubParam(context, uid);
            clientLogin.login(loginParam);
        } else {
            onHubBindStatus(uid, errorNo);
        }
    }

    /**
     * 网关的绑定状态.
     *
     * @param uid          网关uid
     * @param bindedStatus 绑定状态结果码
     */
    public abstract void onHubBindStatus(String uid, int bindedStatus);
}
