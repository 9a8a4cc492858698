/*
 * Keeps a color as an RGB array, an optional HSL array and a brightness, converting between them
 * through ColorUtil. rgb starts as white {255,255,255,100} and brightness as 255. hsl stays null
 * until setHsl runs, so the HSL-based getters need setHsl first. getRgb and setRgb(int[]) clone
 * arrays, so callers do not share the stored array.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.ColorUtil;

import java.io.Serializable;

public class RGBData implements Serializable {

	private static final long serialVersionUID = 2036144771012204644L;
	private static final String TAG = "RGBData";
	private int[] rgb = {255, 255, 255, 100};
	private int[] hsl;
	private int brightness = 255;

	public RGBData() {

	}

	public RGBData(int color) {
		setRgb(color);
	}

	/**
	 * 取RGB的亮度——HSL的亮度
	 * @return
	 */
	public int getBrightness() {
		// Takes index 3 of the converted HSL as the brightness and caps it at 0xff (255). It
		// stores the result in the field, so getHsl and getRgbWithBrightness then use it.
		brightness = ColorUtil.hsl2RgbWithBrightness(hsl[0], hsl[1], hsl[2])[3];
		if (brightness > 0xff) {
			brightness = 0xff;
		}
		return brightness;
	}

	/**
	 * 取HSL值——RGB根据亮度转换为HSL
	 * @return
	 */
	public int[] getHsl() {
		// Reads the current brightness field, so calling setBrightness beforehand changes the HSL
		// returned.
		return ColorUtil.rgb2HslWithBrightness(rgb[0], rgb[1], rgb[2],
				brightness);
	}

	/**
	 * 取RGB值
	 * @return
	 */
	public int[] getRgb() {
		if (rgb == null) {
			return null;
		} else {
			return rgb.clone();
		}
	}

	/**
	 * 根据HSL值取RGB值
	 * @return
	 */
	public int[] getRgbByHsl() {
		return ColorUtil.hsl2Rgb(hsl[0], hsl[1], hsl[2]);
	}

	/**
	 * 取指定亮度下的RGB值
	 * @param brightness
	 * @return
	 */
	public int[] getRgbWithBrightness(int brightness) {
		return ColorUtil.rgb2RgbWithBrightness(rgb[0], rgb[1], rgb[2],
				brightness);
	}

	/**
	 * 根据HSL值取相应的RGB值
	 * @return
	 */
	public int[] getRgbWithBrightnessByHsl() {
		return ColorUtil.hsl2RgbWithBrightness(hsl[0], hsl[1], hsl[2]);
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	/**
	 * 设置HSL值
	 * @param hsl
	 */
	public void setHsl(int[] hsl) {
		if (hsl != null) {
			this.hsl = hsl.clone();
		}
		// Also overwrites rgb with the RGB form of the new HSL, so the two arrays describe the
		// same color.
		rgb = ColorUtil.hsl2RgbWithBrightness(hsl[0], hsl[1], hsl[2]);
	}

	/**
	 * 设置RGB值
	 * @param rgb
	 */
	public void setRgb(int[] rgb) {
		// A null argument is ignored and the previous rgb stays in place.
		if (rgb != null) {
			this.rgb = rgb.clone();
		}
	}

	/**
	 * 取RGB值，按当前亮度计算带亮度的RGB值
	 * @return
	 */
	public int[] getRgbWithBrightness() {
		return ColorUtil.rgb2RgbWithBrightness(rgb[0], rgb[1], rgb[2],
				brightness);
	}

	/**
	 * 从颜色对象，装换到RGB颜色值
	 *
	 * @param color
	 */
	public void setRgb(int color) {
		// Replaces rgb with ColorUtil's split of the packed color int. brightness and hsl are left
		// unchanged.
		rgb = ColorUtil.colorToRgb(color);
		MyLogger.commLog().d("setRgb() - color = "+color+"rgb[0] = " +rgb[0]+"rgb[1] = " +rgb[1]+"rgb[2] = "+rgb[2]);
	}

}
