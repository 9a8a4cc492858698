/*
 * Builds the JSON parameter objects for a multicolor light's effects and formats those effects'
 * settings for display. Theme types 1 to 6 are dynamic effects that carry a speed, and some also
 * carry an angle, a variation or a color list; any other type goes to the static branch, which
 * sends the theme's color string parsed as a JSON object. A circulation theme stores its colors as
 * a JSON array string, and each entry's value3 and value4 are read by getCirculationColor and
 * getCirculationColorValue, turned into ARGB by getColor, and written back by getCirculationTheme.
 * Names and tips are localized strings chosen by theme type. JSON errors are printed, and whatever
 * was built so far is returned.
 */
package com.jalnedex.smart.modules.device.model;

import android.content.Context;
import android.graphics.Color;

import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Theme;
import com.zenlavex.homemate.util.ColorUtil;
import com.jalnedex.smart.helper.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorfulLightUtil {
    /**
     * Type codes compared against Theme.getThemeType(). The parameter builders give codes 1 to 6
     * their own keys, and codes 7 to 15 fall through to the static color branch of
     * getThemeParameter(Theme).
     */
    public final static int NEON = 1; // 流光
    public final static int CIRCULATION = 2; // 循环
    public final static int RANDOM = 3; // 随机
    public final static int ELEGANT = 4; // 优雅
    public final static int BREATHE = 5; // 呼吸
    public final static int CANDLELIGHT = 6; // 烛光
    public final static int ROMANCE = 7; // 浪漫
    public final static int RELAXATION = 8; // 放松
    public final static int MOVIE = 9; // 影院
    public final static int MEETING = 10; // 会议
    public final static int DINNER = 11; // 晚餐
    public final static int NIGHTLIGHT = 12; // 晨昏线
    public final static int QUIETNESS = 13; // 宁静
    public final static int NATURE = 14; // 自然
    public final static int JUBILANT = 15; // 欢腾

    /**
     * Defaults used only by getDefaultThemeParameter. Speeds are in milliseconds, as the speed
     * parameter doc below states. The neon angle is already a multiple of 10, so getAngleInt
     * returns it unchanged.
     */
    public final static int DEFAULT_NEON_ANGEL = 10; // 多彩灯的默认角度
    public final static int DEFAULT_NEON_SPEED = 8000; // 默认灯效，流光的速度
    public final static int DEFAULT_CIRCULATION_SPEED = 3000; // 默认灯效，循环的速度
    public final static int DEFAULT_RANDOM_SPEED = 3000; // 默认灯效，随机的速度
    public final static int DEFAULT_ELEGANT_SPEED = 3000; // 默认灯效，优雅的速度
    public final static int DEFAULT_BREATHE_SPEED = 3000; // 默认灯效，呼吸的速度
    public final static int DEFAULT_CANDLELIGHT_SPEED = 250; // 默认灯效，烛光的速度
    public final static int DEFAULT_CANDLELIGHT_VARIATION = 30; // 默认灯效，烛光的幅度

    /**
     * 灯效名称的获取
     */
    public static String getThemeName(Context context, int themeType) {
        String themeName = "";
        // A null context gives an empty name instead of a resource lookup.
        if (context == null) {
            return "";
        }
        switch (themeType) {
            case NEON:
                themeName = context.getResources().getString(R.string.colorful_theme_neon);
                break;
            case CIRCULATION:
                themeName = context.getResources().getString(R.string.colorful_theme_circulation);
                break;
            case RANDOM:
                themeName = context.getResources().getString(R.string.colorful_theme_random);
                break;
            case ELEGANT:
                themeName = context.getResources().getString(R.string.colorful_theme_elegant);
                break;
            case BREATHE:
                themeName = context.getResources().getString(R.string.colorful_theme_breathe);
                break;
            case CANDLELIGHT:
                themeName = context.getResources().getString(R.string.colorful_theme_candlelight);
                break;
            case ROMANCE:
                themeName = context.getResources().getString(R.string.colorful_theme_romance);
                break;
            case RELAXATION:
                themeName = context.getResources().getString(R.string.colorful_theme_relaxation);
                break;
            case MOVIE:
                themeName = context.getResources().getString(R.string.colorful_theme_movie);
                break;
            case MEETING:
                themeName = context.getResources().getString(R.string.colorful_theme_meeting);
                break;
            case DINNER:
                themeName = context.getResources().getString(R.string.colorful_theme_dinner);
                break;
            case NIGHTLIGHT:
                themeName = context.getResources().getString(R.string.colorful_theme_nightlight);
                break;
            case QUIETNESS:
                themeName = context.getResources().getString(R.string.colorful_theme_quietness);
                break;
            case NATURE:
                themeName = context.getResources().getString(R.string.colorful_theme_nature);
                break;
            case JUBILANT:
                themeName = context.getResources().getString(R.string.colorful_theme_jubilant);
                break;
            // Any code outside 1 to 15 shows the neon name, so an unknown type never yields an
            // empty label while a context is present.
            default:
                themeName = context.getResources().getString(R.string.colorful_theme_neon);
                break;
        }
        return themeName;
    }

    /**
     * 灯效tips的获取
     */
    public static String getThemeTipsString(Context context, int themeType) {
        String tips = "";
        // A null context gives an empty string, the same as a type that has no tips.
        if (context == null) {
            return "";
        }
        switch (themeType) {
            case NEON:
                tips = context.getResources().getString(R.string.colorful_theme_neon_setting_tips);
                break;
            case CIRCULATION:
                tips = context.getResources().getString(R.string.colorful_theme_circulation_setting_tips);
                break;
            case RANDOM:
                tips = context.getResources().getString(R.string.colorful_theme_random_setting_tips);
                break;
            case ELEGANT:
                tips = context.getResources().getString(R.string.colorful_theme_elegant_setting_tips);
                break;
            case BREATHE:
                tips = context.getResources().getString(R.string.colorful_theme_breathe_setting_tips);
                break;
            case CANDLELIGHT:
                tips = context.getResources().getString(R.string.colorful_theme_candlelight_setting_tips);
                break;
            // Only the six dynamic types have setting tips; codes 7 to 15 and unknown codes return
            // "".
            default:
                break;
        }
        return tips;
    }

    /**
     * 灯效速度tips的获取
     */
    public static String getThemeSpeedTipsString(Context context, int themeType) {
        String speedTips = "";
        if (context == null) {
            return "";
        }
        switch (themeType) {
            // Neon, circulation, random and elegant share one speed tip, while breathe and
            // candlelight each have their own; every other type returns "".
            case NEON:
                speedTips = context.getResources().getString(R.string.colorful_theme_setting_speed_tips);
                break;
            case CIRCULATION:
                speedTips = context.getResources().getString(R.string.colorful_theme_setting_speed_tips);
                break;
            case RANDOM:
                speedTips = context.getResources().getString(R.string.colorful_theme_setting_speed_tips);
                break;
            case ELEGANT:
                speedTips = context.getResources().getString(R.string.colorful_theme_setting_speed_tips);
                break;
            case BREATHE:
                speedTips = context.getResources().getString(R.string.colorful_theme_setting_breathe_speed_tips);
                break;
            case CANDLELIGHT:
                speedTips = context.getResources().getString(R.string.colorful_theme_setting_candlelight_speed_tips);
                break;
            default:
                break;
        }
        return speedTips;
    }

    /**
     * 获取自定义灯效的默认配置
     */
    public static JSONObject getDefaultThemeParameter(Theme theme) {
        // Only the six dynamic types get default keys. Any other type gets just themeType and
        // nameType and no color, unlike getThemeParameter(Theme), which adds a static color.
        JSONObject themeParameter = new JSONObject();
        try {
            themeParameter.put("themeType", theme.getThemeType());
            themeParameter.put("nameType", theme.getNameType());
            if (theme.getThemeType() == NEON) {
                themeParameter.put("angle", DEFAULT_NEON_ANGEL);
                themeParameter.put("speed", DEFAULT_NEON_SPEED);
            } else if (theme.getThemeType() == CIRCULATION) {
                themeParameter.put("speed", DEFAULT_CIRCULATION_SPEED);
                // A new four-entry color array is built on each call, so the caller gets a fresh
                // object.
                themeParameter.put("color", getDefaultCirculationColor());
            } else if (theme.getThemeType() == RANDOM) {
                themeParameter.put("speed", DEFAULT_RANDOM_SPEED);
            } else if (theme.getThemeType() == ELEGANT) {
                themeParameter.put("speed", DEFAULT_ELEGANT_SPEED);
            } else if (theme.getThemeType() == BREATHE) {
                themeParameter.put("speed", DEFAULT_BREATHE_SPEED);
            } else if (theme.getThemeType() == CANDLELIGHT) {
                themeParameter.put("speed", DEFAULT_CANDLELIGHT_SPEED);
                themeParameter.put("variation", DEFAULT_CANDLELIGHT_VARIATION);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themeParameter;
    }

    /**
     * 获取灯效配置的参数
     */
    public static JSONObject getThemeParameter(Theme theme) {
        JSONObject themeParameter = new JSONObject();
        try {
            // Every result starts with themeType and nameType, and the branches below add the
            // type-specific keys from the theme's stored values.
            themeParameter.put("themeType", theme.getThemeType());
            themeParameter.put("nameType", theme.getNameType());

            if (theme.getThemeType() == NEON) {
                themeParameter.put("angle", theme.getAngle());
                themeParameter.put("speed", theme.getSpeed());
            } else if (theme.getThemeType() == CIRCULATION) {
                themeParameter.put("speed", theme.getSpeed());
                // "color" is a JSON array here but a JSON object in the static branch. If parsing
                // fails the helper returns null, and org.json's put with a null value leaves the
                // key out.
                themeParameter.put("color", getCirculationColor(theme));
            } else if (theme.getThemeType() == RANDOM) {
                themeParameter.put("speed", theme.getSpeed());
            } else if (theme.getThemeType() == ELEGANT) {
                themeParameter.put("speed", theme.getSpeed());
            } else if (theme.getThemeType() == BREATHE) {
                themeParameter.put("speed", theme.getSpeed());
            } else if (theme.getThemeType() == CANDLELIGHT) {
                themeParameter.put("speed", theme.getSpeed());
                themeParameter.put("variation", theme.getVariation());
            } else {
                // Any type outside 1 to 6 is treated as static, and its color string must hold a
                // single JSON object.
                themeParameter.put("color", getStaticThemeColor(theme));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themeParameter;
    }

    public static Theme getTheme(DeviceStatus deviceStatus, List<Theme> themeList) {
        // Matches the device's alarm type against each theme's nameType and returns the first
        // theme that matches. It returns null when nothing matches or the list is empty.
        int alarmType = deviceStatus.getAlarmType();
        for (Theme theme : themeList) {
            if (theme.getNameType() == alarmType) {
                return theme;
            }
        }
        return null;
    }

    /**
     * 获取灯效配置的参数
     * <p>
     * 获取灯效配置的参数，优先传入值,然后才是theme对象中的值
     *
     * @param theme     灯效主题对象
     * @param speed     灯效的变化的速度(单位ms)
     * @param angle     用于多彩灯的角度
     * @param variation 用于烛光灯的亮度变化幅度
     * @return 灯效的以json对象类型进行包装的值
     */
    public static JSONObject getThemeParameter(Theme theme, int speed, int angle, int variation) {
        JSONObject themeParameter = new JSONObject();
        try {
            // A value of -1 for speed, angle or variation means "not supplied", and the theme's
            // stored value is used instead. For example, NEON with angle 30 and speed -1 gives
            // angle 30 and speed theme.getSpeed().
            themeParameter.put("themeType", theme.getThemeType());
            themeParameter.put("nameType", theme.getNameType());
            if (theme.getThemeType() == NEON) {
                if (angle != -1) {
                    themeParameter.put("angle", angle);
                } else {
                    themeParameter.put("angle", theme.getAngle());
                }
            } else if (theme.getThemeType() == CIRCULATION) {
                // Circulation colors always come from the theme, because this overload takes no
                // color argument.
                themeParameter.put("color", getCirculationColor(theme));
            } else if (theme.getThemeType() == RANDOM) {
            } else if (theme.getThemeType() == ELEGANT) {
            } else if (theme.getThemeType() == BREATHE) {
            } else if (theme.getThemeType() == CANDLELIGHT) {
                if (variation != -1) {
                    themeParameter.put("variation", variation);
                } else {
                    themeParameter.put("variation", theme.getVariation());
                }
            } else {
                // Static types return early with only themeType and nameType, so the speed step
                // below is skipped for them.
                return themeParameter;
            }
            // Reached by all six dynamic types. Random, elegant and breathe get only this key
            // besides the two common ones.
            if (speed != -1) {
                themeParameter.put("speed", speed);
            } else {
                themeParameter.put("speed", theme.getSpeed());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themeParameter;
    }

    /**
     * 获取颜色对应的值
     */
    private static JSONObject getStaticThemeColor(Theme theme) {
        JSONObject colorValue = null;
        try {
            String colorString = theme.getColor();
            // The color string is parsed as a JSON object. When parsing fails the method returns
            // null, not an empty object.
            colorValue = new JSONObject(colorString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return colorValue;
    }

    /**
     * 获取角度的字符串描述
     */
    public static String getAngleString(int angle) {
        // Adds a degree sign to the angle after it has been rounded down by getAngleInt. For
        // example, 37 gives "30°".
        return getAngleInt(angle) + "°";
    }

    public static int getAngleInt(int angle) {
        // Removes the remainder modulo 10, so the result moves toward zero to a multiple of 10.
        // For example, 37 gives 30 and -37 gives -30.
        return angle - angle % 10;
    }

    /**
     * 获取速度的字符串描述
     */
    public static String getSpeedString(Theme theme, int speed) {
        String speedString = "";
        if (theme.getThemeType() == NEON || theme.getThemeType() == CIRCULATION
                || theme.getThemeType() == RANDOM || theme.getThemeType() == ELEGANT
                || theme.getThemeType() == BREATHE) {
            // From 10000 ms up the speed shows one decimal, so 12500 gives "12.5s". Below that it
            // shows two, so 2500 gives "2.50s".
            if (speed >= 10000) {
                speedString = new DecimalFormat("0.0").format(speed / 1000.0) + "s";
            } else {
                speedString = new DecimalFormat("0.00").format(speed / 1000.0) + "s";
                // Speeds just under 10000 that round to 10.00 are rewritten as "10.0s", so they
                // match the one-decimal form used from 10000 up.
                if (speedString.equals("10.00s")) {
                    speedString = "10.0s";
                }
            }
        } else if (theme.getThemeType() == CANDLELIGHT) {
            // Candlelight speeds are shorter. From 200 ms they show two decimals, so 250 gives
            // "0.25s"; below that they show three, so 150 gives "0.150s". Other types return "".
            if (speed >= 200) {
                speedString = new DecimalFormat("0.00").format(speed / 1000.0) + "s";
            } else {
                speedString = new DecimalFormat("0.000").format(speed / 1000.0) + "s";
            }
        }
        return speedString;
    }

    /**
     * 获取自定义灯效颜色
     */
    public static int[] getCirculationColor(Theme theme, int position) {
        JSONArray jsonArray;
        int saturation = 0;
        int brightness = 0;
        String colors = theme.getColor();
        try {
            jsonArray = new JSONArray(colors);
            // The position indexes the circulation color array. An index out of range throws
            // JSONException, which is caught, and the result is then zeros.
            JSONObject jsonObject = (JSONObject) jsonArray.get(position);
            brightness = jsonObject.getInt("value4");
            saturation = jsonObject.getInt("value3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pair is returned as {brightness, saturation}, which is value4 then value3. This is
        // the reverse of the parameter order of getColor.
        return new int[]{brightness, saturation};
    }

    /**
     * 获取自定义灯效的颜色值
     */
    public static int getCirculationColorValue(Theme theme, int position) {
        JSONArray jsonArray;
        int saturation = 0;
        int brightness = 0;
        String colors = theme.getColor();
        try {
            jsonArray = new JSONArray(colors);
            JSONObject jsonObject = (JSONObject) jsonArray.get(position);
            brightness = jsonObject.getInt("value4");
            // Reads the same fields as getCirculationColor(Theme, int), but passes them on to
            // getColor so the caller gets a packed ARGB int. A failed read gives getColor(0, 0).
            saturation = jsonObject.getInt("value3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getColor(saturation, brightness);
    }

    /**
     * 获取颜色对应的值
     */
    public static int getColor(int saturation, int brightness) {
        // Hue and the HSL saturation are fixed. Only brightness goes into ColorUtil.hsl2Rgb, and
        // the saturation argument drives alpha alone.
        final float hue = 240;
        final float saturationHSL = 120;
        int[] rgb = ColorUtil.hsl2Rgb(brightness, hue, saturationHSL);
        // Alpha falls from 255 at saturation 0 toward 25 at saturation 100. For example, 50 gives
        // (100 - 45) / 100 * 255 = 140.25, which truncates to 140.
        int alpha = (int) ((100 - saturation * 0.9) / 100 * 255);
        return Color.argb(alpha, rgb[0], rgb[1], rgb[2]);

    }

    /**
     * 获取自定义灯效颜色
     * 以json数组的形式进行返回
     */
    public static JSONArray getCirculationColor(Theme theme) {
        JSONArray jsonArray = null;
        String colors = theme.getColor();
        try {
            // The theme's color string is returned as a parsed array, or as null if it is not a
            // valid JSON array.
            jsonArray = new JSONArray(colors);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 获取默认的循环灯效颜色
     */
    public static JSONArray getDefaultCirculationColor() {
        JSONArray jsonArray = null;
        try {
            // There are four entries with the same value1 and value2. All have value3 0, so each
            // has alpha 255 through getColor, and value4 is 0, 150, 80 and 40 in order.
            jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("value1", 0);
            jsonObject1.put("value2", 120);
            jsonObject1.put("value3", 0);
            jsonObject1.put("value4", 0);
            jsonArray.put(jsonObject1);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("value1", 0);
            jsonObject2.put("value2", 120);
            jsonObject2.put("value3", 0);
            jsonObject2.put("value4", 150);
            jsonArray.put(jsonObject2);
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("value1", 0);
            jsonObject3.put("value2", 120);
            jsonObject3.put("value3", 0);
            jsonObject3.put("value4", 80);
            jsonArray.put(jsonObject3);
            JSONObject jsonObject4 = new JSONObject();
            jsonObject4.put("value1", 0);
            jsonObject4.put("value2", 120);
            jsonObject4.put("value3", 0);
            jsonObject4.put("value4", 40);
            jsonArray.put(jsonObject4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static Theme getCirculationTheme(Theme theme, int position, int brightness, int saturation) {
        try {
            // Only circulation themes are changed; any other theme is returned untouched.
            if (theme.getThemeType() == CIRCULATION) {
                String color = theme.getColor();
                JSONArray jsonArray = new JSONArray(color);
                JSONObject jsonObject = (JSONObject) jsonArray.get(position);
                // These are the same keys that getCirculationColor reads: value3 receives
                // saturation and value4 receives brightness.
                jsonObject.put("value3", saturation);
                jsonObject.put("value4", brightness);
                // The change is written back into the theme object the caller passed in, so the
                // returned theme is that same instance.
                theme.setColor(jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure leaves the theme as it is
        }
        return theme;
    }
}
