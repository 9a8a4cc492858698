/*
 * Presenter contract to start and stop a Danale device's online check and its progress display.
 */
package com.zenlavex.homemate.camera.danale;

import com.danale.base.IBasePresenter;

public interface ICheckDevOnlinePresenter extends IBasePresenter {
      void startProgress();

    void stopProgress();

    void startCheckOnlineStatus(String danaleDeviceId);

    void stopCheckOnlineStatus();

}
