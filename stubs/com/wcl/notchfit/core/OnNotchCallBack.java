// Stand-in for NotchFit (com.wcl.notchfit, not served by any registry): told the notch of the screen once it is known.
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

/**
 * 刘海信息就绪回调。
 */
public interface OnNotchCallBack {

    void onNotchReady(NotchProperty notchProperty);
}
