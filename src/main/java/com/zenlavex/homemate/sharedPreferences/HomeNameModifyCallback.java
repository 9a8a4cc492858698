/*
 * Handles the result of a home-name change: when the result code is 0 it passes the stored homeId
 * to AllOneCache.saveCountryCode, and it logs the uid and result for every outcome.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.ModifyHomeName;

final class HomeNameModifyCallback extends ModifyHomeName {
    final String homeId;

    HomeNameModifyCallback(Context context, String homeId) {
        super(context);
        this.homeId = homeId;
    }

    @Override
    public void onModifyHomeNameResult(String uid, long serial, int result) {
        if (result == 0) {
            AllOneCache.saveCountryCode(homeId);
        }
        MyLogger.hlog().v("the uid is :" + uid + ", the result is:" + result);
    }

}
