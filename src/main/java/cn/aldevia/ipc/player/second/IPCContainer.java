/*
 * Connects the IPC module to the container. On creation it initializes IPCPlayConfig with the
 * application. On router registration it keeps the base registrations and adds IPCRouteInterceptor
 * with the argument -1.
 */
package cn.aldevia.ipc.player.second;

import android.app.Application;

import cn.aldevia.container.BANativeContainer;
import cn.aldevia.ipc.player.IPCRouteInterceptor;
import cn.aldevia.router.BARouter;

public class IPCContainer extends BANativeContainer {

    @Override
    public void onCreate(Application application) {
        IPCPlayConfig.init(application);
    }

    @Override
    public void onRouterRegister() {
        super.onRouterRegister();
        BARouter.getInstance().registerRouteInterceptor(IPCRouteInterceptor.class, -1);
    }
}
