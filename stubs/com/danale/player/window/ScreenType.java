// Stand-in for the Danale camera SDK (not served by any registry): screen layouts of the player.
package com.danale.player.window;

/**
 * 分屏方式
 */
public enum ScreenType {
    Four
}
