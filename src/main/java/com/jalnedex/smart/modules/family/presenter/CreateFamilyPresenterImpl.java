/*
 * Creates a family in three chained steps. FamilyApi.createFamily makes it on the home platform,
 * HomeModel registers the same family with the community back end, and switchFamily makes it the
 * user's current family. Each step starts the next only on success, so the loading indicator
 * opened in createFamily stays up until the switch answers or a step fails. On success the current
 * family in HomeMateManager is updated, a SELECT FamilyEvent is posted on the EventBus and the
 * activity is told addSuccess. Failures show an error code or message.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.view.CreateFamilyActivity;
import com.jalnedex.smart.widgets.CustomerToast;

import org.greenrobot.eventbus.EventBus;

public class CreateFamilyPresenterImpl extends BaseActivityPresenter<CreateFamilyActivity> implements FamilyContract.CreateFamilyPresenter {
    private HomeModel mHomeModel = new HomeModel();

    public CreateFamilyPresenterImpl(CreateFamilyActivity view) {
        super(view);
    }

    @Override
    public void createFamily(final String familyName, final String familyLocation) {
        showLoading();
        final String userId = UserCache.getCurrentUserId(getContext());
        FamilyApi.createFamily(userId, familyName, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object familyObj) {
                // A result of 0 means success; any other value goes to the activity as an error
                // code.
                if (event.getResult() == 0) {
                    Family family = (Family) familyObj;
                    if (family != null) {
                        // The platform's family id is passed on as oHomeId, which links the
                        // back-end record to the platform family.
                        createJalnedexFamily(familyName, family.getFamilyId());
                    }
                } else {
                    dismissLoading();
                    if (getView() != null) {
                        getView().showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void createJalnedexFamily(final String familyName, final String oHomeId) {
        // After onDestroy the model is null, so a callback that arrives late stops here without a
        // request.
        if (mHomeModel == null) {
            return;
        }
        String userId = UserCache.getCurrentUserId(getView());
        mHomeModel.createJalnedexFamily(familyName, oHomeId, userId, new OnResultCallBack<String>() {
            @Override
            public void onResult(String jalnedexFmaliyId) {
                // On success the chain moves on to switching families, with the loading indicator
                // still shown.
                switchFamily(oHomeId, jalnedexFmaliyId);
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                if (getView() != null) {
                    getView().showEmptyToast(message, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    @Override
    public void switchFamily(final String oHomeId, final String jalnedexFamilyId) {
        String userName = UserCache.getCurrentUserName(getView());
        // The switch call takes the MD5 of the password kept at login, not the raw value.
        String password = UserCache.getMd5Password(getView(), userName);
        FamilyApi.switchFamilyByMd5Password(userName, password, oHomeId, new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent event) {
                // Loading is dismissed here for both outcomes, closing the indicator opened in
                // createFamily.
                dismissLoading();
                if (event.getResult() == 0) {
                    // The family is read from the local FamilyDao by its platform id and made
                    // current before the SELECT event is posted, so listeners see the new family
                    // when they react.
                    Family family = FamilyDao.getInstance().getFamily(oHomeId);
                    HomeMateManager.getInstance().setCurrentFamily(family);
                    FamilyEvent familyEvent = new FamilyEvent(EnumConstants.ActionType.SELECT);
                    EventBus.getDefault().post(familyEvent);
                    if (getView() != null) {
                        getView().addSuccess();
                    }
                } else {
                    if (getView() != null) {
                        getView().showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the model makes createJalnedexFamily return early once the activity is gone.
        mHomeModel = null;
    }
}
