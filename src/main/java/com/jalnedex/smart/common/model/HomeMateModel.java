/*
 * Handles HomeMate login and the family list, and keeps the current family in sync. Both family
 * sources, the local FamilyDao read and the remote FamilyApi query, end in handleFamilyResult.
 * That method picks the family whose id is saved under "homeIdHomeMate", or else the first family.
 * Only when that choice differs from HomeMateManager's current family does it store the new one,
 * save its id and post a FamilyEvent. The result then goes to the listener with code 0.
 */
package com.jalnedex.smart.common.model;

import android.content.Context;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.interfaces.OnResultListener;
import com.jalnedex.smart.manager.HomeMateManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : HomeMate相关的model
 */
public class HomeMateModel {

    /**
     * The password arrives already hashed; the listener is registered on the Login singleton
     * before login starts, so it is in place when the outcome is reported.
     */
    public void login(String account, String md5Pwd, OnLoginListener onLoginListener) {
        LoginParam param = new LoginParam();
        param.userName = account;
        param.md5Password = md5Pwd;
        Login login = Login.getInstance(MyApplication.getInstance());
        login.addOnLoginListener(onLoginListener);
        login.login(param);
    }
    /**
     * Reads families from the local FamilyDao for the cached current user and processes them
     * synchronously, without a network request.
     */
    public void getHomeList(Context context, OnResultListener<List<Family>> listener){
        String userId = UserCache.getCurrentUserId(context);
        List<Family> familys = FamilyDao.getInstance().getFamilies(userId);
        handleFamilyResult(familys, listener);
    }

    /**
     * Asks the server for the user's families; the answer arrives in a callback that runs after
     * this method returns.
     */
    public void queryAllFamily(Context context, OnResultListener<List<Family>> listener){
        String userId = UserCache.getCurrentUserId(context);
        FamilyApi.queryFamilys(userId, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object obj) {
                // A result of 0 marks success; any other value is passed to the listener with a
                // null list.
                if (baseEvent.getResult() == 0) {
                    QueryFamilyEvent event = (QueryFamilyEvent) baseEvent;
                    // On success with a null list, the listener is not called at all.
                    if (event.getFamilyList() != null) {
                        List<Family> familyList = event.getFamilyList();
                        handleFamilyResult(familyList, listener);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(null, baseEvent.getResult());
                    }
                }
            }
        });
    }

    /**
     * Picks the family to make current, updates the shared state only on a change, then always
     * reports the full list with code 0.
     */
    private void handleFamilyResult(List<Family> familyList, OnResultListener<List<Family>> listener) {

        //设置当前默认家庭
        String sHomeId = BaseCache.getString("homeIdHomeMate");
        Family family = null;
        // The loop does not stop at a match, so if two families share the saved id the later one
        // wins.
        for (Family f:familyList) {
            if (f.getFamilyId().equals(sHomeId)) {
                family = f;
            }
        }
        // With no saved match the first family is used; for example, with a saved id not in the
        // list and families A and B, A is chosen.
        if (family == null) {
            //sHomeId:不存在
            if (familyList != null && familyList.size() > 0) {
                family = familyList.get(0);
            }
        }
        if (family != null) {
            Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
            // With no current family yet, the chosen one is always installed, saved and announced.
            if (currentFamily == null) {
                HomeMateManager.getInstance().setCurrentFamily(family);
                BaseCache.putString("homeIdHomeMate", family.getFamilyId());
                EventBus.getDefault().post(new FamilyEvent(EnumConstants.ActionType.SELECT));
            } else {
                // When the chosen family is already current, nothing is written or posted, which
                // avoids a redundant SELECT event.
                if (!currentFamily.getFamilyId().equals(family.getFamilyId())) {
                    HomeMateManager.getInstance().setCurrentFamily(family);
                    BaseCache.putString("homeIdHomeMate", family.getFamilyId());
                    EventBus.getDefault().post(new FamilyEvent(EnumConstants.ActionType.SELECT));
                }
            }
        }
        // The listener is called even when no family was chosen, and it receives the list it was
        // given.
        if (listener != null) {
            listener.onResult(familyList, 0);
        }
    }

}
