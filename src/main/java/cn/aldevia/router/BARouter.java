/*
 * Singleton router that maps case-insensitive paths to activity classes and runs each navigation
 * through a priority-ordered chain of interceptors before starting the activity. init reads
 * activity routes and container classes from the manifest once, then lets each container set
 * itself up and register routes or interceptors. navigation resolves the path, snapshots the
 * interceptor list, reports found or lost, and hands off to proceed, which walks the chain through
 * callbacks. The route table and the interceptor list are guarded by the instance lock, while the
 * chain runs outside it.
 */
package cn.aldevia.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.aldevia.container.BANativeContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台路由：把路径映射到注册它的页面，跳转前依次经过拦截器。
 * 路由表来自 AndroidManifest：activity 的 meta-data "cn.aldevia.router.path" 为其路径；
 * application 下 value 为 "cn.aldevia.container" 的 meta-data 声明原生容器。
 */
public class BARouter {
    private static final String TAG = "BARouter";
    public static final String META_ROUTE_PATH = "cn.aldevia.router.path";
    public static final String META_CONTAINER = "cn.aldevia.container";

    private static volatile BARouter sInstance;

    /**
     * registerRoute lower-cases keys and lookups lower-case too, so "/Home" and "/home" hit the
     * same entry; registering a path again replaces the earlier class.
     */
    private final Map<String, Class<?>> routes = new HashMap<>();
    /**
     * Kept sorted by ascending priority after every insertion.
     */
    private final List<InterceptorEntry> interceptors = new ArrayList<>();
    private final List<BANativeContainer> containers = new ArrayList<>();
    private boolean initialized;

    private BARouter() {
    }

    public static BARouter getInstance() {
        if (sInstance == null) {
            synchronized (BARouter.class) {
                if (sInstance == null) {
                    sInstance = new BARouter();
                }
            }
        }
        return sInstance;
    }

    /**
     * 读取清单中的路由和容器，创建容器并让其注册拦截器。只做一次。
     */
    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        // The flag is set before the manifest is read, so a load that throws is not retried on a
        // later init call.
        initialized = true;
        PackageManager pm = application.getPackageManager();
        String packageName = application.getPackageName();
        try {
            // Requesting GET_ACTIVITIES together with GET_META_DATA fills each ActivityInfo's
            // metaData, which holds the route path.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    // Only activities whose meta-data has a string route path are registered.
                    if (activity.metaData != null && activity.metaData.getString(META_ROUTE_PATH) != null) {
                        // A class that fails to load throws into the catch below, which ends the
                        // scan, including the container lookup.
                        registerRoute(activity.metaData.getString(META_ROUTE_PATH), Class.forName(activity.name));
                    }
                }
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    // Container entries are matched by value, not key: the meta-data name is the
                    // container's class name and the value is the marker. String.valueOf also
                    // matches non-string values whose text equals the marker.
                    if (META_CONTAINER.equals(String.valueOf(appInfo.metaData.get(key)))) {
                        // The container is created through its accessible no-argument constructor.
                        BANativeContainer container = (BANativeContainer) Class.forName(key).newInstance();
                        containers.add(container);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged; routes and containers found before the failure stay
            // registered.
            Log.e(TAG, "load routes failed", e);
        }
        // Containers run after the scan and still hold the init lock. A container that calls
        // registerRoute or registerRouteInterceptor re-enters the same monitor, which Java's
        // reentrant locks allow.
        for (BANativeContainer container : containers) {
            container.onCreate(application);
            container.onRouterRegister();
        }
    }

    public synchronized void registerRoute(String path, Class<?> destination) {
        // path must be non-null; toLowerCase uses the default locale.
        routes.put(path.toLowerCase(), destination);
    }

    /**
     * 注册拦截器，priority 越小越先执行；同一拦截器类只注册一次。
     */
    public synchronized void registerRouteInterceptor(Class<? extends BAInterceptor> interceptorClass, int priority) {
        // Duplicates are detected by exact runtime class, so a second call with a different
        // priority is ignored rather than updating the first.
        for (InterceptorEntry entry : interceptors) {
            if (entry.interceptor.getClass() == interceptorClass) {
                return;
            }
        }
        try {
            // newInstance needs an accessible no-argument constructor; any failure is rethrown as
            // IllegalArgumentException and nothing is added.
            interceptors.add(new InterceptorEntry(interceptorClass.newInstance(), priority));
        } catch (Exception e) {
            throw new IllegalArgumentException("无法创建拦截器 " + interceptorClass.getName(), e);
        }
        // Collections.sort is stable, so equal priorities keep their registration order;
        // priorities registered as 5, 1, 5 run as 1, then the two 5s in the order they were added.
        Collections.sort(interceptors, new Comparator<InterceptorEntry>() {
            @Override
            public int compare(InterceptorEntry o1, InterceptorEntry o2) {
                return Integer.compare(o1.priority, o2.priority);
            }
        });
    }

    /**
     * 跳转到 path 注册的页面，params 作为 Intent extras 传入。
     */
    public void navigation(final Context context, String path, Map<String, Object> params, final BANavigationCallback callback) {
        final BARoute route = new BARoute(path, params);
        Class<?> destination;
        final List<InterceptorEntry> chain;
        synchronized (this) {
            // A null path is treated as unregistered rather than throwing.
            destination = path == null ? null : routes.get(path.toLowerCase());
            // Copying the list under the lock lets the chain run without holding it, and
            // interceptors registered mid-walk do not affect this navigation.
            chain = new ArrayList<>(interceptors);
        }
        if (destination == null) {
            if (callback != null) {
                // onLost ends the navigation before any interceptor runs.
                callback.onLost(route);
            }
            return;
        }
        route.setDestination(destination);
        if (callback != null) {
            callback.onFound(route);
        }
        // Starts the chain at index 0; with no interceptors, proceed opens the activity
        // immediately.
        proceed(context, route, chain, 0, callback);
    }

    private void proceed(final Context context, final BARoute route, final List<InterceptorEntry> chain, final int index,
                         final BANavigationCallback callback) {
        // Reaching the end means every interceptor continued; only then is the activity started
        // and onArrival reported.
        if (index >= chain.size()) {
            startActivity(context, route);
            if (callback != null) {
                callback.onArrival(route);
            }
            return;
        }
        // The next index runs only from onContinue, so an interceptor that calls neither method
        // leaves the navigation pending.
        chain.get(index).interceptor.process(route, new BAInterceptorCallback() {
            @Override
            public void onContinue(BARoute postcard) {
                // The postcard passed back is what later interceptors and startActivity see.
                proceed(context, postcard, chain, index + 1, callback);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                // Logs and reports the route this interceptor received; no later interceptor runs.
                Log.w(TAG, "route interrupted: " + route.getPath(), exception);
                if (callback != null) {
                    callback.onInterrupt(route);
                }
            }
        });
    }

    private void startActivity(Context context, BARoute route) {
        Intent intent = new Intent(context, route.getDestination());
        intent.putExtras(toBundle(route.getExtras()));
        // A non-activity context such as the Application has no task to start into, so Android
        // requires NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Bundle toBundle(Map<String, Object> extras) {
        Bundle bundle = new Bundle();
        // Each value goes into the matching typed Bundle entry, with the types checked in order.
        // Serializable catches the remaining types that implement it, any other non-null object is
        // stored as its String.valueOf text, and null values are dropped.
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else if (value != null) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    /**
     * Pairs an interceptor instance with the priority used to order the chain.
     */
    private static class InterceptorEntry {
        final BAInterceptor interceptor;
        final int priority;

        InterceptorEntry(BAInterceptor interceptor, int priority) {
            this.interceptor = interceptor;
            this.priority = priority;
        }
    }
}
