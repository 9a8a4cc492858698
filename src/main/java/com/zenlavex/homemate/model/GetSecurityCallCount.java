/*
 * Asks the server how many security calls a user has left, stores the returned record locally and
 * hands the count to an overridable hook. startGetSecurityCallCount builds the command with
 * RequestFactory and sends it asynchronously, with this object as the handler. Replies and
 * failures both arrive as GetSecurityCallCountEvent on the main thread. There, needProcess filters
 * them against the serials that BaseRequest is tracking.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.SecLeftCallCount;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SecLeftCallCountDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.GetSecurityCallCountEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GetSecurityCallCount extends BaseRequest {

    private static final String TAG = GetSecurityCallCount.class.getSimpleName();

    private Context mContext;

    public GetSecurityCallCount(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String theOtherId, long serial, int result) {
        // A failure becomes an event that carries the serial and the error code but no record.
        // Because of the switch below, a non-zero result never reaches
        // onGetSecurityCallCountResult.
        EventBus.getDefault().post(new GetSecurityCallCountEvent(132, serial, result, null));
    }

    public final void onEventMainThread(GetSecurityCallCountEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        // Both checks must pass: the serial must be one this instance is waiting for, and the
        // command must be the security-call-count command. Any other event is only logged.
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_GET_SECURITY_CALL_COUNT) {
            stopRequest(serial);
            int result = event.getResult();
            switch (result) {
                // Only result 0 stores the record and calls the hook. Any other result skips both
                // steps but still reaches the listener below.
                case 0:
                    SecLeftCallCount secLeftCallCount = event.getSecLeftCallCount();
                    // The DAO takes a list, so the single record is wrapped in a one-element list
                    // before it is saved.
                    List<SecLeftCallCount> secLeftCallCountList = new ArrayList<SecLeftCallCount>();
                    secLeftCallCountList.add(secLeftCallCount);
                    new SecLeftCallCountDao().updateListData(secLeftCallCountList);
                    int leftCount = event.getSecLeftCallCount().getLeftCount();
                    onGetSecurityCallCountResult(serial, result, leftCount);
                    break;
                default:
                    break;
            }
            // The optional listener gets the raw event for every matched result, whether it
            // succeeded or failed.
            if(null !=eventDataListener){
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-" + "Serial not equal."
                    + "reSerial:" + serial
                    + ",serial:" + mSerials);
        }
    }

    public void startGetSecurityCallCount(String userId) {
        CommandRequest commandRequest = RequestFactory.getSecurityCallCount(mContext, userId);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * Does nothing by default. Subclasses override it to receive the remaining count when the
     * result is 0.
     */
    public void onGetSecurityCallCountResult(long serial, int result, int leftCount) {

    }

}
