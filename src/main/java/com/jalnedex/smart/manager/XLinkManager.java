/*
 * A lazily created singleton that forwards a route path and parameters to XLHolderApi. It logs
 * each navigation callback stage with the route path and keeps no state beyond its instance.
 */
package com.jalnedex.smart.manager;

import android.content.Context;

import cn.aldevia.router.BANavigationCallback;
import cn.aldevia.router.BARoute;
import cn.aldevia.xlholder.XLHolderApi;

import com.jalnedex.smart.modules.utils.LogUtils;

import java.util.Map;

public class XLinkManager {

    /**
     * Not volatile, unlike JalnedexManager's instance, though getInstance uses the same
     * double-checked lock.
     */
    private static XLinkManager instance;

    private static final String TAG = "XLinkManager";

    private XLinkManager() {
    }

    public static XLinkManager getInstance() {
        if (instance == null) {
            synchronized (XLinkManager.class) {
                if (instance == null) {
                    instance = new XLinkManager();
                }
            }
        }
        return instance;
    }

    /**
     * The path and params are passed through unchanged. The found, lost, arrival and interrupt
     * callbacks only log at error level, and nothing is returned to the caller.
     */
    public void openH5Router(Context context, String path, Map<String, Object> params) {
        XLHolderApi
                .getInstance(context)
                .router(path, params, new BANavigationCallback() {
                    @Override
                    public void onFound(BARoute postcard) {
                        LogUtils.e(TAG, "onFound:  " + postcard.getPath());
                    }

                    @Override
                    public void onLost(BARoute postcard) {
                        LogUtils.e(TAG, "onLost:  " + postcard.getPath());
                    }

                    @Override
                    public void onArrival(BARoute postcard) {
                        LogUtils.e(TAG, "onArrival:  " + postcard.getPath());
                    }

                    @Override
                    public void onInterrupt(BARoute postcard) {
                        LogUtils.e(TAG, "onInterrupt:  " + postcard.getPath());

                    }
                });
    }
}
