package cn.aldevia.container;

import android.app.Application;

/**
 * 原生模块容器：平台启动时创建，先 onCreate 初始化模块，再 onRouterRegister 注册拦截器。
 * 容器在 AndroidManifest 的 application 下以 meta-data 声明（name 为容器类名，value 为 "cn.aldevia.container"），
 * 页面路由由 activity 的 meta-data "cn.aldevia.router.path" 声明，平台启动时已登记。
 */
public abstract class BANativeContainer {

    /**
     * 模块初始化，在平台启动时调用一次。
     */
    public abstract void onCreate(Application application);

    /**
     * 注册拦截器等路由配置，默认无额外注册。
     */
    public void onRouterRegister() {
    }
}
