/*
 * Reports the phone's token, with the device language and OS name, to the server. The three
 * startTokenReport overloads chain downward, each filling in values the caller left out, and the
 * last one builds and sends the request. The TokenReportEvent reply ends in onTokenReportResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.TokenReportEvent;
import com.zenlavex.homemate.util.PhoneUtil;

import de.greenrobot.event.EventBus;

public abstract class TokenReport extends BaseRequest {

    /**
     * This field hides the inherited context, so every use in this class gets the application
     * context set in the constructor, not the argument passed in.
     */
    private Context mContext;
    private String mLanguage;
    private String mOs;
    private String mPhoneToken;

    public TokenReport(Context context) {
        mContext = ViHomeApplication.getAppContext();
    }

    public void startTokenReport() {
        mPhoneToken = PhoneUtil.getToken(mContext);
        startTokenReport(mPhoneToken);
    }

    public void startTokenReport(String phoneToken) {
        mLanguage = PhoneUtil.getLocalLanguage(mContext);
        // The OS name is fixed to Android, and the language comes from PhoneUtil for the stored
        // context.
        mOs = "Android";
        mPhoneToken = phoneToken;
        startTokenReport(mLanguage, mOs, mPhoneToken);
    }

    /**
     * 手机TOKEN上报
     */
    public void startTokenReport(String language, String os, String phoneToken) {
        CommandRequest request = RequestFactory.reportPhoneInfo(mContext, language, os, phoneToken);
        request.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, request);
    }


    public final void onEventMainThread(TokenReportEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_TR) {
            stopRequest(reSerial);
            unregisterEvent(this);
            onTokenReportResult(event.getResult());
        } else {
            String log = "Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials;
            MyLogger.commLog().e(log);
        }
    }

    @Override
    protected final void onAsyncException(String jsonData, long serial, int errorCode) {
        // A transport failure becomes a TokenReportEvent with the same serial and error code, so
        // it ends in onTokenReportResult like a reply.
        TokenReportEvent event = new TokenReportEvent(83, serial, errorCode);
        EventBus.getDefault().post(event);
    }

    public abstract void onTokenReportResult(int errorCode);
}
