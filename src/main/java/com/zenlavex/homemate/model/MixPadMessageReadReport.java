/*
 * Reports a message as read by sending a command built by RequestFactory, setting the command
 * number to 267 first. BaseRequest's main-thread result callbacks do their own handling first,
 * then pass the event's result code to readReportRespone. That hook is empty until a subclass
 * overrides it.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * MixPadMessageReadReport 已读上报
 */
public class MixPadMessageReadReport extends BaseRequest {

    public void messageReadReport(Context context, String userName, String messageid) {
        cmd = 267;
        CommandRequest commandRequest = RequestFactory.reportMixPadMessageRead(context, userName, messageid);
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Failure and success both pass the event's raw result code, so an override tells them
        // apart by its value.
        readReportRespone(event.getResult());
    }
    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        readReportRespone(event.getResult());
    }

    public void readReportRespone(int result) {

    }

}
