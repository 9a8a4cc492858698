/*
 * Converts among the colour forms used for lights: a dial value whose range 154–370 maps onto
 * 6500–2700 K, colour temperature in kelvin, packed Android colour ints, RGB with channels 0–255,
 * and HSL with each component on a 0–240 scale. rgb2Hsl and hsl2Rgb are the core pair. The
 * brightness and device variants wrap them, either scaling channels before conversion or
 * normalizing the result afterwards. Integer channel results go through round, which turns any
 * non-positive value into 0. Most int arrays returned have four slots even when only three hold
 * colour channels.
 */
package com.zenlavex.homemate.util;

import android.graphics.Color;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.math.BigDecimal;

public class ColorUtil {
    private static final String TAG = "ColorUtil";
    public static String COLOR_TEMPERATURE_UNIT = "K";
    public static String BRIGHRNESS_UNIT = "%";

    /**
     * Scale for HSL components: rgb2Hsl maps 0..1 onto 0..240 and caps at 240, and hsl2Rgb divides
     * by the same 240 as a literal.
     */
    private static int HSLMAX = 240;
    private static int RGBMAX = 255;

    /**
     * Evaluates to 160 (240 * 2 / 3) in integer arithmetic.
     */
    private static int UNDEFINED = (HSLMAX * 2 / 3);

    /**
     * Maps a dial value onto its distance from the warm end 370, so 154 gives 216 and 370 gives 0;
     * there is no clamping, so values above 370 give negatives.
     */
    public static int getColorPercent(int colorTemperatureValue) {
        return 370 - colorTemperatureValue;
    }

    // 色温区间长度
    private static final int temp_region = 3800;
    // 度盘可用色温区的度盘取值范围
    private static final int color_region = 216;
    // 色温区的位阶数
    private static final int COLOR_STEPS = 190;


    private static int PERCENT_100 = 100;


    /**
     * Chains the unclamped dial-to-kelvin conversion with colorTemperatureToRGB, which clamps
     * kelvin to 2700–6500, so dial values outside 154–370 land on the end colours.
     */
    public static double[] colorTemperatureValue3ToRGB(int colorTemperatureValue3) {
        int colorK = colorToColorTemperture(colorTemperatureValue3);
        return colorTemperatureToRGB(colorK);
    }

    /**
     * 将度盘值转为色温
     *
     * @param color 度盘值
     * @return int 色温
     */
    public static int colorToColorTemperture(int color) {
        // Linear in integer arithmetic, multiplying before dividing: dial 154 gives 6500, 370
        // gives 2700, and 262 gives 6500 - 108*3800/216 = 6500 - 1900 = 4600. Inputs outside
        // 154–370 are not clamped and yield kelvin beyond that range.
        return (6500 - (color - 154) * temp_region / color_region);
    }

    /***
     * 将度盘值转化为色温值 从6500K值到2700K值
     *
     * @param color 度盘值
     * @return 色温值
     */
    public static int colorToColorTemperture5700(int color) {
        // Clamps the dial to 154..370 first, so the result always lies between 6500 and 2700.
        if (color < 154) {
            color = 154;
        }

        if (color > (154 + color_region)) {
            color = (154 + color_region);
        }

        // Quantizes into 190 steps of 20 K: the offset is scaled by 190/216 in float, truncated,
        // then multiplied by 20. Dial 262 gives 95 steps = 1900, so 4600 K; dial 155 gives 0.88
        // steps, truncated to 0, so 6500 K.
        int colorTemperture = ((int) ((color - 154) * COLOR_STEPS / Float.valueOf(color_region)) * 20);
        return 6500 - colorTemperture;
    }

    /**
     * 将当前颜色值转换为HSL格式的色值值
     *
     * @param paramInt 颜色值
     * @return int[] hsl 色值值
     */
    public static int[] colorToHsl(int paramInt) {
        int alpha = Color.alpha(paramInt);
        int red = Color.red(paramInt);
        int green = Color.green(paramInt);
        int blue = Color.blue(paramInt);
        // Only the red, green and blue channels feed the conversion.
        return rgb2Hsl(red, green, blue);
    }

    /***
     * RGB转HSL
     */

    public static int[] rgb2Hsl(float rgbRed, float rgbGreen, float rgbBlue) {
        // Indices 0–2 hold hue, saturation and lightness; index 3 stays 0.
        int hsl[] = new int[4];
        rgbRed = (float) (rgbRed / 255.0);
        rgbGreen = (float) (rgbGreen / 255.0);
        rgbBlue = (float) (rgbBlue / 255.0);

        float hslHue = 0f;
        float hslSaturation = 0f;
        float hslLightness = 0f;

        float var_min = Math.min(rgbRed, Math.min(rgbGreen, rgbBlue));
        float var_max = Math.max(rgbRed, Math.max(rgbGreen, rgbBlue));
        float del_max = var_max - var_min;

        // Lightness is the midpoint of the largest and smallest normalized channels.
        hslLightness = (float) ((var_max + var_min) / 2.0);

        // Equal channels are grey: hue and saturation are 0, which also avoids dividing by del_max
        // = 0 below.
        if (del_max == 0) {
            hslHue = 0;
            hslSaturation = 0;
        } else {
            // Saturation divides the spread by max+min in the darker half and by 2-max-min in the
            // lighter half.
            if (hslLightness < 0.5) {
                hslSaturation = del_max / (var_max + var_min);
            } else {
                hslSaturation = del_max / (2 - var_max - var_min);
            }

            // Hue comes from how far each channel sits below the maximum. For pure red (255,0,0):
            // del_max = 1, L = 0.5, S = 1, del_r = 0.5, del_g = del_b = 2/3, so hue = del_b -
            // del_g = 0 and the result is [0, 240, 120, 0].
            float del_r = (float) ((var_max - rgbRed) / 6.0 + del_max / 2.0) / del_max;
            float del_g = (float) ((var_max - rgbGreen) / 6.0 + del_max / 2.0) / del_max;
            float del_b = (float) ((var_max - rgbBlue) / 6.0 + del_max / 2.0) / del_max;

            if (rgbRed == var_max) {
                hslHue = del_b - del_g;
            } else if (rgbGreen == var_max) {
                hslHue = (float) (1.0 / 3.0) + del_r - del_b;
            } else if (rgbBlue == var_max) {
                hslHue = (float) (2.0 / 3.0) + del_g - del_r;
            }

            // Wraps hue back into 0..1 after the 1/3 and 2/3 offsets.
            if (hslHue < 0) {
                hslHue += 1;
            }

            if (hslHue > 1) {
                hslHue -= 1;
            }
        }

        hsl[0] = round(hslHue * HSLMAX);
        hsl[1] = round(hslSaturation * HSLMAX);
        hsl[2] = round(hslLightness * HSLMAX);
        // Caps each component at 240 so float overshoot after rounding cannot exceed the scale.
        hsl[0] = hsl[0] < HSLMAX ? hsl[0] : HSLMAX;
        hsl[1] = hsl[1] < HSLMAX ? hsl[1] : HSLMAX;
        hsl[2] = hsl[2] < HSLMAX ? hsl[2] : HSLMAX;
        return hsl;
    }

    /***
     * HSL转RGB
     */

    public static int[] hsl2Rgb(float ahslHue, float ahslSaturation, float ahslLightness) {

        // Expects components on the 0–240 scale produced by rgb2Hsl.
        ahslHue = (float) (ahslHue / 240.0);
        ahslSaturation = (float) (ahslSaturation / 240.0);
        ahslLightness = (float) (ahslLightness / 240.0);


        float rgbRed = 0f;
        float rgbGreen = 0f;
        float rgbBlue = 0f;

        int[] rgb = new int[4];

        // Zero saturation is grey: every channel equals lightness * 255.
        if (ahslSaturation == 0) {
            rgbRed = (float) (ahslLightness * 255.0);
            rgbBlue = rgbRed;
            rgbGreen = rgbBlue;
        } else {

            float var_1 = 0.0f;

            // var_1 is the upper channel bound and var_2 the lower; HueToRGB interpolates between
            // them with hue shifted +1/3 for red and -1/3 for blue. For (0, 240, 120): var_1 = 1
            // and var_2 = 0. Red hue 1/3 gives 1, green hue 0 gives 0, and blue hue wraps to 2/3
            // giving 0, so the result is [255, 0, 0, 0].
            if (ahslLightness < 0.5) {
                var_1 = ahslLightness * (1 + ahslSaturation);
            } else {
                var_1 = (ahslLightness + ahslSaturation)
                        - (ahslSaturation * ahslLightness);
            }

            float var_2 = 2 * ahslLightness - var_1;
            rgbRed = 255 * HueToRGB(var_2, var_1, ahslHue + (float) (1.0 / 3.0));
            rgbGreen = 255 * HueToRGB(var_2, var_1, ahslHue);
            rgbBlue = 255 * HueToRGB(var_2, var_1, ahslHue - (float) (1.0 / 3.0));
        }

        rgb[0] = round(rgbRed);
        rgb[1] = round(rgbGreen);
        rgb[2] = round(rgbBlue);

        return rgb;
    }

    /**
     * 四舍五入
     */
    public static int round(float floatNum) {
        // Half-up rounding of positive values via a BigDecimal built from the float's decimal
        // string, so 2.5 gives 3 and 119.5 gives 120; zero, negatives and NaN give 0.
        // intValueExact throws ArithmeticException for a value beyond int range.
        if (floatNum > 0)
            return new BigDecimal("" + floatNum).setScale(0,
                    BigDecimal.ROUND_HALF_UP).intValueExact(); // 注意传入小数的用String传
        else
            return 0;
    }

    /***
     * 计算颜色的亮度
     *
     * @param red
     * @param green
     * @param blue
     * @return
     */
    public static float getBrightness(int red, int green, int blue) {
        // Brightness is the largest channel over 255, e.g. (51, 102, 204) gives 0.8.
        int maxColorValue = Math.max(red, Math.max(green, blue));
        return (float) ((float) (maxColorValue) / 255.0);
    }

    /**
     * 获取color颜色的亮度
     *
     * @return
     */
    public static float getBrightness(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return getBrightness(red, green, blue);
    }

    /***
     * 将色温转换成RGB
     * @param temperature 色温  2700-6500  范围
     * @return
     */

    public static double[] colorTemperatureToRGB(int temperature) {
        double[] result = new double[3];
        double R, G, B;
        // Clamps to 2700..6500 K before the curve fit, so the formulas see value = temperature /
        // 100 between 27 and 65.
        if (temperature > 6500) {
            temperature = 6500;
        }

        if (temperature < 2700) {
            temperature = 2700;
        }

        double value = 0;

        value = temperature / 100.0;

        // Red is fixed at 255 while green and blue follow logarithmic fits: 6500 K gives roughly
        // (255, 254.1, 250.0) and 2700 K roughly (255, 166.7, 87.4). Results are unrounded
        // doubles.
        if (value <= 66) {
            R = 255;
            G = 99.4708025861 * Math.log(value) - 161.1195681661;
            if (value <= 19) {
                B = 0;
            } else {
                B = 138.5177312231 * Math.log(value - 10) - 305.0447927307;
            }
        } else {
            double offset = value - 60;
            R = 329.698727446 * (Math.pow(offset, -0.1332047592));
            G = 288.1221695283 * (Math.pow(offset, -0.0755148492));
            B = 255;
        }

        // Non-positive channels are raised to 1, so no component is returned as 0 or below.
        if (R <= 0) {
            R = 1;
        }

        if (G <= 0) {
            G = 1;
        }

        if (B <= 0) {
            B = 1;
        }

        result[0] = R;
        result[1] = G;
        result[2] = B;
        return result;
    }

    /**
     * Piecewise-linear hue ramp on a hue wrapped once into 0..1: it rises from lowValue to
     * highValue over the first sixth, holds highValue until one half, falls back over 1/2–2/3, and
     * stays at lowValue after that.
     */
    private static float HueToRGB(float lowValue, float highValue, float hue) {
        if (hue < 0) {
            hue = (float) (hue + 1.0);
        }

        if (hue > 1) {
            hue = (float) (hue - 1.0);
        }

        if ((6.0 * hue) < 1) {
            return (float) (lowValue + (highValue - lowValue) * 6.0 * hue);
        }

        if ((2.0 * hue) < 1) {
            return highValue;
        }

        if ((3.0 * hue) < 2) {
            return (float) (lowValue + (highValue - lowValue) * ((2.0 / 3.0) - hue) * 6);
        }

        return lowValue;
    }


    public static int getValue3ByColorValue(int value) {
        // Inverse of colorToColorTemperture: kelvin becomes a fraction of the 2700–6500 span,
        // clamped to 0..1, and is mapped onto dial 370..154 with truncation. 4600 K gives 0.5 and
        // dial 262, 6500 K gives 154, and anything at or below 2700 K gives 370.
        float persent = (value - 2700) * 1.0f / 3800;
        if (persent < 0) {
            persent = 0;
        } else if (persent > 1) {
            persent = 1;
        }

        int result = (int) (370 - 216 * persent);
        MyLogger.wulog().i("value=" + value + "result=" + result + " percent=" + persent);
        return result;
    }

    /**
     * color转argb
     */
    public static int[] colorToArgb(int color) {
        // Order is alpha, red, green, blue.
        int argb[] = new int[4];

        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        argb[0] = alpha;
        argb[1] = red;
        argb[2] = green;
        argb[3] = blue;
        return argb;
    }

    /**
     * 将当前颜色值转换为RGB格式的色值值
     *
     * @param color 颜色值
     * @return rgb，rgb的值可为0~255.
     */
    public static int[] colorToRgb(int color) {
        // Index 3 is left 0.
        int[] rgbColor = new int[4];

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        rgbColor[0] = red;
        rgbColor[1] = green;
        rgbColor[2] = blue;
        return rgbColor;
    }

    /***
     * HSL转设备RGB，亮度取反并限制在121~170
     */

    public static int[] hsl2DeviceRgb(float hue, float saturation,
                                      float lightness) {
        // Lightness is inverted as 255 - lightness and then held to 121..170: 200 becomes 55 and
        // is raised to 121, while 100 becomes 155 and passes through.
        lightness = 255 - lightness;
        if (lightness < 121) {
            lightness = 121;
        } else if (lightness > 170) {
            lightness = 170;
        }
        return hsl2Rgb(hue, saturation, lightness);
    }

    public static int[] rgb2HslWithBrightness(int rgbRed, int rgbGreen,
                                              int rgbBlue, int brightness) {
        // Darkens the colour before conversion by multiplying each channel by brightness/255, so
        // (255, 0, 0) at brightness 128 becomes red 128 and HSL [0, 240, 60, 0].
        double alpha = brightness / 255.0;
        return rgb2Hsl((float) (rgbRed * alpha), (float) (rgbGreen * alpha),
                (float) (rgbBlue * alpha));
    }

    public static int[] colorToHslWithBrightness(int color, int brightness) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        double tempAlpha = brightness / 255.0;
        // Same as rgb2HslWithBrightness, but the scaled channels are truncated to int first, so
        // results can differ by the dropped fractions.
        return rgb2Hsl((int) (red * tempAlpha),
                (int) (green * tempAlpha), (int) (blue * tempAlpha));
    }

    public static int[] rgb2RgbWithBrightness(int rgbRed, int rgbGreen,
                                              int rgbBlue, int brightness) {
        int rgb[] = new int[4];
        float alpha = (float) (brightness / 255.0);

        // Brightness 0 gives white with slot 3 holding 0. Otherwise the channels scale by
        // brightness/255 and round, so (200, 100, 0) at 51 gives (40, 20, 0, 51).
        if (alpha == 0) {
            rgb[0] = 255;
            rgb[1] = 255;
            rgb[2] = 255;
        } else {
            rgb[0] = round((rgbRed * alpha));
            rgb[1] = round((rgbGreen * alpha));
            rgb[2] = round((rgbBlue * alpha));
        }

        rgb[3] = brightness;
        return rgb;
    }

    public static int[] hsl2RgbWithBrightness(float hue, float saturation,
                                              float lightness) {
        MyLogger.commLog().d(
                "hsl2RgbWithBrightness() - h = " + hue + "s = " + saturation
                        + "l = " + lightness);
        int[] toDeviceRgb = hsl2Rgb(hue, saturation, lightness);
        MyLogger.commLog().d(
                "hsl2RgbWithBrightness() - rgb[0] = " + toDeviceRgb[0]
                        + "rgb[1] = " + toDeviceRgb[1] + "rgb[2] = "
                        + toDeviceRgb[2]);
        // Normalizes the colour so its largest channel becomes 255 and stores that channel's
        // original level in slot 3: (102, 34, 0) has brightness about 0.4 and gives (255, 85, 0,
        // 102). Black has no channel to scale up and becomes white with brightness 0.
        float brighness = (float) ((float) (Math.max(toDeviceRgb[0],
                Math.max(toDeviceRgb[1], toDeviceRgb[2]))) / 255.0);
        if (brighness == 0) {
            toDeviceRgb[0] = 255;
            toDeviceRgb[1] = 255;
            toDeviceRgb[2] = 255;
        } else {
            toDeviceRgb[0] = round((toDeviceRgb[0] / brighness));
            toDeviceRgb[1] = round((toDeviceRgb[1] / brighness));
            toDeviceRgb[2] = round((toDeviceRgb[2] / brighness));
        }

        toDeviceRgb[3] = round((brighness * 255));
        return toDeviceRgb;
    }

    /**
     * 给颜色添加透明度
     *
     * @param alpha
     * @param paramInt
     * @return
     */
    public static int getColorByAlaph(int alpha, int paramInt) {
        int red = Color.red(paramInt);
        int green = Color.green(paramInt);
        int blue = Color.blue(paramInt);

        // Keeps the colour's RGB and replaces its alpha with the given value.
        return Color.argb(alpha, red, green, blue);
    }
}
