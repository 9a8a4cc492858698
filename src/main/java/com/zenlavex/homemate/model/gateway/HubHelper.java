/*
 * Posts a HUB_UPGRADE MainEvent carrying a hub's upgrade status on the default EventBus, so the
 * main page can show the hub upgrade screen.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.data.MainActionType;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.model.main.MainEvent;

import de.greenrobot.event.EventBus;

/**
 * 主机相关的界面跳转通知。
 */
public class HubHelper {

    /**
     * 通知主页显示主机升级界面：发送 HUB_UPGRADE 类型的 MainEvent，携带主机升级状态，与 cmd 138 上报走同一路径。
     *
     * @param uid           主机uid
     * @param upgradeStatus 升级状态，0为升级中
     */
    public static void toHubHupgradeView(String uid, int upgradeStatus) {
        MainEvent mainEvent = new MainEvent(MainActionType.HUB_UPGRADE);
        // 138 is passed as the command, the same value the hub upgrade report uses.
        mainEvent.setHubUpgradeEvent(new HubUpgradeEvent(uid, 138, upgradeStatus));
        EventBus.getDefault().post(mainEvent);
    }
}
