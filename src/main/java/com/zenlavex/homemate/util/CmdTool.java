/*
 * Classifies command codes and request JSON for the command layer. It decides whether a reply may
 * be loaded from cache, which of three request states a command gets, whether a remote error is
 * toasted and whether the no-network channel applies. getRequestState and isCanToastRemoteError
 * consult GatewayModelCache, ProductManager and DeviceDao, so their answers depend on what those
 * hold at call time.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.sharedPreferences.GatewayModelCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 命令工具。
 */

public class CmdTool {


    /**
     * 判断命令是否可以从缓存加载
     *
     * @param cmd 命令
     * @return true:可以, false:不可以
     */
    public static boolean canLoadCmd(int cmd) {
        // True only for codes that hasLastUpdateTimeCmd accepts, other than QS and QD.
        return hasLastUpdateTimeCmd(cmd) && cmd != Cmd.VIHOME_CMD_QS && cmd != Cmd.VIHOME_CMD_QD;
    }

    /**
     * 获取请求状态
     *
     * @param cmd         命令
     * @param jsonRequest 请求的json
     * @return 请求状态: 0, 1 或 2
     */
    public static int getRequestState(int cmd, JSONObject jsonRequest) {
        // The uid check runs before any cmd test. A uid of "server", or a gateway whose cached
        // model is known and is not a hub, gives 2 even for commands 31, 33 and 86; an unknown
        // model falls through.
        if (jsonRequest != null) {
            try {
                if (!jsonRequest.isNull("uid")) {
                    String uid = jsonRequest.getString("uid");
                    if (!StringUtil.isEmpty(uid)) {
                        if ("server".equals(uid) || "".equals(uid)) {
                            return 2;
                        }
                        String model = GatewayModelCache.getGatewayModel(uid);
                        if (!StringUtil.isEmpty(model) && !ProductManager.getInstance().isHubByModel(uid, model)) {
                            MyLogger.commLog().d(uid + "'s model is " + model);
                            return 2;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }

        // These three codes give 1 whatever the JSON holds, including null JSON.
        if (cmd == 31 || cmd == 33 || cmd == 86) {
            return 1;
        }
        if (jsonRequest == null) {
            return 2;
        }
        try {

            // Anything not returned inside the switch ends at the final return 2. So does any
            // exception, such as getString on a missing key.
            switch (cmd) {

                case 2:
                case Cmd.VIHOME_CMD_LO:
                    if (!jsonRequest.isNull("type") && jsonRequest.getInt("type") == 1) {
                        return 1;
                    }
                    break;
                case Cmd.VIHOME_CMD_CD:
                    // getString throws when uid is absent; the catch then falls through to 2.
                    String uid = jsonRequest.getString("uid");
                    if (ProductManager.getInstance().isWifiDeviceByUid(uid) || !jsonRequest.isNull("pluseData")) {
                        return 2;
                    }
                    return 0;
                case Cmd.VIHOME_CMD_SL:
                    if (!jsonRequest.isNull("fKey") || !jsonRequest.isNull("fName")) {
                        return 2;
                    }
                    return 0;
                case Cmd.VIHOME_CMD_HB:
                    if (!jsonRequest.isNull("uid")) {
                        return 1;
                    }
                    break;
                case Cmd.VIHOME_CMD_AUU:
                    if (!jsonRequest.isNull("deviceId")) {
                        String deviceId = jsonRequest.getString("deviceId");
                        // A device not authorized for server unlock gives 1. isCanToastRemoteError
                        // applies the same test.
                        if (!ProductManager.isServerAuthorizedUnlock(DeviceDao.getInstance().getDevice(deviceId))) {
                            return 1;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return 2;
    }

    /**
     * 判断当前指令是否需要toast弹出“远程错误”
     *
     * @param commandRequest 当前指令缓存
     * @return true需要toast弹出，否则不toast
     */
    public static boolean isCanToastRemoteError(CommandRequest commandRequest) {
        // True only when the command is neither CD nor scene execute, its JSON has a deviceId, and
        // that device is not authorized for server unlock. A null request or a missing deviceId
        // gives false.
        if (commandRequest != null) {
            int cmd = commandRequest.getCmd();
            if (cmd != Cmd.VIHOME_CMD_CD && cmd != Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE) {
                JSONObject json = commandRequest.getJsonObject();
                if (json != null && !json.isNull("deviceId")) {
                    String deviceId = json.optString("deviceId");
                    return !ProductManager.isServerAuthorizedUnlock(DeviceDao.getInstance().getDevice(deviceId));
                }
            }
        }
        return false;
    }

    public static boolean isCommonJsonWord(String key) {
        if ("uid".equals(key) ||
                "status".equals(key) ||
                "cmd".equals(key) ||
                "serial".equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否处于无网络命令通道状态。
     *
     * @param context
     * @param uid
     * @param cmd
     * @return 是否无网络状态
     */
    public static boolean isNoNetworkCmdAction(Context context, String uid, int cmd) {
        // All three conditions must hold, so cmd 2 never counts as a no-network action.
        return AppTool.isMixPadBySource() &&
                cmd != 2 &&
                ProductManager.isCurrentMixPad(uid);
    }

    public static boolean isNoNetworkCmdAction(Context context, CommandRequest commandRequest) {
        // Without a request config, the command is never treated as a no-network action.
        if (commandRequest != null && commandRequest.getRequestConfig() != null) {
            return isNoNetworkCmdAction(context, commandRequest.getUid(), commandRequest.getCmd());
        }
        return false;
    }

    /**
     * @param cmd
     * @return 是否属于该组命令
     */
    public static boolean dealDataNotExist(int cmd) {
        return cmd == Cmd.VIHOME_CMD_DF || cmd == Cmd.VIHOME_CMD_DR
                || cmd == Cmd.VIHOME_CMD_DD || cmd == Cmd.VIHOME_CMD_DS
                || cmd == Cmd.VIHOME_CMD_DB || cmd == Cmd.VIHOME_CMD_DM
                || cmd == Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW || cmd == Cmd.VIHOME_CMD_DT
                || cmd == Cmd.VIHOME_CMD_DLK || cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE
                || cmd == Cmd.VIHOME_CMD_DIK || cmd == Cmd.VIHOME_CMD_DFM
                || cmd == Cmd.VIHOME_CMD_DCD || cmd == Cmd.VIHOME_CMD_DELETE_TIMEMODEL;

    }

    public static boolean hasLastUpdateTimeCmd(int cmd) {
       // canLoadCmd starts from these six codes and drops QS and QD.
       return cmd == Cmd.VIHOME_CMD_QS || cmd == Cmd.VIHOME_CMD_QD || cmd == Cmd.VIHOME_CMD_ACD || cmd == Cmd.VIHOME_CMD_MCD || cmd == Cmd.VIHOME_CMD_DCD || cmd == Cmd.VIHOME_CMD_ACCD;
    }
}
