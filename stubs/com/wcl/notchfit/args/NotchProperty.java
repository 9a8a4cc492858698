// Stand-in for NotchFit (com.wcl.notchfit, not served by any registry): whether the screen has a notch, and its height.
package com.wcl.notchfit.args;

/**
 * 刘海信息：是否有刘海、刘海高度（像素）。
 */
public class NotchProperty {

    private final boolean notchEnable;
    private final int notchHeight;

    public NotchProperty(boolean notchEnable, int notchHeight) {
        this.notchEnable = notchEnable;
        this.notchHeight = notchHeight;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getNotchHeight() {
        return notchHeight;
    }
}
