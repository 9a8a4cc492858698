// Stand-in for the Danale camera SDK (not served by any registry): cloud storage service; the account has no paid cloud storage, so there are no records or attachments.
package com.danale.sdk.platform.service;

import com.danale.sdk.platform.entity.cloud.CloudSecurityToken;
import com.danale.sdk.platform.entity.cloud.MsgSecurityToken;
import com.danale.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.danale.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.danale.sdk.platform.result.cloud.GetMsgSecurityTokensResult;

import java.util.ArrayList;

import rx.Observable;

/**
 * 云存储服务。未开通（未付费）云存储，所以没有云录像和告警附件。
 */
public class CloudService {
    private static final CloudService SERVICE = new CloudService();

    public static CloudService getService() {
        return SERVICE;
    }

    public Observable<GetCloudSecurityTokensResult> getCloudSecurityTokens(int requestId, GetCloudSecurityTokensRequest.Request request) {
        return Observable.just(new GetCloudSecurityTokensResult(new ArrayList<CloudSecurityToken>()));
    }

    public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(int requestId, String deviceId, long alarmTime, int num) {
        return Observable.just(new GetMsgSecurityTokensResult(new ArrayList<MsgSecurityToken>()));
    }
}
