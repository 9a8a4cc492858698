/*
 * Presenter for AuthFamilyDetailFragment under the family contract. The constructor stores the
 * given fragment in mView, the only state it holds.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.view.AuthFamilyDetailFragment;

public class AuthFamilyDetailPresenterImpl extends SingleBasePresenter<AuthFamilyDetailFragment> implements FamilyContract.AuthFamilyDetailPresenter {
    private AuthFamilyDetailFragment mView;

    public AuthFamilyDetailPresenterImpl(AuthFamilyDetailFragment view) {
        this.mView = view;
    }

    @Override
    public void getFamilyDetail(String familyId) {

    }

    @Override
    public void onDestroy() {

    }
}
