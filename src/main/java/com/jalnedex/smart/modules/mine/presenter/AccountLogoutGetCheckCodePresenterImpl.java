/*
 * Drives the verification step of account deletion: it requests an SMS code for the signed-in
 * user, checks the code the user enters, and then walks through every family stored locally for
 * that user by switching into each one in turn. Each SMS call shows the fragment's loading state
 * and clears it in the callback, which does nothing once mView is null. The family walk is a chain
 * of asynchronous calls. getRegisterFamilyList loads familyList once and starts at index 0, and
 * each successful switch records that family's id in familyIds and then requests the next index.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.logout.LogoutCheckCodeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountLogoutGetCheckCodePresenterImpl extends SingleBasePresenter<LogoutCheckCodeFragment>
        implements PersonalContract.AccountLogoutGetCheckCodePresenter {
    /**
     * Set by getRegisterFamilyList. checkFamily indexes into it, so it must be loaded before
     * checkFamily is called directly.
     */
    private List<Family> familyList;

    /**
     * Collects, in list order, the id of each family whose switch succeeded. Nothing here clears
     * it.
     */
    private ArrayList<String> familyIds = new ArrayList<>();

    /**
     * Returns the field itself rather than a copy, so callers see ids added later by the walk.
     */
    public ArrayList<String> getFamilyIds() {
        return familyIds;
    }

    @Override
    public void getCheckCode() {
        mView.showLoading();
        UserApi.getSmsCode(UserCache.getCurrentUserName(mView.getContext()), 6, "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView != null) {
                    mView.hideLoading();
                    // A result of 0 counts as success. Any other value is passed to the view as an
                    // error code.
                    if (event.getResult() == 0) {
                        mView.getCheckCodeSuccess();
                    } else {
                        mView.showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void checkCode(String checkCode) {
        mView.showLoading();
        UserApi.checkSmsCode(UserCache.getCurrentUserName(mView.getContext()), checkCode, "86",
                new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView != null) {
                    mView.hideLoading();
                    if (event.getResult() == 0) {
                        mView.checkCodeSuccess();
                    } else {
                        mView.showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void getRegisterFamilyList() {
        String userId = UserCache.getCurrentUserId(mView.getContext());
        familyList = FamilyDao.getInstance().getFamilies(userId);
        // A null or empty list starts no walk and leaves familyIds unchanged.
        if (familyList != null && familyList.size() != 0) {
            checkFamily(0);
        }
    }

    @Override
    public void checkFamily(final int index) {
        // Ends the chain once every index has been tried. With three families the calls run with
        // 0, 1 and 2, and the call with 3 returns here.
        if (index == familyList.size()) {
            return;
        }
        String username = UserCache.getCurrentUserName(mView.getActivity());
        // The MD5 of the password kept at login is sent with the switch request.
        String password = UserCache.getMd5Password(mView.getActivity(), username);
        final Family family = familyList.get(index);
        FamilyApi.switchFamilyByMd5Password(username, password, family.getFamilyId(),
                new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    familyIds.add(family.getFamilyId());
                    // The next switch request is started before the local switch below runs.
                    checkFamily(index + 1); // 检查下一个家庭
                    // Only the last family in the list is made current locally. With three
                    // families, this happens at index 2.
                    if (index == familyList.size() - 1) {
                        // 切换到最后一个家庭
                        switchFamily(family.getFamilyId());
                    }
                } else {
                    // A failure ends the chain because no further checkFamily call is made.
                    // familyIds keeps only the ids recorded before the failure.
                    mView.showErrorCode(event.getResult());
                    // 切回上一个家庭
                    if (index > 0) {
                        // Makes the previous family current again, since its switch succeeded.
                        // When the first family fails there is no previous one, so nothing is
                        // switched.
                        switchFamily(familyList.get(index - 1).getFamilyId());
                    }
                }
            }
        });
    }

    /**
     * Makes a family current in the app. It looks the family up locally, hands it to
     * HomeMateManager, stores its id under the homeIdHomeMate key, and posts a SELECT FamilyEvent
     * for EventBus subscribers.
     */
    private void switchFamily(String familyId) {
        Family family = FamilyDao.getInstance().getFamily(familyId);
        HomeMateManager.getInstance().setCurrentFamily(family);
        BaseCache.putString("homeIdHomeMate", familyId);
        FamilyEvent event = new FamilyEvent(EnumConstants.ActionType.SELECT);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {

    }
}
