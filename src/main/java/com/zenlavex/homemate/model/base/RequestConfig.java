/*
 * Describes how a command is routed through its state, target and type codes, plus requestConf and
 * a flag for sending without a network. Static factories build the common cases: local-only,
 * remote-only, per-hub and all-state. The last two choose gateway or server from the network type,
 * the cached socket mode and the login state. compatRequestConfig copies routing fields from an
 * older config onto a new one, and toString shows each code by name for logs.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.NetUtil;

import java.io.Serializable;

/**
 * 发送指令配置。
 *
 */
public class RequestConfig implements Serializable {

    public RequestConf requestConf;
    /**
     * 发送指令的目标。
     */
    public int target;
    /**
     * 原始的发送指令目标。
     */
    public int originalTarget;
    /**
     * 发送指令的状态。
     */
    public int state;
    /**
     * 发送指令的类型。
     */
    public int type = 0;

    /**
     * 重连类型。
     */

    public int reconnectType = -1;
    /**
     * getOnlyLocalConfig can set this to true to send regardless of network; the remote and hub
     * factories set it to false.
     */
    public boolean isNoNeedNetwork = false;

    public static RequestConfig getOnlyLocalConfig() {
        return getOnlyLocalConfig(false);
    }

    /**
     * 只通过本地发送指令。
     *
     * @param isNoNeedNetwork true，无论有无网络都直接发送该指令；false，以一般的指令发送。
     * @return RequestConfig
     */
    public static RequestConfig getOnlyLocalConfig(boolean isNoNeedNetwork) {
        RequestConfig requestConfig = new RequestConfig();
        // toString shows state 1 and target 0 as "local" and "gateway".
        requestConfig.state = 1;
        requestConfig.target = 0;
        requestConfig.type = 0;

        requestConfig.isNoNeedNetwork = isNoNeedNetwork;
        return requestConfig;
    }


    public static RequestConfig getOnlyRemoteConfig() {
        RequestConfig requestConfig = new RequestConfig();
        // toString shows both state 2 and target 1 as "server".
        requestConfig.state = 2;
        requestConfig.target = 1;
        requestConfig.type = 0;
        requestConfig.isNoNeedNetwork = false;
        return requestConfig;
    }

    public static RequestConfig compatRequestConfig(RequestConfig requestConfig, RequestConfig requestConfigOld) {
        if (requestConfigOld == null) {
            return requestConfig;
        }

        // The old config's routing fields overwrite the new one in place, and the same object is
        // returned. originalTarget and reconnectType keep the new config's values, and requestConf
        // is replaced only when the old config has one.
        requestConfig.state = requestConfigOld.state;
        requestConfig.target = requestConfigOld.target;
        requestConfig.type = requestConfigOld.type;
        requestConfig.target = requestConfigOld.target;
        requestConfig.isNoNeedNetwork = requestConfigOld.isNoNeedNetwork;

        if (requestConfigOld.requestConf != null) {
            requestConfig.requestConf = requestConfigOld.requestConf;
        }
        return requestConfig;
    }


    public String toString() {
        return "RequestConfig{" +
                "state=" + getStateName(state) +
                ", type=" + getTypeName(type) +
                ", target=" + getTargetName(target) +
                ", originalTarget=" + getTargetName(originalTarget) +
                ", reconnectType=" + getReconnectTypeName(reconnectType) +
                ", isNoNeedNetwork=" + isNoNeedNetwork +
                ", requestConf=" + requestConf +
                '}';
    }

    private String getReconnectTypeName(int mReconnectType) {
        switch (mReconnectType) {
            case 0:
                return "Login";
            case 1:
                return "RK";
            default:
                break;
        }
        return "Not set";
    }

    private String getStateName(int mtate) {
        switch (mtate) {
            case 0:
                return "all";
            case 1:
                return "local";
            case 2:
                return "server";
            default:
                break;
        }
        // Unknown codes print as unknow- followed by the number, such as unknow-5, so bad values
        // still show up in logs.
        return "unknow-" + mtate;
    }

    private String getTargetName(int mTarget) {
        switch (mTarget) {
            case 1:
                return "server";
            case 0:
                return "gateway";
            default:
                break;
        }
        return "unknow-" + mTarget;
    }


    private String getTypeName(int mType) {
        switch (mType) {
            case 0:
                return "normal";
            case 1:
                return "onlyRequest";
            case 2:
                return "requestOnce";
            default:
                break;
        }
        return "unknow-" + mType;
    }

    public static RequestConfig getHubConfig(Context mContext, String uid) {
        RequestConfig requestConfig = new RequestConfig();
        int netType = NetUtil.judgeNetConnect(mContext);
        // Only network types 1 and 3 count as usable here; any other type forces a server-only
        // config with state 2 and target 1. With a usable network, state is 0, and target is 0
        // only when the cached socket mode for uid is 0.
        boolean isNetEnable = netType == 1 || netType == 3;
        if (!isNetEnable) {
            requestConfig.state = 2;
            requestConfig.target = 1;

        } else {
            requestConfig.state = 0;
            int modeSetting = SocketModeCache.getSocketMode(mContext, uid);
            requestConfig.target = modeSetting == 0 ? 0 : 1;
        }
        requestConfig.type = 0;
        requestConfig.isNoNeedNetwork = false;
        return requestConfig;
    }

    public static RequestConfig getAllRequestStateConfig(Context mContext, String uid) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.state = 0;
        // isNoNeedNetwork and requestConf keep their defaults.
        requestConfig.target = getDefaultRequestTarget(mContext, uid);
        requestConfig.type = 0;
        return requestConfig;
    }


    /**
     * 获取默认的发送指令的发送目标，与用户设定的模式和局域网连接情况有关
     *
     * @param context
     * @param uid     网关uid
     * @return 发送目标
     */
    public static int getDefaultRequestTarget(Context context, String uid) {
        // The result is 0 (gateway) only when all of these hold: the network type is not 2, the
        // cached mode for uid is 0, the server socket is not connected, the user is not logged in,
        // and the hub is both logged in locally and connected. Every other path returns 1; for
        // example, mode 0 with the server connected returns 1.
        int netType = NetUtil.judgeNetConnect(context);


        boolean siuationLocal = false;
        if (netType == 2) {
            //此种情况总是以服务器发送优先。
        } else {
            boolean isGatewayModel = SocketModeCache.getSocketMode(context, uid) == 0;
            if (!isGatewayModel) {
                MyLogger.kLog().d("Try server first.");
            } else {
                /**
                 * 网关优先模式下，服务器未连接且未登录时，如果网关已在本地登录并连接，则以网关发送指令。
                 */
                if (!MinaSocket.getInstance().isServerConnected() && !UserManager.getInstance(context).isLoginSuccess()) {
                    //未登录服务器。
                    boolean isHubLogined = UserManager.isHubLocalLoginSuccess(context, uid) && MinaSocket.getInstance()
                            .isGatewayConnected(uid);
                    if (isHubLogined) {
                        MyLogger.kLog().i("Hub" + uid + " is logined at local mode.");
                        siuationLocal = true;
                    } else {
                        MyLogger.kLog().d("Hub" + uid + " is not logined or socket is disconned,try server first.");
                    }
                }
            }
        }
        return siuationLocal ? 0 : 1;
    }

}
