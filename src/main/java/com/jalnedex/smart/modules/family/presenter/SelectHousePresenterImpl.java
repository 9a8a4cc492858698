/*
 * Presenter for choosing a house, then a unit, then a floor, from CommunityModel. Each getter
 * sends one request keyed by the parent id and passes either the returned list to the view or the
 * failure text to showToast. House and unit results are also kept in fields, while floor results
 * are only passed through.
 */
package com.jalnedex.smart.modules.family.presenter;

import android.content.Context;

import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.common.model.CommunityModel;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.FloorBean;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.model.UnitBean;

import java.util.List;

public class SelectHousePresenterImpl implements FamilyContract.SelectHousePresenter {

    private CommunityModel mCmmunityModel;
    private FamilyContract.SelectHouseViewImpl viewImpl;

    public SelectHousePresenterImpl(Context context, FamilyContract.SelectHouseViewImpl view) {
        mCmmunityModel = new CommunityModel();
        this.viewImpl = view;
    }

    /**
     * Hold the latest house and unit lists received by the callbacks; each new result replaces the
     * previous one.
     */
    private List<HouseBean> houseBeanList;
    private List<UnitBean> unitBeanList;

    @Override
    public void getHouseList(String communityId) {
        mCmmunityModel.getHouseList(communityId, new OnResultCallBack<List<HouseBean>>() {
            @Override
            public void onResult(List<HouseBean> data) {
                // Stored before being handed on, so the field matches what the view last received.
                houseBeanList = data;
                viewImpl.getHouseBeanList(houseBeanList);
            }

            @Override
            public void onFailed(String errorMsg) {
                // Failures show the model's raw error text as a toast, and only when the view is
                // set.
                if (null != viewImpl) {
                    viewImpl.showToast(errorMsg);
                }
            }

        });
    }

    @Override
    public void getUnitList(String houseId) {
        mCmmunityModel.getUnitList(houseId, new OnResultCallBack<List<UnitBean>>() {
            @Override
            public void onResult(List<UnitBean> data) {
                unitBeanList = data;
                if (null != viewImpl) {
                    viewImpl.getUnitList(unitBeanList);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (null != viewImpl) {
                    viewImpl.showToast(errorMsg);
                }
            }

        });

    }

    @Override
    public void getFloorList(String unitId) {
        // Floor data goes straight to the view and is not kept.
        mCmmunityModel.getFloorList(unitId, new OnResultCallBack<List<FloorBean>>() {
            @Override
            public void onResult(List<FloorBean> data) {
                if (null != viewImpl) {
                    viewImpl.getFloorList(data);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (null != viewImpl) {
                    viewImpl.showToast(errorMsg);
                }
            }


        });
    }

}
