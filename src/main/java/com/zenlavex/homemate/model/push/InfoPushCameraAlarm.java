package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;

/**
 * Description:
 *
 * @description:摄像头报警
 */
public class InfoPushCameraAlarm extends CommonInfoPushMsg {

    @Override
    public void processData() {
        // The parent fills uid, deviceId and time and the common targets. An alarm also shows its
        // dialog while the app is open.
        super.processData();
        if (getJsonObjectData() != null) {
            setShowDialogOnApp(true);
        }
    }
}
