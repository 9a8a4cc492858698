/*
 * Builds display text for a fresh-air unit: an action label from its packed on/off, exchange-mode
 * and fan bits, and localized level descriptions for PM and CO2 readings. Each method is static
 * and depends only on its argument and the inherited context for string lookup. The concentration
 * methods map a reading onto fixed bands and return the matching resource string.
 */
package com.jalnedex.smart.modules.device.model;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.util.BaseUtil;
import com.jalnedex.smart.helper.R;

public class XinFengUtil extends BaseUtil {

    /**
     * 获取Action的name：换气模式，风速
     */
    public static String getAcActionName(Action action) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null action yields an empty string instead of throwing.
        if (action == null) {
            return stringBuilder.toString();
        }
        int windMode;//风速
        boolean isNormalMode;

        // A value1 of 1 is the off state, and only the off label is returned.
        if (action.getValue1() == 1) {
            stringBuilder.append(context.getString(R.string.action_off));
        } else {
            int value2 = action.getValue2();
            // Fan speed is the two bits selected by mask 0xc; for value2 0x10008 this gives (8 >>
            // 2) = 2, which is the middle label.
            windMode = (value2 & 0xc) >> 2;//风速
            // Bit 16 flags exchange mode, so 0x10008 yields the exchange label followed by the
            // middle fan label.
            isNormalMode = ((value2 & 0x10000) >> 16) == 1;//是否为换气模式
            if (isNormalMode) {
                stringBuilder.append(context.getString(R.string.xinfeng_heat_exchange));
            }
            // The space is appended even when exchange mode is off, so the text can start with a
            // space; a fan value of 0 adds no fan label at all.
            stringBuilder.append(" ");
            switch (windMode) {
                case 1:
                    stringBuilder.append(context.getString(R.string.xinfeng_conditioner_low));
                    break;
                case 2:
                    stringBuilder.append(context.getString(R.string.xinfeng_conditioner_middle));
                    break;
                case 3:
                    stringBuilder.append(context.getString(R.string.xinfeng_conditioner_high));
                    break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 根据ppm取不同的等级显示
     */
    public static String getPPMColorDesc(int ppm) {
        // All six level strings are fetched up front before the reading is compared.
        String levelDesc1 = context.getResources().getString(R.string.xinfeng_pm_concentration_1);
        String levelDesc2 = context.getResources().getString(R.string.xinfeng_pm_concentration_2);
        String levelDesc3 = context.getResources().getString(R.string.xinfeng_pm_concentration_3);
        String levelDesc4 = context.getResources().getString(R.string.xinfeng_pm_concentration_4);
        String levelDesc5 = context.getResources().getString(R.string.xinfeng_pm_concentration_5);
        String levelDesc6 = context.getResources().getString(R.string.xinfeng_pm_concentration_6);
        // Bands are 0 to 34, 35 to 75, 76 to 115, 116 to 150, 151 to 250 and above 250; negative
        // readings fall into the first band, e.g. 80 gives level 3.
        if (ppm<=34){
            return levelDesc1;
        }else if (ppm>34&&ppm<=75){
            return levelDesc2;
        }else if (ppm>75&&ppm<=115){
            return levelDesc3;
        }else if (ppm>115&&ppm<=150){
            return levelDesc4;
        }else if (ppm>150&&ppm<=250){
            return levelDesc5;
        }else if(ppm>250){
            return levelDesc6;
        }
        return levelDesc1;
    }

    /**
     * 根据co2取不同的等级显示
     */
    public static String getCO2ColorDesc(int co2) {
        String levelDesc1 = context.getResources().getString(R.string.xinfeng_co2_concentration_1);
        String levelDesc2 = context.getResources().getString(R.string.xinfeng_co2_concentration_2);
        String levelDesc3 = context.getResources().getString(R.string.xinfeng_co2_concentration_3);
        String levelDesc4 = context.getResources().getString(R.string.xinfeng_co2_concentration_4);
        String levelDesc5 = context.getResources().getString(R.string.xinfeng_co2_concentration_5);
        // The first two bands both return level 1, so anything up to 450 is level 1; then 451 to
        // 1000 is level 2, up to 2000 level 3, up to 5000 level 4, and above that level 5.
        if (co2<=350){
            return levelDesc1;
        }else if (co2>350&&co2<=450){
            return levelDesc1;
        }else if (co2>450&&co2<=1000){
            return levelDesc2;
        }else if (co2>1000&&co2<=2000){
            return levelDesc3;
        }else if (co2>2000&&co2<=5000){
            return levelDesc4;
        }else {
            return levelDesc5;
        }
    }
}
