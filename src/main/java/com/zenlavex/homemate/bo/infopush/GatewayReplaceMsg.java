/*
 * Turns a push payload into a GatewayReplace object with Gson, with notification off and a dialog
 * shown only while the app is open.
 */
package com.zenlavex.homemate.bo.infopush;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlavex.homemate.model.datamigration.GatewayReplace;
import com.zenlavex.homemate.model.push.InfoPushMsg;

public class GatewayReplaceMsg extends InfoPushMsg {

    private GatewayReplace gatewayReplace;

    public GatewayReplace getGatewayReplace() {
        return gatewayReplace;
    }

    @Override
    public void processData() {
        setNotification(false);
        String json = getJsonData();
        // An empty or null payload leaves gatewayReplace null, so callers of getGatewayReplace
        // must handle null.
        if (!TextUtils.isEmpty(json)) {
            gatewayReplace = new Gson().fromJson(json, GatewayReplace.class);
        }
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(true);
    }
}
