/*
 * Decodes the packed water heater status fields value1 to value4 into flags, mode, error code and
 * temperature, and checks temperatures against the per-mode limits in WaterHeaterConstant. Each
 * decoder reads a bit range through StringUtil.binary2Int with a start bit and a length, as the
 * method comments give. isLock ties the parts together: it loads the stored status for a device or
 * a default one, decodes it into a WaterHeaterStatus and compares the result with a requested
 * temperature.
 */
package com.zenlavex.homemate.model.device.waterheater;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.util.StringUtil;

public class WaterHeaterHelper {

    /**
     * 是否关闭，值为1表示关闭
     * @param ctrCmdValue
     * @return
     */
    public static boolean isWaterHeaterClosed(int ctrCmdValue) {
        // Only exactly 1 counts as closed; 0 and any other value read as on.
        return (ctrCmdValue == 0x01);
    }

    /**
     * 获取0~7位当前错误码
     *
     * @param value2
     * @return
     */
    public static int getWaterHeaterErrorCode(int value2) {
        return StringUtil.binary2Int(value2, 0, 8);
    }

    /**
     * 获取当前水温
     *
     * @param value4 水温（需除以10，等同摄氏度）
     * @return
     */
    public static int getWaterHeaterTemperature(int value4) {
        if(value4<0){
            return 0;
        }
        // Reads bits 0 to 15 and divides by 10 with integer division, so a raw 452 gives 45 and
        // the tenth is dropped; negatives give 0 before any decoding.
        return StringUtil.binary2Int(value4, 0, 16) / 10;
    }

    /**
     * 获取滤芯剩余百分比
     * @param value3
     * @return
     */
    public static int getWaterHeaterFilterElementPercent(int value3) {
        return  StringUtil.binary2Int(value3, 0, 8);
    }

    /**
     * 是否儿童锁保护状态（8~11位）
     *  0：开锁状态
     *  1：锁定状态
     * @param value2
     * @return
     */
    public static boolean isChildLockProtecting(int value2) {
        return StringUtil.binary2Int(value2, 8, 4) == 1;
    }


    /**
     * Bit8：出水状态，if 1 则开，if 0 则关
     *
     * @param value3
     * @return
     */
    public static boolean isFlowOpened(int value3) {

        return (StringUtil.binary2Int(value3, 8, 1) == 1);
    }


    /**
     * Bit9：水泵状态，if 1 则开，if 0 则关
     *
     * @param value3
     * @return
     */
    public static boolean isWaterPumpOpened(int value3) {
        return StringUtil.binary2Int(value3, 9, 1) == 1;
    }


    /**
     * Bit10：点火状态，if 1 则点火，if 0 则未点火
     *
     * @param value3
     * @return
     */
    public static boolean isFlameOpened(int value3) {
        return StringUtil.binary2Int(value3, 10, 1) == 1;

    }

    /**
     * Bit11：抽油烟机模式，if 1 开启抽烟模式，if 0 抽烟模式关闭
     *
     * @param value3
     * @return
     */
    public static boolean isDraughtFanOpened(int value3) {
        return StringUtil.binary2Int(value3, 11, 1) == 1;
    }


    /**
     * 获取12~15位当前模式。
     * Mode.SHOWER = 0x01;
     * Mode.FOUR_SEASON = 0x02;
     * Mode.KITCHEN = 0x03;
     * Mode.BATHTUB = 0x04;
     *
     * @param value2
     * @return
     */
    public static int getWaterHeaterMode(int value2) {
        // A four-bit field, so codes 5 to 15 pass through unchanged even though Mode defines only
        // 1 to 4.
        int mode = StringUtil.binary2Int(value2, 12, 4);
        //若值为0，则设置默认为花洒
        if (mode > 0) {
            return mode;
        } else {
            return WaterHeaterConstant.Mode.SHOWER;
        }
    }


    /**
     * 获取默认的热水温度
     *
     * @return
     */
    public static int getDefaultTemperature(int mode) {
        if (mode == WaterHeaterConstant.Mode.KITCHEN) {
            return WaterHeaterConstant.KITCHEN_DEFAULT_TEMPERATURE;
        } else if (mode == WaterHeaterConstant.Mode.BATHTUB) {
            return WaterHeaterConstant.BATHTUB_DEFAULT_TEMPERATURE;
        }
        // FOUR_SEASON and any unknown mode fall through to the shower default of 40.
        return WaterHeaterConstant.SHOWER_DEFAULT_TEMPERATURE;
    }

    public static int getMaxTemperature(int mode) {
        if (mode == WaterHeaterConstant.Mode.KITCHEN) {
            return WaterHeaterConstant.MAX_TEMPERATURE_KITCHEN;
        }
        return WaterHeaterConstant.MAX_TEMPERATURE;
    }

    /**
     * 根据通信的温度协议，将摄氏度转为协议值
     */
    public static int getProtocolTemperature(int temperature) {
        // Inverse of the division in getWaterHeaterTemperature: 45 becomes 450.
        return temperature * 10;
    }

    //判断是否大于等于最大温度
    public static boolean isGreaterThanMaxTemperature(int mode, int temperature) {
        // Inclusive: 65 in shower mode, or 45 in kitchen mode, already counts as reaching the
        // maximum.
        return temperature >= getMaxTemperature(mode);
    }

    //判断是否是小于最小温度
    public static boolean isLessMinTemperature(int temperature) {
        //最小温度用的是统一的，无需根据模式来判断
        return temperature <= WaterHeaterConstant.MIN_TEMPERATURE;
    }

    //判断温度是否在合理温度内
    public static boolean isInRoundTemperature(int mode, int temperature) {
        //是否小于最小温度
        if (temperature < WaterHeaterConstant.MIN_TEMPERATURE) {
            return false;
        }
        //厨宝模式是否大于厨宝的最大温度
        if (WaterHeaterConstant.Mode.KITCHEN == mode && temperature > WaterHeaterConstant.MAX_TEMPERATURE_KITCHEN) {
            return false;
        }
        // Accepts 35 to 65 inclusive, or 35 to 45 for KITCHEN; for example 50 is rejected in
        // kitchen mode but accepted in bathtub mode.
        return temperature <= WaterHeaterConstant.MAX_TEMPERATURE;
    }

    /**
     * 判断设定温度是否需要锁定
     *
     * @return
     */
    public static boolean isLock(Device device, int modeValue) {
        // modeValue is compared as a Celsius temperature: with the flow open and a current 40,
        // modeValue 55 locks but 50 does not, since it must exceed 50. A null device still works
        // because the null status is replaced by a default inside updateStatus.
        WaterHeaterStatus waterHeaterStatus = getWaterHeaterStatus(getDeviceStatus(device));
        //当前状态是否开水状态，且设定的温度比告警温度高，且比当前的温度也高
        if (waterHeaterStatus.isFlowOpened
                && waterHeaterStatus.curTemperature < modeValue
                && modeValue > WaterHeaterConstant.TEMPERATURE_WARN_VALUE) {
            return true;
        }
        return false;
    }

    public static DeviceStatus getDeviceStatus(Device device) {
        if (device == null) {
            return null;
        }
        // Falls back to a default status carrying only the device id and uid when the DAO has no
        // stored status.
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        if (deviceStatus == null) {
            deviceStatus = getWaterHeaterDefaultStatus(device);
        }
        return deviceStatus;
    }

    public static DeviceStatus getWaterHeaterDefaultStatus(Device device) {
        DeviceStatus status = new DeviceStatus();
        // A null device gives a status with no id or uid set; updateStatus uses this when given
        // null.
        if (device != null) {
            status.setDeviceId(device.getDeviceId());
            status.setUid(device.getUid());
        }
        return status;
    }

    public static WaterHeaterStatus getWaterHeaterStatus(DeviceStatus deviceStatus) {
        WaterHeaterStatus waterHeaterStatus = new WaterHeaterStatus();
        waterHeaterStatus.updateStatus(deviceStatus);
        return waterHeaterStatus;
    }

    public static void main(String[] arge) {
        // Prints whether bit 9 of 3427 reads as 1, the same call isWaterPumpOpened makes.
        boolean b = StringUtil.binary2Int(3427, 9, 1) == 1;
        System.out.println(b);
    }
}
