/*
 * Adds a hub upgrade status and a timestamp, read from the same JSON payload, to the common push
 * message. processData first runs the common parsing and then reads the two integers. It then
 * overrides the parent's screen and dialog settings, so both targets are the main screen and the
 * dialog appears while in the app.
 */
package com.zenlavex.homemate.bo.infopush;

import org.json.JSONObject;

/**
 * The type Info push hub update msg.
 */

public class InfoPushHubUpdateMsg extends CommonInfoPushMsg {

    /**
     * The constant UPGRADESTATUS.
     */
    public static final transient String UPGRADESTATUS = "upgradeStatus";
    /**
     * The constant TIME_STAMP.
     */
    public static final transient String TIME_STAMP = "timestamp";
    /**
     * Hub升级状态
     */
    private int upgradeStatus;
    /**
     * Read from the "timestamp" key, separate from the inherited time field, which comes from
     * "time".
     */
    private int timestamp;

    private static final long serialVersionUID = 7481790804830961833L;

    @Override
    public void processData() {
        super.processData();

        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject == null) {
            return;
        }

        // optInt gives 0 when a key is missing or not numeric, so absent fields read as status 0
        // and timestamp 0.
        int upgradeStatus = jsonObject.optInt(UPGRADESTATUS);
        int timestamp = jsonObject.optInt(TIME_STAMP);
        setUpgradeStatus(upgradeStatus);
        setTimestamp(timestamp);

        // These replace the values the parent set just before; the parent's in-app dialog flag of
        // false becomes true here.
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(true);
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Gets upgrade status.
     *
     * @return the upgrade status
     */
    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    /**
     * Sets timestamp.
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets upgrade status.
     *
     * @param upgradeStatus the upgrade status
     */
    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("InfoPushHubUpdateMsg{");
        sb.append("upgradeStatus=").append(upgradeStatus);
        sb.append(", timestamp=").append(timestamp);
        sb.append('}');
        sb.append(" ");
        // The parent's text follows after a space, so this class's fields are printed first.
        sb.append(super.toString());
        return sb.toString();
    }

}
