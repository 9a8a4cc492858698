// Stand-in for NotchFit (com.wcl.notchfit, not served by any registry): the notch information handed to the callback.
package com.wcl.notchfit.args;

/**
 * 刘海信息。
 */
public class NotchProperty {
}
