// Stand-in for NotchFit (com.wcl.notchfit, not served by any registry): how the screen uses the notch area.
package com.wcl.notchfit.args;

/**
 * 刘海屏适配方式：FULL_SCREEN 为全屏，内容延伸到刘海区域。
 */
public enum NotchScreenType {
    FULL_SCREEN
}
