/*
 * Presenter behind the family list screen: it loads families through HomeMateModel, hands them to
 * the fragment, switches the current family, and requests certificate details for families whose
 * cached house record has success status. Both list loaders pass their result to
 * getFamilyAuthDetailList, which looks up each family id in the house map held by JalnedexManager
 * and calls getRLHomeAuthDetail for each match. Callbacks check mView before touching the view.
 * onDestroy clears only the model, so the list loaders must not be called after it.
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
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.interfaces.OnResultListener;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.view.FamilyListFragment;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.List;

/**
 * 家庭
 */
public class FamilyListPresenterImpl extends SingleBasePresenter<FamilyListFragment> implements
        FamilyContract.FamilyListPresenter {

    /**
     * Created once in the constructor and cleared in onDestroy; both list loaders go through it.
     */
    private HomeMateModel mHomeMateModel;
    private FamilyListFragment mView;

    public FamilyListPresenterImpl(FamilyListFragment mView) {
        mHomeMateModel = new HomeMateModel();
        this.mView = mView;
    }

    /**
     * 获取家庭列表
     *
     */
    @Override
    public void getHomeList() {
        // The view's context is read before the request, so mView must be non-null when this is
        // called; only the callback checks for null.
        mHomeMateModel.getHomeList(mView.getContext(), new OnResultListener<List<Family>>() {
            @Override
            public void onResult(List<Family> families, int result) {
                if(mView!=null) {
                    // The list is shown first, then the certificate lookups are started for the
                    // same list.
                    mView.getHomeList(families);
                    getFamilyAuthDetailList(families);
                }
            }
        });
    }

    @Override
    public void queryFamilyList() {
        mHomeMateModel.queryAllFamily(mView.getContext(), new OnResultListener<List<Family>>() {
            @Override
            public void onResult(List<Family> families, int result) {
                // A null list is the failure signal here and its result code is shown as an error;
                // a non-null list, even an empty one, is scanned and displayed.
                if(families!=null) {
                    getFamilyAuthDetailList(families);
                    if(mView!=null){
                        mView.getHomeList(families);
                    }
                }else{
                    if(mView!=null){
                        mView.showErrorCode(result);
                    }
                }
            }
        });
    }

    /**
     * 切换家庭
     */
    @Override
    public void switchFamily(String familyId) {
        // The stored user name is the key for the cached MD5 password lookup, so both values must
        // come from the same UserCache.
        String userName = UserCache.getCurrentUserName(mView.getActivity());
        String md5PassWord = UserCache.getMd5Password(mView.getActivity(), userName);
        mView.showLoading();
        // The MD5 of the password kept at login is sent along with the user name and family id.
        FamilyApi.switchFamilyByMd5Password(userName, md5PassWord, familyId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // If the view is gone, the whole result is ignored, including setting the current
                // family.
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // Result 0 is success: the family is reloaded by id from the local FamilyDao and
                // made current in HomeMateManager before the view is told.
                if (event.getResult() == 0) {
                    Family family = FamilyDao.getInstance().getFamily(familyId);
                    HomeMateManager.getInstance().setCurrentFamily(family);
                    mView.switchFamilySuccess(family);
                } else {
                    mView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void getRLHomeAuthDetail(String familyId, final int position) {
        HomeModel homeModel = new HomeModel();
        homeModel.getFamilyAuthDetail(familyId, new OnResultCallBack<HouseBean>() {
            @Override
            public void onResult(HouseBean houseBean) {

            }

            @Override
            public void onFailed(String errorMsg) {
                // This one exact message is ignored without a toast; any other failure text is
                // shown as a fail toast.
                if(errorMsg.equals("成功,数据空")){
                    return;
                }
                if (mView != null) {
                    mView.showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
                }
            }


        });
    }

    @Override
    public void getFamilyAuthDetailList(List families) {

        // The raw list is cast to Family element by element, so every entry must be a Family.
        for(int i=0;i<families.size();i++){
            Family family= (Family) families.get(i);
            // The certificate record comes from the in-memory map in JalnedexManager, keyed by
            // family id; families missing from it are skipped.
            HouseBean houseBean= JalnedexManager.getInstance().getHomeMap().get(family.getFamilyId());
            // Only records whose status equals the Success value of HouseCertificateStatus trigger
            // a request, with i passed as the position. For example, with three families where
            // only the second matches, one request is made with position 1.
            if(houseBean!=null && houseBean.getStatus().equals(EnumConstants.HouseCertificateStatus.Success.getValue())){
                getRLHomeAuthDetail(family.getFamilyId(),i);
            }
        }
    }

    @Override
    public void onDestroy() {
        mHomeMateModel = null;
    }
}
