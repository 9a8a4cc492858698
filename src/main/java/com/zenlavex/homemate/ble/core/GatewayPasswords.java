/*
 * Caches one gateway password in static fields keyed by gateway uid, loading it through the DAOs
 * only when the cache is empty or the uid differs.
 */
package com.zenlavex.homemate.ble.core;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.uart.UartManager;
import com.zenlavex.homemate.util.StringUtil;

/**
 * @Description 网关密码
 */
public class GatewayPasswords {

    private static String cachedPassword = "";
    private static String cachedGatewayUid = "";

    public static String getGatewayPassword(String gatewayUid) {
        // An empty cached value counts as a miss, so a gateway with no password, or one not bound
        // to the current family, is queried again on every call.
        if (StringUtil.isEmpty(cachedPassword) || !TextUtils.equals(cachedGatewayUid, gatewayUid)) {
            cachedPassword = queryGatewayPassword(gatewayUid);
            cachedGatewayUid = gatewayUid;
        }
        return cachedPassword;
    }

    public static String queryGatewayPassword(String gatewayUid) {
        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(gatewayUid);
        // A password is returned only for an existing gateway bound to the current family;
        // otherwise the result is empty.
        if (gateway != null && UserGatewayBindDao.getInstance()
                .selUserGatewayBind(FamilyManager.getCurrentFamilyId(), gateway.getUid()) != null) {
            return gateway.getPassword();
        }
        return "";
    }

    public static void clearCachedPassword() {
        cachedPassword = "";
    }

    public static String getCurrentGatewayPassword() {
        // Any non-empty cached password is returned without comparing its uid to UartManager's
        // current gateway uid.
        if (!TextUtils.isEmpty(cachedPassword)) {
            return cachedPassword;
        }
        String gatewayUid = UartManager.getInstance().getGatewayUid();
        cachedPassword = getGatewayPassword(gatewayUid);
        return cachedPassword;
    }

}
