/*
 * Adds four countdown values, for lighting, sterilizing, heat drying and wind drying, to the
 * inherited clothes-horse status; only getters are declared here, so nothing in this class assigns
 * them and each reads 0 unless other code sets it.
 */
package com.zenlavex.homemate.bo.clotheshorse;

/**
 * 晾衣架的全部状态，在状态之外还带有各功能的倒计时时间
 */
public class ClotheShorseAllStatus extends ClotheShorseStatus {
    private static final long serialVersionUID = 652568664291933608L;
    /**
     * 照明倒计时
     */
    private int lightingTime;
    /**
     * 消毒倒计时
     */
    private int sterilizingTime;
    /**
     * 烘干倒计时
     */
    private int heatDryingTime;
    /**
     * 风干倒计时
     */
    private int windDryingTime;

    public int getLightingTime() {
        return lightingTime;
    }

    public int getSterilizingTime() {
        return sterilizingTime;
    }

    public int getHeatDryingTime() {
        return heatDryingTime;
    }

    public int getWindDryingTime() {
        return windDryingTime;
    }
}
