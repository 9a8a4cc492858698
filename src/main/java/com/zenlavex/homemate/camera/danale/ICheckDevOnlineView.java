/*
 * View callbacks that report online-check progress, failure, or success for a given Danale device
 * id.
 */
package com.zenlavex.homemate.camera.danale;

import com.danale.base.IBaseView;

public interface ICheckDevOnlineView extends IBaseView {
     void onDevOnlineProgress(int progress);

    void onDevOnlineFailed(String danaleDeviceId);

    void onDevIsOnline(String danaleDeviceId);
}
