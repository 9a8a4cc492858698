/*
 * Drives the family authentication screen in three requests to the community model: projects for a
 * province and city, buildings for a chosen project, then the authentication itself with project,
 * building, unit and room. Each request shows the fragment's loading indicator first and hides it
 * in the callback. The callback then passes the list or the success to the fragment, or shows a
 * failure toast with the returned message. The fragment in mView and the model in mCmmunityModel
 * are shared by all three requests, and onDestroy drops the model.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.CommunityModel;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.BuildingBean;
import com.jalnedex.smart.modules.family.model.ProjectBean;
import com.jalnedex.smart.modules.family.view.AuthFamilyFragment;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.List;

public class AuthFamilyPresenterImpl extends SingleBasePresenter<AuthFamilyFragment> implements FamilyContract.AuthFamilyPresenter {
    /**
     * Fragment reference set in the constructor; the result callbacks test it for null before
     * delivering data.
     */
    private AuthFamilyFragment mView;
    private CommunityModel mCmmunityModel = new CommunityModel();

    public AuthFamilyPresenterImpl(AuthFamilyFragment view) {
        mView = view;
    }

    @Override
    public void getProjectList(String provinceCode, String cityCode) {
        mView.showLoading();
        mCmmunityModel.getProjectList(provinceCode, cityCode, new OnResultCallBack<List<ProjectBean>>() {
            @Override
            public void onResult(List<ProjectBean> result) {
                if (mView != null) {
                    mView.hideLoading();
                    // A null or empty list is never passed on; the user instead sees a toast
                    // saying the area has no projects.
                    if (result != null && result.size() > 0) {
                        mView.getProjectList(result);
                    } else mView.showEmptyToast("该地区暂无项目");
                }
            }

            @Override
            public void onFailed(String errroMsg) {
                mView.hideLoading();
                if (mView != null) {
                    mView.showEmptyToast(errroMsg, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    @Override
    public void getBuildingList(String projectId) {
        mView.showLoading();
        mCmmunityModel.getBuildingList(projectId, new OnResultCallBack<List<BuildingBean>>() {
            @Override
            public void onResult(List<BuildingBean> result) {
                if (mView != null) {
                    mView.hideLoading();
                    // Unlike the project list, the building list is forwarded as it is, even when
                    // null or empty.
                    mView.getBuildingList(result);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                mView.hideLoading();
                if (mView != null) {
                    mView.showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    @Override
    public void authFamily(String projectId, String buildId, String unitId, String roomNo) {
        mView.showLoading();
        // The String result is ignored; reaching onResult is enough to report the authentication
        // as a success.
        mCmmunityModel.authFamily(projectId, buildId, unitId, roomNo, new OnResultCallBack<String>() {
            @Override
            public void onResult(String result) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.authSuccess();
                }
            }

            @Override
            public void onFailed(String errroMsg) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showEmptyToast(errroMsg, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the model when the presenter is destroyed, so no request may be started after
        // this.
        mCmmunityModel = null;
    }
}
