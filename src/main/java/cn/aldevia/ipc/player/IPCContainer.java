/*
 * Declares the container for the ipc route root; on route registration it adds IPCRouteInterceptor
 * with a priority argument of -1, and application start does nothing.
 */
package cn.aldevia.ipc.player;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.aldevia.container.BANativeContainer;
import cn.aldevia.container.annotation.Container;
import cn.aldevia.router.BARouter;

@Container(routeRoot = "ipc")
public class IPCContainer extends BANativeContainer {

    @Override
    public void onRouterRegister() {
        super.onRouterRegister();
        BARouter.getInstance().registerRouteInterceptor(IPCRouteInterceptor.class, -1);//注册拦截器
    }

    @Override
    public void onCreate(@NonNull Application application) {

    }
}
