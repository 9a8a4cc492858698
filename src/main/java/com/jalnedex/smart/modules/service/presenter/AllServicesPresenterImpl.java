/*
 * Presenter for the all-services screen that reads service lists from the shared ParkServiceModel
 * instance and hands them straight to the activity. getAllServices passes the model's default list
 * to showAllServices, and getServices passes the full H5 list to showMyServices, so the order in
 * which the view calls them decides which list it receives first.
 */
package com.jalnedex.smart.modules.service.presenter;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.modules.service.contract.AllServicesContract;
import com.jalnedex.smart.modules.service.model.ParkService;
import com.jalnedex.smart.modules.service.model.ParkServiceModel;
import com.jalnedex.smart.modules.service.view.AllServicesActivity;

import java.util.List;

public class AllServicesPresenterImpl extends BaseActivityPresenter<AllServicesActivity> implements AllServicesContract.AllServicesPresenter {

    private HomeModel mHomeModel = new HomeModel();


    public AllServicesPresenterImpl(AllServicesActivity view) {
        super(view);
    }

    @Override
    public void getAllServices() {
        // The model's default H5 list fills the all-services grid, not the common-functions grid.
        List<ParkService> allServices = ParkServiceModel.getInstance().getDefaultMyH5Service();
        getView().showAllServices(allServices);
    }

    @Override
    public void getServices() {
        // The full H5 list becomes the activity's common list, and the activity marks each of its
        // entries as added.
        List<ParkService> h5Service = ParkServiceModel.getInstance().getAllH5Services();
        getView().showMyServices(h5Service);
    }


    @Override
    public void getSceneList() {

    }

    @Override
    public void getSceneServices() {

    }

    @Override
    public void deleteSceneService(ParkService service, int position) {

    }

    @Override
    public void saveData(List<ParkService> myServiceList) {

    }


    @Override
    public void onDestroy() {
        // Drops the HomeModel reference on teardown, so the field is null after this.
        mHomeModel = null;
    }

}
