/*
 * Static helpers for a MODBUS indoor air-conditioner unit whose state is packed into one int
 * value2: mode in bits 0–3, setpoint in bits 4–11 and wind level in bits 12–15. getValue2ByState
 * packs that layout, and getModelSetting, getTempSetting and getWindLevel unpack it. The text
 * methods turn the unpacked fields into localized strings through the application context.
 * changeMode and changeWindLevel step to the next value in a fixed cycle, with the mode cycle
 * chosen by product type. The switch methods translate mode and wind values to and from the Vrv
 * numbering.
 */
package com.jalnedex.smart.modules.device.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.util.MathUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.helper.R;

import java.util.ArrayList;
import java.util.List;

public class ModBusAcInternalMachineUtil {

    /**
     * 内机的特殊求温度规则
     *
     * @param tem03
     * @return
     */
    public static int getRoomTem(int tem03) {
        // Converts the raw reading with StringUtil.getTempSupportNegativeNumber and then rounds it
        // with MathUtil.getRoundData; ModBusAcUtil passes the status value4 here.
        return MathUtil.getRoundData(StringUtil.getTempSupportNegativeNumber(tem03));
    }

    /**
     * MODBUS复式空调内机专用
     * 模式切换
     *
     * @param mode
     * @return
     */
    public static int changeMode(Device device, int mode) {
        // The list holds this product's modes in cycle order: Hitachi skips 4, 6 and 7, Gree uses
        // 0 to 7, and any other product uses 0, 1, 5, 6 and 7.
        List<Integer> modeList = new ArrayList<>();
        // 海特空调
        if (ProductManager.isModBusHitachiAc(device)) {
            modeList.add(0);
            modeList.add(1);
            modeList.add(2);
            modeList.add(3);
            modeList.add(5);
        }
        else if (ProductManager.isModBusGreeAc(device)) {
            // 格力空调
            modeList.add(0);
            modeList.add(1);
            modeList.add(2);
            modeList.add(3);
            modeList.add(4);
            modeList.add(5);
            modeList.add(6);
            modeList.add(7);
        }
        else {
            modeList.add(0);
            modeList.add(1);
            modeList.add(5);
            modeList.add(6);
            modeList.add(7);
        }
        // indexOf gives -1 for a mode not in the list, so after the increment an unknown mode
        // restarts at the first entry. Example on the Hitachi list: mode 3 is at index 3 and
        // returns 5; mode 5 is last, so index 5 wraps to 0 and returns 0; mode 4 is absent and
        // also returns 0.
        int modeIndex = modeList.indexOf(mode);
        modeIndex++;
        if (modeIndex >= modeList.size()) {
            modeIndex = 0;
        }
        if (modeIndex >= 0 && modeIndex < modeList.size()) {
            return modeList.get(modeIndex);
        }
        else {
            return 0;
        }
    }

    /**
     * 风速切换
     *
     * @param windLevel
     * @return
     */
    public static int changeWindLevel(int windLevel) {
        List<Integer> windLevelList = new ArrayList<>();
        windLevelList.add(1);
        windLevelList.add(2);
        windLevelList.add(3);
        windLevelList.add(4);
        // Same wrap rule as changeMode over the cycle 1→2→3→4→1; a level outside 1–4 gives index
        // -1, then 0, so it returns 1.
        int windLevelIndex = windLevelList.indexOf(windLevel);
        windLevelIndex++;
        if (windLevelIndex >= windLevelList.size()) {
            windLevelIndex = 0;
        }
        if (windLevelIndex >= 0 && windLevelIndex < windLevelList.size()) {
            return windLevelList.get(windLevelIndex);
        }
        else {
            return 4; // 默认为自动
        }
    }

    public static String getModeTextByValue2(int value) {
        // Only the low four bits hold the mode; the temperature and wind bits above are dropped.
        int model = value & 0x0f;
        return getModeTextByModBusModel(model);
    }

    public static String getModeTextByModBusModel(int modBusModel) {
        Context context = MyApplication.getInstance();
        String mode;
        // Mode 6 shows the same heating text as mode 1, and any code outside 0–7 falls back to the
        // cooling text.
        switch (modBusModel) {
            case 0:
                mode = context.getString(R.string.conditioner_cold);
                break;
            case 1:
                mode = context.getString(R.string.conditioner_hot);
                break;
            case 2:
                mode = context.getString(R.string.conditioner_auto);
                break;
            case 3:
                mode = context.getString(R.string.conditioner_dehumidifier);
                break;
            case 4:
                mode = context.getString(R.string.fast_heat);
                break;
            case 5:
                mode = context.getString(R.string.conditioner_wind);
                break;
            case 6:
                mode = context.getString(R.string.conditioner_hot);
                break;
            case 7:
                mode = context.getString(R.string.model_floor_heat_heating);
                break;
            default:
                mode = context.getString(R.string.conditioner_cold);
                break;
        }
        return mode;
    }

    public static String getWindTextByValue2(int value) {
        int windLevel = getWindLevel(value);
        return getWindTextByWindType(windLevel);
    }

    public static String getWindTextByWindType(int windType) {
        Context context = MyApplication.getInstance();
        String wind = "";
        // Codes outside 1–4, including 0, keep the empty string.
        switch (windType) {
            case 1:
                wind = context.getString(R.string.conditioner_low_wind);
                break;
            case 2:
                wind = context.getString(R.string.conditioner_middle_wind);
                break;
            case 3:
                wind = context.getString(R.string.conditioner_high_wind);
                break;
            case 4:
                wind = context.getString(R.string.conditioner_auto);
                break;
        }
        return wind;
    }

    /**
     * 根据动作获取名称
     *
     * @param context
     * @param action
     * @return
     */
    public static String getAcActionName(Context context, Action action) {
        StringBuilder actionContent = new StringBuilder();
        // The temperature is decoded before the on/off check but is only shown when value1 is not
        // 1, because value1 == 1 yields just the off text. Example: value2 8609 gives the mode-1
        // text, a space, 26 and the unit.
        int setTemp = getTempSetting(action.getValue2());
        if (action.getValue1() == 1) {
            actionContent.append(context.getString(R.string.action_off));
        }
        else {
            actionContent.append(getModeTextByValue2(action.getValue2()));
            actionContent.append(" ");
            actionContent.append(setTemp);
            actionContent.append(context.getString(R.string.conditioner_temperature_unit));
        }
        return actionContent.toString();
    }

    /**
     * 获取温度
     *
     * @param value
     * @return
     */
    public static int getTempSetting(int value) {
        // Bits 4–11 hold the setpoint, and the result is clamped to 5–35, so a stored 40 reads as
        // 35 and a stored 0 reads as 5.
        int temp = value >> 4 & 0xff;
        if (temp < 5) {
            temp = 5;
        }
        if (temp > 35) temp = 35;
        return temp;
    }

    public static int getValue2ByState(int model, int windLevel, int temp) {
        // The inputs are not masked, so each must fit its field (mode 0–15, temperature 0–255,
        // wind 0–15) or it spills into the next field. Example: mode 1, wind 2 and temp 26 give 1
        // | 416 | 8192 = 8609.
        int value2 = model;
        value2 = value2 | temp << 4;
        value2 = value2 | windLevel << 12;
        return value2;
    }

    public static int getModelSetting(int value) {
        return (value & 0x0F);
    }

    public static int getWindLevel(int value) {
        // Reads bits 12–15, so 8609 yields 2.
        return (value >> 12 & 0xf);
    }

    /**
     * 是否开启风速字段
     *
     * @param model
     */
    public static boolean isWindLevelEnableByModel(int model) {
        // Mode 6 is the only mode without a wind-level setting.
        if (model == 6) {
            return false;
        }
        return true;
    }

    /**
     * MODBUS复式空调跟多联机型新风机共存需要在服务端做的特殊返回 在这里转换一下
     *
     * @param modBusModel
     * @return
     */
    public static int switchModBusAcModelToVrvModel(int modBusModel) {
        int Model = 1;
        // Mapping: 0→3, 1 and 7→4, 3→2, 5→7; modes 2, 4, 6 and any other code fall to 1.
        switch (modBusModel) {
            case 0:
                Model = 3;
                break;
            case 1:
            case 7:
                Model = 4;
                break;
            case 3:
                Model = 2;
                break;
            case 5:
                Model = 7;
                break;
            default:
                Model = 1;
        }
        return Model;
    }

    /**
     * MODBUS复式空调跟多联机型新风机共存需要在服务端做的特殊返回 在这里转换一下
     *
     * @param modBusWindLevel
     * @return
     */
    public static int switchModBusAcWindLevelToVrvWindLevel(int modBusWindLevel) {
        int windLevel = 3;
        // Levels 1 and 2 pass through; 3, level 4 (shown with the auto text) and anything else
        // become 3.
        switch (modBusWindLevel) {
            case 1:
                windLevel = 1;
                break;
            case 2:
                windLevel = 2;
                break;
            default:
                windLevel = 3;
        }
        return windLevel;
    }

    /**
     * 由多联机内机模式转为复式空调内机模式
     *
     * @param vrvModel
     * @return
     */
    public static int switchVrvModelToModBusModel(int vrvModel) {
        // Only 4 maps to 1, and every other value, including 3, gives 0. A round trip through
        // switchModBusAcModelToVrvModel therefore returns only 0 or 1, for example 3 → 2 → 0 and 7
        // → 4 → 1.
        switch (vrvModel) {
            case 4:
                return 1;
        }
        return 0;
    }

    /**
     * 由多联机内机风速模式转为复式空调内机风速模式
     *
     * @param vrvWindLevel
     * @return
     */
    public static int switchVrvWindLevelToModBusWindLevel(int vrvWindLevel) {
        // 1 and 2 pass through and any other level gives 3, so a round trip from MODBUS level 4
        // comes back as 3.
        switch (vrvWindLevel) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 3;
    }
}
