/*
 * Declares the two sides of the community screen: the presenter gathers weather, location, city
 * and family data, and pushes each result into the view through the view's callbacks.
 */
package com.jalnedex.smart.modules.community.contract;

import android.location.Address;
import android.location.Location;

import com.zenlavex.homemate.bo.Family;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.common.bean.CarLimitBean;
import com.jalnedex.smart.common.bean.WeatherBean;

import java.util.List;

public interface CommunityContract {
    /**
     * The get... methods here receive results rather than fetch them: the presenter calls them
     * with the weather, the resolved place name, the car-limit list or the family list.
     */
    interface View extends BaseContract.BaseView {
        void initBanner();
        void initCommandFunctions();
        void getWeather(WeatherBean bean);
        void getLocationName(String name);
        void getCarLimit(List<CarLimitBean> carLimitBeanList);
        void showSelectFamilyDialog(List<Family> familyList);
        void showLoading();
        void hideLoading();
    }

    /**
     * switchFamily and getWeather report back through the view, while queryAllFamilyList and
     * getLastLocation return their results directly.
     */
    interface Presenter extends BaseContract.BasePresenter {
        void getWeather(String cityId,boolean isShowDialog);
        void initCity(Address address);
        void getCityList(String city);
        void start();
        void checkPermission();
        void getLocation();
        void initLocationListener();
        void onPause();
        Location getLastLocation();
        void switchFamily(Family family);
        List<Family> queryAllFamilyList();
    }

}
