/*
 * Turns the packed integer fields of a VRV air-conditioner status or action into readable values:
 * the run mode, fan level, set and current temperature, and error code, plus localized labels for
 * the mode and temperature. Temperatures arrive scaled by TMP_MEASURE_UNIT and are divided back
 * into whole degrees. Every method is static and reads only its arguments and the inherited
 * context used for string lookup, so calls need no particular order. The singleton returned by
 * getInstance holds no state of its own.
 */
package com.jalnedex.smart.modules.device.model;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.util.BaseUtil;
import com.zenlavex.homemate.util.MathUtil;
import com.jalnedex.smart.helper.R;

public class VrvAcUtil extends BaseUtil {

    /**
     * 自动
     */
    public static final int MODE_AUTO = 0;
    /**
     * 制冷除湿
     */
    public static final int MODE_COLD_REMOVE = 2;
    /**
     * 制冷
     */
    public static final int MODE_COLD = 1;
    /**
     * 制热
     */
    public static final int MODE_HEAT = 4;
    /**
     * 制热加湿
     */
    public static final int MODE_HEAT_ADD = 5;
    /**
     * 送风
     */
    public static final int MODE_WIND = 3;

    /**
     * 风速(低)
     */
    public static final int WIND_LOW = 1;
    /**
     * 风速(中)
     */
    public static final int WIND_MIDDLE = 2;
    /**
     * 风速(高)
     */
    public static final int WIND_HIGH = 3;

    /**
     * 温度测量单位
     */
    public static final int TMP_MEASURE_UNIT = 100;

    //温度范围
    public static final int TMP_MAX = 32;
    /**
     * Set temperatures outside this range are clamped by getTempSetting, so callers only ever see
     * 16 to 32 from it.
     */
    public static final int TMP_MIN = 16;

    private VrvAcUtil() {

    }

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static VrvAcUtil ourInstance = new VrvAcUtil();


    public static VrvAcUtil getInstance() {
        return ourInstance;
    }

    /**
     * 获取风速设置（第24至32位）
     *
     * @return 风速设置
     */
    public static int getWindLevel(int value4) {
        // Fan level sits in the high field that MathUtil addresses by the range 24 to 32, and
        // should match WIND_LOW, WIND_MIDDLE or WIND_HIGH.
        return MathUtil.getIntByBinaryString(24, 32, value4);
    }

    /**
     * 获取温度设置，限制在TMP_MIN与TMP_MAX之间
     */
    public static int getTempSetting(int value2) {
        //TODO 温度取值的范围待确认

        int temp = MathUtil.getIntByBinaryString(0, 16, value2);
        // Integer division truncates, so a raw value of 2550 becomes 25 degrees and 2599 also
        // becomes 25.
        temp = temp / TMP_MEASURE_UNIT;
        // Clamping example: raw 1000 gives 10 and is raised to 16; raw 4000 gives 40 and is
        // lowered to 32.
        if (temp < TMP_MIN) {
            temp = TMP_MIN;
        }
        if (temp > TMP_MAX) {
            temp = TMP_MAX;
        }
        return temp;
    }

    /**
     * 获取当前温度
     */
    public static int getCurrentTemp(int value2) {
        //TODO 温度取值的范围待确认，是否需要加减止一个偏移量

        return MathUtil.getIntByBinaryString(16, 32, value2) / TMP_MEASURE_UNIT;
    }

    /**
     * 获取错误码
     */
    public static int getErrorCode(int value2) {
        // Reads the same field range that getTempSetting uses, but returns the raw value with no
        // scaling or clamping.
        return MathUtil.getIntByBinaryString(0, 16, value2);
    }

    /**
     * 获取错误信息
     */
    public static String getErrorInfo(int value2) {
        // Returns the whole argument as decimal text, not only the error field extracted by
        // getErrorCode.
        return value2 + "";
    }

    /**
     * 获取Action的name：模式，温度
     */
    public static String getAcActionName(Action action) {
        StringBuilder stringBuilder = new StringBuilder();
        int model = action.getValue2();
        // The temperature comes from value4 of the action, while the mode comes from value2.
        int temp = getTempSetting(action.getValue4());
        // A value1 of 1 means the unit is off, so only the off label is shown and mode and
        // temperature are skipped.
        if (action.getValue1() == 1) {
            stringBuilder.append(context.getString(R.string.action_off));
        } else {
            // Starting from the auto label means any mode code outside the six constants is shown
            // as auto.
            int modelId = R.string.conditioner_auto;
            switch (model) {
                case MODE_AUTO:
                    modelId = R.string.conditioner_auto;
                    break;
                case MODE_COLD_REMOVE:
                    modelId = R.string.ac_state_model_dry;
                    break;
                case MODE_COLD:
                    modelId = R.string.conditioner_cold;
                    break;
                case MODE_HEAT:
                    modelId = R.string.conditioner_hot;
                    break;
                case MODE_HEAT_ADD:
                    modelId = R.string.vrv_mode_heat_add;
                    break;
                case MODE_WIND:
                    modelId = R.string.vrv_mode_wind;
                    break;
            }
            stringBuilder.append(context.getString(modelId));
            // Dry and fan-only modes get no temperature, so "cold 25" plus the unit string appears
            // but "fan" stands alone.
            if (isShowTemp(model)) {
                stringBuilder.append(" ");
                stringBuilder.append(temp);
                stringBuilder.append(context.getString(R.string.conditioner_temperature_unit));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取ModelName
     */
    public static String getModeName(DeviceStatus deviceStatus) {
        StringBuilder stringBuilder = new StringBuilder();
        int model = deviceStatus.getValue2();
        // Same off check and mode mapping as getAcActionName, but no temperature is appended.
        if (deviceStatus.getValue1() == 1) {
            stringBuilder.append(context.getString(R.string.action_off));
        } else {
            int modelId = R.string.conditioner_auto;
            switch (model) {
                case MODE_AUTO:
                    modelId = R.string.conditioner_auto;
                    break;
                case MODE_COLD_REMOVE:
                    modelId = R.string.ac_state_model_dry;
                    break;
                case MODE_COLD:
                    modelId = R.string.conditioner_cold;
                    break;
                case MODE_HEAT:
                    modelId = R.string.conditioner_hot;
                    break;
                case MODE_HEAT_ADD:
                    modelId = R.string.vrv_mode_heat_add;
                    break;
                case MODE_WIND:
                    modelId = R.string.vrv_mode_wind;
                    break;
            }
            stringBuilder.append(context.getString(modelId));
        }
        return stringBuilder.toString();
    }


    /**
     * 根据uniKey获取空调地址码
     */
    public static String getAcAdress(int uniKey) {
        // The address is the key offset by 14 and returned as text, for example uniKey 1 gives
        // "15".
        return (uniKey + 14) + "";
    }

    /**
     * 根据状态查询模式的取值
     */
    public static int getMode(int value2) {
        // Mode is stored unpacked in value2, so it is returned unchanged.
        return value2;
    }

    /**
     * 模式为制冷除湿和送风模式不显示
     */
    public static boolean isShowTemp(int mode) {
        boolean isShow = true;
        // Only these two modes hide the temperature; every other code, including unknown ones,
        // shows it.
        if (mode == MODE_COLD_REMOVE || mode == MODE_WIND) {
            isShow = false;
        }
        return isShow;
    }
}
