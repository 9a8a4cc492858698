/*
 * Drives the main screen's startup: start reads the saved phone number, logs in to the account
 * service, then logs in to the intercom SDK. Each login result triggers the family query, and only
 * a 200 code goes on to the house list, XLink authorisation and the camera access token. Their
 * callbacks store results in JalnedexManager or the camera SDK and post EventBus events that other
 * screens react to. Several callbacks check the view first because results may arrive after the
 * activity is gone. The intercom proxy field is registered in loginDongSDK and unregistered in
 * onDestroy.
 */
package com.jalnedex.smart.modules.main.presenter;

import com.ddclient.dongsdk.DongSDKProxy;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.NetworkUtil;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.bean.User;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.common.model.SymevelModel;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.dongsdk.DongAccountProxy;
import com.jalnedex.smart.interfaces.OnResultListener;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.main.contract.MainContract;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;
import com.videogo.openapi.EZOpenSDK;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainPresenterImpl extends BaseActivityPresenter<MainActivity> implements MainContract.Presenter {

    /**
     * Holds the proxy from the most recent loginDongSDK call, and onDestroy unregisters only this
     * one, so each repeated login replaces the stored reference.
     */
    private DongAccountProxy mDongAccountProxy;
    public MainPresenterImpl(MainActivity context) {
        super(context);
    }

    @Override
    public void checkPermission() {


    }

    /**
     * 获取家庭信息
     */
    @Override
    public void getHomeList() {
        // On result 0 it refreshes the house list and the member list and posts an avatar update;
        // any other result shows its error code. Loading is dismissed in both cases, but not when
        // the view has already gone, because the early return skips that call.
        new HomeMateModel().queryAllFamily(getContext(), new OnResultListener<List<Family>>() {
            @Override
            public void onResult(List<Family> t, int result) {
                if (getView() == null) {
                    return;
                }
                if (result == 0) {
                    getRLHomeList();
                    getFamilyMemberList();
                    UpdateDataEvent updateDataEvent = new UpdateDataEvent();
                    updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateAvatar);
                    EventBus.getDefault().post(updateDataEvent);
                } else {
                    getView().showErrorCode(result);
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void start() {

        // An exception thrown synchronously by one step skips the steps after it; for example, an
        // exception in loginRL means the intercom login never runs.
        try {
            // 获取家庭信息
            new HomeMateModel().getHomeList(getContext(), null);
            checkPermission();
            // The saved phone number is the user name passed to loginRL.
            String userName = SPUtils.queryValue("phone");

            loginRL(userName);
            // 登录对讲账号，门口机的呼叫才能到达
            loginDongSDK();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void authXLink() {
        // Credentials come from the local user cache rather than from the login response, and the
        // result is only logged, so nothing later waits on it.
        SymevelModel symevelModel = new SymevelModel();
        String userName = UserCache.getCurrentUserName(getContext());
        String pswd = UserCache.getMd5Password(getContext(), userName);
        symevelModel.authXLink(getContext(), pswd, userName, new OnResultCallBack<Map<String, Object>>() {
            @Override
            public void onResult(Map<String, Object> result) {
                LogUtils.e(TAG, GsonUtils.toJsonString(result));

            }

            @Override
            public void onFailed(String error) {
                LogUtils.e(TAG, "authXLink：" + error);

            }
        });

    }

    @Override
    public void loginDongSDK() {

        // 2. 初始化SDK
        mDongAccountProxy = new DongAccountProxy();
        DongSDKProxy.registerAccountCallback(mDongAccountProxy);
        // Account init is skipped when the SDK reports it is already complete, so a repeated call
        // only registers a new callback and logs in again.
        if (!DongSDKProxy.initCompleteDongAccount()) {
            DongSDKProxy.initDongAccount(mDongAccountProxy);
        }
        DongSDKProxy.login(UserCache.getCurrentUserName(getContext()), "123456");
    }
    /**
     * 根据互联网账号信息获取环球Token(萤石Token)
     */
    @Override
    public void getEZAccessToken() {
        new DeviceModel().getCameraAccessToken(new OnResultCallBack<String>() {
            @Override
            public void onResult(String result) {
                LogUtils.e(TAG, "getEZAccessToken："+result);
                // The token is kept in JalnedexManager and also handed to the camera SDK when an
                // instance exists.
                JalnedexManager.getInstance().setAccessToken(result);
                if (EZOpenSDK.getInstance() != null) {
                    EZOpenSDK.getInstance().setAccessToken(result);
                }
            }

            @Override
            public void onFailed(String error) {
                // The failure toast is shown only while the view is still attached.
                if (getView() != null) {
                    getView().showEmptyToast(error, CustomerToast.ToastType.Fail);
                }
            }
        });
    }


    @Override
    public void getRLHomeList() {
        new HomeModel().getHomeList(UserCache.getCurrentUserId(getContext()), new OnResultCallBack<List<HouseBean>>() {
            @Override
            public void onResult(List<HouseBean> result) {
                // House data is stored before the event is posted, so subscribers that refresh on
                // FamilyEvent read the new list.
                JalnedexManager.getInstance().putHomeData( result);
                // 房屋认证状态到了，社区页据此刷新服务
                EventBus.getDefault().post(new FamilyEvent(EnumConstants.ActionType.UPDATE));
            }

            @Override
            public void onFailed(String error) {
                if (getView() != null) {
                    getView().showEmptyToast(error, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    @Override
    public void loginRL(String userName) {
        showLoading();
        // The callback calls getHomeList whatever the code; only 200 continues to the houses,
        // XLink and camera token. On any other code loading is dismissed here, while on success it
        // is left for getHomeList's callback to dismiss.
        new UserModel().login(userName, new OnHttpResultCallBack<User>() {
            @Override
            public void onResult(int code, User t, String msg) {
                getHomeList();
                if (code != 200) {
                    dismissLoading();
                    return;
                }
                getRLHomeList();
                authXLink();
                getEZAccessToken();
            }
        });
    }

    // 查询家庭成员信息
    @Override
    public void getFamilyMemberList() {
        // 没有家庭的账号没有成员可查
        if (HomeMateManager.getInstance().getCurrentFamily() == null) {
            return;
        }
        QueryFamilyUsers queryFamilyUsers = new QueryFamilyUsers() {

            @Override
            public void onQueryFamilyUserResult(List<FamilyMember> familyMembers, int result) {
                super.onQueryFamilyUserResult(familyMembers, result);
                stopProcessResult();
            }
        };
        // The family id comes from the same current family that was null-checked above.
        queryFamilyUsers.queryFamilyUsers(UserCache.getCurrentUserId(getContext()),
                HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
    }

    @Override
    public void onDestroy() {
        DongSDKProxy.unRegisterAccountCallback(mDongAccountProxy);
        // The camera SDK logout is attempted only with a live context and an available network;
        // the intercom callback is unregistered either way.
        if (getContext() != null && NetworkUtil.isNetworkAvailable(getContext())) {
            EZOpenSDK.getInstance().logout();
        }
    }

}
