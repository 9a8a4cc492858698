// Stand-in for EZOpenSDK (com.videogo, not served by any registry): a camera's firmware version and the newest one.
package com.videogo.openapi.bean;

/**
 * 设备版本：当前版本、最新版本、升级说明，isNeedUpgrade 为 1 时有新版本。
 */
public class EZDeviceVersion {

    private final String currentVersion;
    private final String newestVersion;
    private final String upgradeDesc;
    private final int isNeedUpgrade;

    public EZDeviceVersion(String currentVersion, String newestVersion, String upgradeDesc, int isNeedUpgrade) {
        this.currentVersion = currentVersion;
        this.newestVersion = newestVersion;
        this.upgradeDesc = upgradeDesc;
        this.isNeedUpgrade = isNeedUpgrade;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }
}
