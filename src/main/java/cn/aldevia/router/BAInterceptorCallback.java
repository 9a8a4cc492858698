/*
 * Continuation handed to each interceptor: it either continues with a route or stops the route
 * with a cause.
 */
package cn.aldevia.router;

/**
 * 拦截器处理结果：继续下一个拦截器（直至跳转），或中断本次路由。
 */
public interface BAInterceptorCallback {

    void onContinue(BARoute postcard);

    void onInterrupt(Throwable exception);
}
