/*
 * Pairs the view and presenter of the all-services screen. The presenter fetches all services, the
 * user's services, scene lists and scene services, saves an edited list and deletes scene
 * services. The view receives each result through a matching show or success callback.
 */
package com.jalnedex.smart.modules.service.contract;

import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.modules.service.model.ParkService;

import java.util.List;

public interface AllServicesContract {
    interface AllServicesView extends BaseContract.BaseView {
        void showAllServices(List<ParkService> myServices);

        void showMyServices(List<ParkService> allServices);

        /**
         * Tells the view to switch its display between edit mode and normal mode.
         */
        void updateUI(boolean isEdit);

        /**
         * 情景列表
         *
         * @param allServices
         */
        void showSceneList(List<ParkService> allServices);

        /**
         * 情景服务
         *
         * @param allServices
         */
        void showSceneServices(List<ParkService> allServices);

        void addSceneSuccess();

        void deleteSceneSuccess(ParkService item,int what);
    }

    interface AllServicesPresenter extends BaseContract.BasePresenter {
        void saveData(List<ParkService> data);

        void getAllServices();

        void getServices();

        /**
         * 获取情景列表
         */
        void getSceneList();

        /**
         * 获取情景服务
         */
        void getSceneServices();

        /**
         * The position passed here identifies the item being deleted; the matching success
         * callback receives the item back.
         */
        void deleteSceneService(ParkService item, int position);
    }
}
