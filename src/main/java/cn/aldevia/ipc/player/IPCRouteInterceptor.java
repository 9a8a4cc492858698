package cn.aldevia.ipc.player;

import cn.aldevia.router.BAInterceptor;
import cn.aldevia.router.BAInterceptorCallback;
import cn.aldevia.router.BARoute;

/**
 * Normalises the device_id extra for the /ipc/player route before the route continues.
 */
public class IPCRouteInterceptor implements BAInterceptor {
    @Override
    public void process(BARoute postcard, BAInterceptorCallback callback) {
        String path = postcard.getPath();
        // The match ignores case, so "/IPC/Player" is handled too. Other paths pass through
        // unchanged.
        if ("/ipc/player".equalsIgnoreCase(path)) {
            // device_id may arrive as a String (e.g. from a URL) and is converted to an Integer
            Object value = postcard.getExtras().get("device_id");
            if (value instanceof String) {
                // "42" becomes 42. A non-numeric string or one with spaces interrupts the route
                // instead of continuing. An Integer extra is left as it is.
                Integer device_id;
                try {
                    device_id = Integer.valueOf((String) value);
                } catch (NumberFormatException e) {
                    callback.onInterrupt(e);
                    return;
                }
                postcard.withParam("device_id", device_id);
            }
        }
        callback.onContinue(postcard);
    }
}
