package cn.aldevia.router;

/**
 * 路由拦截器：每次跳转前按优先级依次调用，处理完必须回调 onContinue 或 onInterrupt。
 */
public interface BAInterceptor {

    void process(BARoute postcard, BAInterceptorCallback callback);
}
