/*
 * Turns fresh-air unit actions and air-quality readings into display strings, reading resources
 * through the context inherited from BaseUtil. An action whose value1 is 1 is shown as off;
 * otherwise XinFengLibUtil decodes operate mode, cycle mode and wind level from value2. The
 * Action-based methods join the texts from getCycleModeDesc and getWindLevelDesc into one label.
 * getPPMColorDesc and getCO2ColorDesc map a concentration to one of a fixed set of level strings.
 */
package com.jalnedex.smart.common.model.device;

import android.content.res.Resources;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.util.BaseUtil;
import com.zenlavex.homemate.util.XinFengLibUtil;
import com.jalnedex.smart.helper.R;

public class FreshAirUtil extends BaseUtil {

    /**
     * A null action gives an empty string. Auto mode (operateMode 1) shows only the auto label;
     * any other mode shows the cycle mode text, a space, then the wind level text.
     */
    public static String getAcActionName(Action action) {
        StringBuilder actionName = new StringBuilder();
        if (action == null) {
            return actionName.toString();
        }
        if (action.getValue1() == 1) {
            actionName.append(context.getString(R.string.close));
        } else {
            int operateMode = XinFengLibUtil.getOperateMode(action.getValue2());
            int cycleMode = XinFengLibUtil.getCycleMode(action.getValue2());
            int windLevel = XinFengLibUtil.getWindLevel(action.getValue2());
            if (operateMode == 1) {
                actionName.append(context.getString(R.string.xinfeng_auto_mode));
            } else {

                actionName.append(getCycleModeDesc(cycleMode));
                actionName.append(" ");
                actionName.append(getWindLevelDesc(cycleMode, windLevel));
            }
        }
        return actionName.toString();
    }

    /**
     * Same as getAcActionName except that auto mode also appends a space and the wind level text.
     */
    public static String getHomeAcActionName(Action action) {
        StringBuilder actionName = new StringBuilder();
        if (action == null) {
            return actionName.toString();
        }
        if (action.getValue1() == 1) {
            actionName.append(context.getString(R.string.close));
        } else {
            int operateMode = XinFengLibUtil.getOperateMode(action.getValue2());
            int cycleMode = XinFengLibUtil.getCycleMode(action.getValue2());
            int windLevel = XinFengLibUtil.getWindLevel(action.getValue2());
            if (operateMode == 1) {
                actionName.append(context.getString(R.string.xinfeng_auto_mode));
                actionName.append(" ");
                actionName.append(getWindLevelDesc(cycleMode, windLevel));
            } else {

                actionName.append(getCycleModeDesc(cycleMode));
                actionName.append(" ");

                actionName.append(getWindLevelDesc(cycleMode, windLevel));

            }
        }
        return actionName.toString();
    }

    /**
     * Returns only the mode part of the label: off, auto, or the cycle mode text; the action must
     * not be null.
     */
    public static String getCycleModeDesc(Action action) {
        StringBuilder actionName = new StringBuilder();
        if (action.getValue1() == 1) {
            actionName.append(context.getString(R.string.close));
        } else {
            int operateMode = XinFengLibUtil.getOperateMode(action.getValue2());
            int cycleMode = XinFengLibUtil.getCycleMode(action.getValue2());
            if (operateMode == 1) {
                actionName.append(context.getString(R.string.xinfeng_auto_mode));
            } else {
                actionName.append(getCycleModeDesc(cycleMode));
            }
        }
        return actionName.toString();
    }

    /**
     * Returns only the wind level part, or the off label when value1 is 1; cycle mode is decoded
     * too because the level 2 text depends on it.
     */
    public static String getWindLevelDesc(Action action) {
        StringBuilder actionName = new StringBuilder();
        if (action.getValue1() == 1) {
            actionName.append(context.getString(R.string.close));
        } else {
            int windLevel = XinFengLibUtil.getWindLevel(action.getValue2());
            actionName.append(getWindLevelDesc(XinFengLibUtil.getCycleMode(action.getValue2()), windLevel));
        }
        return actionName.toString();
    }

    public static String getWindLevelDesc(int cycleMode, int windLevel) {
        String desc;
        // Levels 0, 1 and 3 map to fixed strings; any value outside 0 to 3 falls back to the level
        // 1 text.
        switch (windLevel) {
            case 0:
                //停止
                desc = context.getString(R.string.cth_stop);
                break;
            case 1:
                //低风
                desc = context.getString(R.string.xinfeng_speed_1);
                break;
            case 2:
                // 二档的描述取决于循环模式
                desc = cycleMode == 0 ? context.getString(R.string.xinfeng_speed_3) : context.getString(R.string.xinfeng_speed_2);
                break;
            case 3:
                //高风
                desc = context.getString(R.string.xinfeng_speed_3);
                break;
            default:
                desc = context.getString(R.string.xinfeng_speed_1);
                break;
        }
        return desc;
    }

    public static String getCycleModeDesc(int cycleMode) {
        String result = null;
        // Cycle mode 1 gives the air exchange text; 0 and every other value give the heat exchange
        // text.
        switch (cycleMode) {
            case 0:
                //全热交换
                result = context.getString(R.string.xinfeng_heat_exchange);
                break;
            case 1:
                //换气模式
                result = context.getString(R.string.xinfeng_air_emptiness);
                break;
            default:
                //全热交换
                result = context.getString(R.string.xinfeng_heat_exchange);
                break;
        }
        return result;
    }

    public static String getPPMColorDesc(int PM25) {
        // Bands are 34 and below, 35 to 75, 76 to 115, 116 to 150, 151 to 250 and above 250,
        // returning concentration_1 to concentration_6 in that order; e.g. 80 returns
        // concentration_3, and negative values fall in the first band.
        String crimson = context.getResources().getString(R.string.xinfeng_pm_concentration_1);
        String red = context.getResources().getString(R.string.xinfeng_pm_concentration_2);
        String yellow = context.getResources().getString(R.string.xinfeng_pm_concentration_3);
        String green = context.getResources().getString(R.string.xinfeng_pm_concentration_4);
        String blue = context.getResources().getString(R.string.xinfeng_pm_concentration_5);
        String black = context.getResources().getString(R.string.xinfeng_pm_concentration_6);

        // 按 PM2.5 浓度分级
        if (PM25 <= 34) {
            return crimson;
        } else if (PM25 > 34 && PM25 <= 75) {
            return red;
        } else if (PM25 > 75 && PM25 <= 115) {
            return yellow;
        } else if (PM25 > 115 && PM25 <= 150) {
            return green;
        } else if (PM25 > 150 && PM25 <= 250) {
            return blue;
        } else if (PM25 > 250) {
            return black;
        }
        return crimson;
    }


    public static String getCO2ColorDesc(int CO2) {
        // Bands are 451 to 1000, 1001 to 2000 and 2001 to 5000 for concentration_2 to
        // concentration_4, with anything above 5000 giving concentration_5; e.g. 1500 returns
        // concentration_3.
        Resources res = context.getResources();
        String drown = res.getString(R.string.xinfeng_co2_concentration_1);
        String crimson = res.getString(R.string.xinfeng_co2_concentration_2);
        String red = res.getString(R.string.xinfeng_co2_concentration_3);
        String yellow = res.getString(R.string.xinfeng_co2_concentration_4);
        String green = res.getString(R.string.xinfeng_co2_concentration_5);

        // 按 CO2 浓度(ppm)分级，450 及以下为同一级
        if (CO2 <= 350) {
            return drown;
        } else if (CO2 > 350 && CO2 <= 450) {
            return drown;
        } else if (CO2 > 450 && CO2 <= 1000) {
            return crimson;
        } else if (CO2 > 1000 && CO2 <= 2000) {
            return red;
        } else if (CO2 > 2000 && CO2 <= 5000) {
            return yellow;
        } else {
            return green;
        }
    }

}
