/*
 * Parses a push message saying a user's role in a family changed, updates the cached role and
 * reacts according to whether that family is the current one. processData reads familyId,
 * familyName and userType from the message data. It records the current family and the role stored
 * before the update, then writes the new role to FamilyDao. For the current family, a userType of
 * 1 reloads the user's family info; any other value refreshes the home view and starts a new
 * login. In every parsed case the dialog flags are set and closeSameMessageView is called.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.LoadUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户权限改变推送消息
 */

public class FamilyAuthorityChangedPushMsg extends InfoPushMsg implements Serializable {

    /**
     * The family the push is about, compared with curFamilyId, the family selected on the device
     * when the push was parsed.
     */
    private String dataFamilyId;//dataFamilyId
    private String familyName;//familyName
    private int userType;//userType
    private String curFamilyId;
    /**
     * The user type stored locally for that family before this update; it stays 0 when the family
     * is not in the database.
     */
    private int curUserType;//userType

    @Override
    public String getCurFamilyId() {
        return curFamilyId;
    }

    public int getCurUserType() {
        return curUserType;
    }

    public String getDataFamilyId() {
        return dataFamilyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    @Override
    public String getMsgKey() {
        // Joins the info type and family id with an underscore, e.g. type 5 and family f1 give
        // "5_f1", so pushes about the same family share a key.
        return getInfoType() + "_" + getDataFamilyId();
    }

    public int getUserType() {
        return userType;
    }

    @Override
    public boolean isSameFamily() {
        return isSameFamily(getCurFamilyId(), getDataFamilyId());
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject dataObject = getJsonObjectData();
        // Without a data object nothing is parsed or updated and no dialog flags are set.
        if (dataObject != null) {
            Context context = ViHomeApplication.getContext();
            setDataFamilyId(dataObject.optString("familyId"));
            setFamilyName(dataObject.optString("familyName"));
            // A missing userType becomes -1, which takes the non-1 branch below when the family is
            // the current one.
            setUserType(dataObject.optInt("userType", -1));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.common.infopush.PushDialogActivity");
            // The current family is captured now, so isSameFamily compares against the selection
            // at parse time.
            setCurFamilyId(FamilyManager.getCurrentFamilyId());
            // Read before updateFamilyUserType, so curUserType keeps the old value.
            Family family = FamilyDao.getInstance().getFamily(getDataFamilyId());
            if (family != null) {
                curUserType = family.getUserType();
            }
            //更新本地缓存数据
            FamilyDao.getInstance().updateFamilyUserType(getDataFamilyId(), getUserType());
            // The local role has already been updated by this point, whichever branch runs.
            if (isSameFamily()) {
                if (getUserType() == 1) {//变为管理员：重新获取用户家庭信息
                    AppTool.getUserFamilyInfo(ViHomeApplication.getAppContext());
                } else {//其他权限：刷新首页并重新登录
                    EventBus.getDefault().post(new HomeViewRefreshEvent(2));
                    // The login uses the current server parameters and passes this class's simple
                    // name as its source tag.
                    LoadUtil.noticeLogin(context, LoginParam.getCurrentLoginServerParam(context), FamilyAuthorityChangedPushMsg.class.getSimpleName());
                }
            } else {
                //不是当前家庭
                MyLogger.kLog().w("Not the same family,only query user family info.");
            }
            //每次都需要弹框
            setShowDialogAfterEnterApp(true);
            // The dialog is requested whether or not the family is the current one.
            setShowDialogOnApp(true);
            closeSameMessageView();
        }
    }

    @Override
    public void setCurFamilyId(String curFamilyId) {
        this.curFamilyId = curFamilyId;
    }

    public void setCurUserType(int curUserType) {
        this.curUserType = curUserType;
    }

    public void setDataFamilyId(String dataFamilyId) {
        this.dataFamilyId = dataFamilyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "FamilyAuthorityChangedPushMsg{" +
                "dataFamilyId='" + dataFamilyId + '\'' +
                "curFamilyId='" + curFamilyId + '\'' +
                ",familyName='" + familyName + '\'' +
                ",userType='" + userType + '\'' +
                ",curUserType='" + curUserType + '\'' +
                log() +
                "} ";
    }
}
