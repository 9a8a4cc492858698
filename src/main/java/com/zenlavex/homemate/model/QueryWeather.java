/*
 * Sends a weather query for a user's coordinates and passes the answer to a subclass hook and to
 * an optional listener. startQueryWeather builds the command and sends it asynchronously through
 * the base class. The server reply, or a failure built in onAsyncException, arrives as a
 * QueryWeatherEvent on the main thread. Only serials this instance still tracks are handled, and
 * handling one stops that request and unregisters the instance from the bus.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.WeatherInfo;
import com.zenlavex.homemate.event.QueryWeatherEvent;

import de.greenrobot.event.EventBus;

/**
 * 向服务器查询天气数据
 */
public abstract class QueryWeather extends BaseRequest {

    private static final String TAG = "QueryWeather";
    private Context mContext;

    public QueryWeather() {
        // Takes the application-wide context, so callers do not need to supply one.
        mContext = ViHomeApplication.getAppContext();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        MyLogger.commLog().e("onAsyncException()-uid:" + uid + ",errorCode:" + errorCode);
        // Error code 10322 is reported to listeners as 10353; every other code passes through
        // unchanged.
        if (errorCode == 10322) {
            errorCode = 10353;
        }
        // The failure is posted as an ordinary event with no weather data, so it follows the same
        // completion path as a server reply.
        QueryWeatherEvent event = new QueryWeatherEvent(8,
                serial, errorCode, null);
        EventBus.getDefault().post(event);
    }

    public final void onEventMainThread(QueryWeatherEvent event) {
        long serial = event.getSerial();
        // The registration check keeps a second event from being handled after this instance has
        // already unregistered.
        if (needProcess(serial)
                && EventBus.getDefault().isRegistered(this)) {
            stopRequest(serial);
            unregisterEvent(this);
            onQueryWeatherResult(event.getResult(), event.getWeatherInfo());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + serial + ",serial:" + mSerials);
        }
    }


    public abstract void onQueryWeatherResult(int result, WeatherInfo weatherInfo);

    public void startQueryWeather(String userName, double latitude, double longitude) {
        // The factory takes longitude before latitude, the reverse of this method's parameter
        // order.
        CommandRequest commandRequest = RequestFactory.queryWeather(mContext, userName, longitude, latitude);
        doRequestAsync(mContext, this, commandRequest);
    }
}
