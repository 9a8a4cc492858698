/*
 * Base for the static API classes, sharing one application Context read at class load.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;

/**
 * SDK接口基类
 */
public class ZenlavexApi {

    protected static final Context context = ViHomeApplication.getAppContext();

    protected ZenlavexApi() {
    }
}
