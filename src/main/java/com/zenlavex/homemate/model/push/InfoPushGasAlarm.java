/*
 * Sets how a gas alarm push is shown, after the common parsing in CommonInfoPushMsg. The device
 * type comes from the stored Device when deviceId names a known device, and otherwise from the
 * message itself. Type 129 gets notification and message screens but no in-app dialog. Every other
 * type also gets a sensor dialog inside the app and a scheme URL to a status screen.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.util.StringUtil;

/**
 * Description:
 *
 * @description:可燃气体报警
 */
public class InfoPushGasAlarm extends CommonInfoPushMsg {

    @Override
    public void processData() {
        super.processData();
        int deviceType = getDeviceType();
        String deviceId = getDeviceId();
        if (!StringUtil.isEmpty(deviceId)) {
            Device device = DeviceDao.getInstance().getDevice(deviceId);
            if (device != null) {
                deviceType = device.getDeviceType();
            }
        }
        //设备类型129不弹窗
        if (deviceType == 129) {
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);
        } else {
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.device.manage.SensorDialogActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(true);
            setMsgSchemeUrl("com.zenlavex.homemate.device.control.coAndFormalin.CoFormalinStatusActivity");
        }
    }
}
