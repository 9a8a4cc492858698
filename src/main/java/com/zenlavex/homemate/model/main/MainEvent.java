/*
 * Carries one instruction for the main screen over the default EventBus. The constructor used
 * decides which field holds meaning, while the rest keep their defaults of 0, false or null. Apart
 * from the int constructor, only the LoadDataEvent constructor (2) and
 * noticeShowChinatelecomDialog (13) set mainActionType. The other constructors leave it at 0, so
 * those events can be told apart only by which payload field is non-default. The setters let a
 * sender attach the hub-upgrade, location or latest-message payloads, or change the action and
 * tab, after construction and before posting.
 */
package com.zenlavex.homemate.model.main;

import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.event.login.Login365Event;
import com.zenlavex.homemate.event.main.LoadDataEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class MainEvent implements Serializable {
    private int mainActionType;
    private int bottomTabType;
    /**
     * Set only by the two-argument constructor or setShowFirstTab; the explicit false matches the
     * field default.
     */
    private boolean showFirstTab = false;
    //去登录页面。
    private boolean toLoginActivity;

    private Login365Event login365Event;
    private LoadDataEvent mLoadDataEvent;
    private HubUpgradeEvent mHubUpgradeEvent;
    private LocationResultEvent mLocationResultEvent;
    /**
     * Stored by reference, since the setter does not copy the list, so later changes made by the
     * sender show through.
     */
    private List<MessageLast> mLatestMessages;
    private String loadImportantDataUid;

    /**
     * Builds and posts, in one step, an event whose action type is 13 and whose other fields all
     * keep their defaults.
     */
    public static void noticeShowChinatelecomDialog() {
       //通知显示中国电信弹出。
        MainEvent mainEvent=new MainEvent(13);
        EventBus.getDefault().post(mainEvent);
    }
    public MainEvent(int mainActionType) {
        this.mainActionType = mainActionType;
    }

    public MainEvent(Login365Event login365Event) {
        this.login365Event = login365Event;
    }

    /**
     * Passing false gives an event equal in every field to new MainEvent(0).
     */
    public MainEvent(boolean toLoginActivity) {
        this.toLoginActivity = toLoginActivity;
    }

    public MainEvent(LoadDataEvent loadDataEvent) {
        this.mainActionType=2;
        this.mLoadDataEvent = loadDataEvent;
    }

    public MainEvent(int bottomTabType, boolean showFirstTab) {
        this.bottomTabType = bottomTabType;
        this.showFirstTab = showFirstTab;
    }

    /**
     * The action type stays 0, so a null uid yields an all-default event.
     */
    public MainEvent(String uid) {
        this.loadImportantDataUid = uid;
    }

    public boolean isToLoginActivity() {
        return toLoginActivity;
    }

    public boolean getShowFirstTab() {
        return showFirstTab;
    }

    public int getBottomTabType() {
        return bottomTabType;
    }

    public Login365Event getLogin365Event() {
        return login365Event;
    }

    public LoadDataEvent getLoadDataEvent() {
        return mLoadDataEvent;
    }

    public HubUpgradeEvent getHubUpgradeEvent() {
        return mHubUpgradeEvent;
    }

    public void setHubUpgradeEvent(HubUpgradeEvent hubUpgradeEvent) {
        this.mHubUpgradeEvent = hubUpgradeEvent;
    }

    public void setBottomTabType(int bottomTabType) {
        this.bottomTabType = bottomTabType;
    }

    public LocationResultEvent getLocationResultEvent() {
        return mLocationResultEvent;
    }

    public void setLocationResultEvent(LocationResultEvent mLocationResultEvent) {
        this.mLocationResultEvent = mLocationResultEvent;
    }

    public List<MessageLast> getLatestMessages() {
        return mLatestMessages;
    }

    public void setLatestMessages(List<MessageLast> mLatestMessages) {
        this.mLatestMessages = mLatestMessages;
    }

    public void setShowFirstTab(boolean showFirstTab) {
        this.showFirstTab = showFirstTab;
    }

    public int getMainActionType() {
        return mainActionType;
    }

    public void setMainActionType(int mainActionType) {
        this.mainActionType = mainActionType;
    }

    public String getLoadImportantDataUid() {
        return loadImportantDataUid;
    }

    /**
     * Nested events and the message list print through their own toString, so the output can be
     * long.
     */
    @Override
    public String toString() {
        return "MainEvent{" +
                "mainActionType=" + mainActionType +
                ", bottomTabType=" + bottomTabType +
                ", showFirstTab=" + showFirstTab +
                ", toLoginActivity=" + toLoginActivity +
                ", login365Event=" + login365Event +
                ", mLoadDataEvent=" + mLoadDataEvent +
                ", mHubUpgradeEvent=" + mHubUpgradeEvent +
                ", mLocationResultEvent=" + mLocationResultEvent +
                ", mLatestMessages=" + mLatestMessages +
                ", loadImportantDataUid='" + loadImportantDataUid + '\'' +
                '}';
    }
}
