/*
 * Sends arm or disarm requests for the current family's security record and reports the outcome to
 * a HomeGuardImpl view. It holds the view directly rather than through BasePresenter. onDestroy
 * clears that reference, so a response arriving afterwards is dropped.
 */
package com.jalnedex.smart.modules.home.presenter;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.event.BaseEvent;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.home.contract.HomeGuardContract;

public class HomeGuardPresenterImpl implements HomeGuardContract.HomeGuardPresenter {

    private HomeGuardContract.HomeGuardImpl viewImpl;

    public HomeGuardPresenterImpl(HomeGuardContract.HomeGuardImpl viewImpl) {
        this.viewImpl = viewImpl;
    }

    @Override
    public void onDestroy() {
        viewImpl = null;
    }

    @Override
    public void setDefence(final int status) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            String familyId = family.getFamilyId();
            Security security = LocalDataApi.getSecurity(familyId, 1);
            // With no family or no security record the method returns without any callback, so the
            // view is never told.
            if (security == null) {
                return;
            }
            DeviceApi.securityRequest(familyId, security.getSecurityId(), status, 0, 1, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    if (viewImpl == null) {
                        return;
                    }
                    if (!event.isSuccess()) {
                        viewImpl.showErrorCode(event.getResult());
                    } else {
                        // Status 1 leads to withdrawDefenceUI and any other value to defenceUI,
                        // the same mapping TabHomeGuardPresenterImpl applies.
                        if (status == 1) {
                            viewImpl.withdrawDefenceUI();
                        } else {
                            viewImpl.defenceUI();
                        }

                    }
                }
            });
        }
    }
}
