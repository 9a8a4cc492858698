/*
 * Requests per-table load statistics for a user, based on an update timestamp, and hands them to
 * the onStatisticsResult hook. The one-argument statistics reads the last stored update time from
 * UpdateTimeCache. The three-argument form lets a caller supply a RequestConfig. Send failures are
 * posted on EventBus as a QueryStatisticsEvent under the current user name, so they reach
 * onEventMainThread the same way as replies.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.load.TableLoadStatistics;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.QueryStatisticsEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 查询表的统计信息
 */
public class QueryStatistics extends BaseRequest {

    private final static String TAG = "QueryStatistics";
    /**
     * Hides the inherited mContext, and this field is the context every call below uses.
     */
    private Context mContext;

    public QueryStatistics(Context context) {
        mContext = context;
    }

    /**
     * Stops the request after unregistering, so a late reply is not delivered.
     */
    public void cancal() {
        MyLogger.kLog().e("Stop to query data statistics.");
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int sendResult) {
        String userName = UserCache.getCurrentUserName(mContext);
        EventBus.getDefault().post(new QueryStatisticsEvent(uid, userName, 3, serial, sendResult,null));
    }

    public final void onEventMainThread(QueryStatisticsEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        // Unlike the other query classes, a matched event stops the request but does not
        // unregister this instance.
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_QS) {
            stopRequest(serial);
            MyLogger.commLog().i("onEventMainThread(" + event.getUid() + ")-statistics:" + event.getTableLoadStatisticses());
            onStatisticsResult(event.getUid(), event.getUserName(), event.getTableLoadStatisticses(), event.getResult());

        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal" + " reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * Empty hook, called on success and failure alike; subclasses override it and check result.
     */
    protected void onStatisticsResult(String uid, String userName, ConcurrentHashMap<String, TableLoadStatistics> statistics, int result) {

    }

    public CommandRequest statistics(String uid) {
        // The stored update time makes the query cover only what changed since the last recorded
        // load.
        long updateTime = UpdateTimeCache.getUpdateTime(mContext, uid);
        return statistics(uid, updateTime);
    }

    public CommandRequest statistics(String uid, long updateTime) {
        String userName = UserCache.getCurrentUserName(mContext);
        MyLogger.commLog().d("statistics()-userName:" + userName + ",uid:" + uid + ",updateTime:" + updateTime);
        CommandRequest command = RequestFactory.queryStatistics(mContext, uid, userName, updateTime,null);
        doRequestAsync(mContext, this, command);
        return command;
    }

    /**
     * 同步数据请求
     * @param updateTime 时间戳
     * @param requestConfig 请求设置
     */
    public CommandRequest statistics(String uid, long updateTime, RequestConfig requestConfig) {
        String userName = UserCache.getCurrentUserName(mContext);
        MyLogger.commLog().d("statistics()-userName:" + userName + ",uid:" + uid + ",updateTime:" + updateTime+",requestConfig:"+requestConfig);
        CommandRequest command = RequestFactory.queryStatistics(mContext, uid, userName, updateTime,requestConfig);
        // The command's own config holds the default requestConf. When the caller's config leaves
        // requestConf null, that default is copied into the caller's object, which is changed in
        // place and then replaces the command's config. A null requestConfig keeps the built
        // config unchanged.
        RequestConfig config = command.getRequestConfig();
        if (requestConfig != null) {
            if (requestConfig.requestConf == null) {
                requestConfig.requestConf=config.requestConf;
            }
            command.setRequestConfig(requestConfig);
        }
        doRequestAsync(mContext, this, command);
        return command;
    }
}
