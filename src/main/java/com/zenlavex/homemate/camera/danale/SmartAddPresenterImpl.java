/*
 * Presenter that forwards start and stop of camera Wi-Fi setup to a SmarAddModelImpl it creates,
 * with no state or checks of its own; the model's started flag decides whether each call has an
 * effect.
 */
package com.zenlavex.homemate.camera.danale;

import com.danale.entity.WifiInfoEntity;
import com.danale.smartlink.ISmartAddModel;
import com.danale.smartlink.ISmartAddPresenter;

public class SmartAddPresenterImpl implements ISmartAddPresenter {

    private ISmartAddModel iDanaleSmartAddModel;

    public SmartAddPresenterImpl() {
        iDanaleSmartAddModel = new SmarAddModelImpl();
    }

    @Override
    public void startSmartAdd(WifiInfoEntity entity) {
        iDanaleSmartAddModel.startSmartAdd(entity);
    }

    @Override
    public void stopSmartAdd() {
        iDanaleSmartAddModel.stopSmartAdd();
    }
}
