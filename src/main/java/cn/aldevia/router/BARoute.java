/*
 * Mutable carrier for one navigation: a path, a copied parameter map, and the destination the
 * router resolves.
 */
package cn.aldevia.router;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次路由请求：路径和参数，拦截器可以改写参数。
 */
public class BARoute {
    private final String path;
    private final Map<String, Object> extras = new HashMap<>();
    private Class<?> destination;

    public BARoute(String path, Map<String, Object> params) {
        this.path = path;
        // A null params map leaves extras empty; the given map is copied, so later changes to it
        // do not reach the route.
        if (params != null) {
            extras.putAll(params);
        }
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public BARoute withParam(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public Class<?> getDestination() {
        return destination;
    }

    /**
     * Package-private, so only code in the router package sets the destination.
     */
    void setDestination(Class<?> destination) {
        this.destination = destination;
    }
}
