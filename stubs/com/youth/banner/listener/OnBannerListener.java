// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry): told which slide was clicked.
package com.youth.banner.listener;

/**
 * 轮播图点击回调。
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
