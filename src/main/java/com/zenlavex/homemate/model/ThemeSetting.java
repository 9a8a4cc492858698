/*
 * Sends lighting theme parameters for a device and, on success, copies them into the locally
 * stored theme. startThemeSetting keeps the device and the JSON parameters and sends them under
 * the device uid. On a successful reply, the main-thread handler reads themeType, nameType, angle,
 * speed, variation and color from the kept JSON. It loads the device's stored theme for that
 * nameType, overwrites its fields and saves it. The subclass hook and the optional listener are
 * then called for success and failure alike.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Theme;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.ThemeDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ThemeSettingEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目前app只控制一个当前房间的一灯多控设备，所以上传的数组中一般只有一条二级设备
 * 设置灯的颜色效果（名称、亮度、色板等），对二级设备名称、备注的修改封装在这里
 */
public abstract class ThemeSetting extends BaseRequest {
    /**
     * Device and parameters from the last start call. The reply handler reads them, so a second
     * start before the reply replaces what gets saved.
     */
    private Device mDevice;
    private JSONObject themeParameter;
    private Theme theme;

    /**
     * 设置灯的颜色效果（名称、亮度、色板等），对二级设备名称、备注的修改
     * 成功说明设置已生效
     * @param familyId
     * @param mDevice
     * @param themeParameter
     */
    public void startThemeSetting(String familyId, Device mDevice, JSONObject themeParameter) {
        this.themeParameter = themeParameter;
        this.mDevice=mDevice;
        // Only the device uid goes into the request. The device id is used later to look up the
        // stored theme.
        String uid = mDevice.getUid();
        startThemeSetting(familyId,uid,this.themeParameter);
    }

    /**
     * 停止请求
     */
    public void stopRequestMessage() {
        // Stops the pending request and drops the subscription, which the reply handler itself
        // never removes.
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected void onAsyncException(String uid, long reqSerial, int exceptionType) {
        EventBus.getDefault().post(new ThemeSettingEvent(271, reqSerial, exceptionType));
    }

    public final void onEventMainThread(ThemeSettingEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_THEME_SETTING) {
                // The request is stopped before isUpdateData is checked, so an early return still
                // leaves it stopped.
                stopRequest(reSerial);
                if (isUpdateData(reSerial, event.getResult())) {
                    return;
                }
                if (event.getResult() == 0) {
                    // Defaults for absent keys: an empty color and 0 for each number. A missing
                    // key therefore overwrites the stored value with 0 or an empty color.
                    String colorNow="";
                    int themeTypMode=0;
                    int nameType=0;
                    int angleMode=0;
                    int variationNow=0;
                    int speedNow=0;
                    // If a key holds a value getInt cannot convert, the exception ends the
                    // reading, and the fields after it keep their defaults.
                    try {
                        if (themeParameter.has("themeType")){
                            themeTypMode = themeParameter.getInt("themeType");
                        }
                        if (themeParameter.has("nameType")){
                            nameType = themeParameter.getInt("nameType");
                        }
                        if (themeParameter.has("angle")){
                            angleMode = themeParameter.getInt("angle");
                        }
                        if (themeParameter.has("speed")){
                            speedNow = themeParameter.getInt("speed");
                        }
                        if (themeParameter.has("variation")){
                            variationNow = themeParameter.getInt("variation");
                        }
                        if (themeParameter.has("color")){
                            colorNow = themeParameter.getString("color");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // nameType picks which stored theme of the device is updated. When nameType is
                    // absent, the theme for 0 is used.
                    theme = ThemeDao.getInstance().getTheme(mDevice.getDeviceId(),nameType);
                    theme.setThemeType(themeTypMode);
                    theme.setAngle(angleMode);
                    theme.setSpeed(speedNow);
                    theme.setVariation(variationNow);
                    theme.setColor(colorNow);
                    ThemeDao.getInstance().insertData(theme);

                }
                // Called for every result, after the store update on success.
                onThemeSettingResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }

    }
    private void startThemeSetting(String familyId,String deviceUid,JSONObject themeParameter) {
        CommandRequest request = RequestFactory.setThemeParameter(familyId, deviceUid,themeParameter);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 回调结果
     * @param result
     */
    public abstract void onThemeSettingResult(BaseEvent result);
}
