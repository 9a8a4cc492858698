package cn.aldevia.router;

/**
 * 路由跳转结果回调。
 */
public interface BANavigationCallback {

    /** 找到了路径对应的页面 */
    void onFound(BARoute postcard);

    /** 没有页面注册该路径 */
    void onLost(BARoute postcard);

    /** 页面已打开 */
    void onArrival(BARoute postcard);

    /** 被拦截器中断 */
    void onInterrupt(BARoute postcard);
}
