/*
 * Sets a gateway's home name and, optionally, its country and country code, then copies them into
 * the local gateway record once the server accepts. startModifyHomeName keeps the three values in
 * fields and sends the request. onEventMainThread matches the reply by serial and the
 * VIHOME_CMD_MN command, takes the gateway uid from the event and writes the stored values into
 * that gateway on result 0. Failures from onAsyncException arrive through the same handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ModifyHomeNameEvent;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改主机名称
 * <p/>
 */
public abstract class ModifyHomeName extends BaseRequest {
    private static final String TAG = "ModifyHomeName";

    private String homeName;
    private Context mContext;
    private String country;
    private String countryCode;

    public ModifyHomeName(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String tag, long reSerial, int resultCode) {
        // A failed send becomes a ModifyHomeNameEvent so it reaches onEventMainThread; whether it
        // then reaches the callback depends on the event carrying a non-empty uid.
        EventBus.getDefault().post(new ModifyHomeNameEvent(tag, 11,
                reSerial, resultCode));
    }

    /**
     * 修改主机名称，处理服务器返回的结果
     *
     * @param event 返回的event
     */
    public final void onEventMainThread(ModifyHomeNameEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_MN) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult()))
                return;
            stopRequest(reSerial);
            // The uid comes from the event, not from the request; when it is empty, this reply
            // gets no local write, callback or listener call.
            String uid = event.getUid();
            if (!StringUtil.isEmpty(uid)) {
                if (event.getResult() == 0) {
                    GatewayDao gatewayDao = GatewayDao.getInstance();
                    // A gateway missing from the local table is skipped without error, and the
                    // callback still reports success.
                    Gateway gateway = gatewayDao.selGatewayByUid(uid);
                    if (gateway != null) {
                        // All three values are written together, so a success after the shorter
                        // overload stores empty strings for country and country code.
                        gateway.setHomeName(homeName);
                        gateway.setCountry(country);
                        gateway.setCountryCode(countryCode);
                        gatewayDao.updGateway(gateway);
                    }
                }
                onModifyHomeNameResult(uid, reSerial, event.getResult());
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 修改主机名称
     *
     * @param familyId 家庭组ID
     * @param uid      主机ID
     * @param homeName 主机名称
     */
    public void startModifyHomeName(String familyId, final String uid, final String homeName) {
        // Delegates with an empty country code and country.
        startModifyHomeName(familyId, uid, homeName, "", "");
    }

    /**
     * 修改主机名称
     *
     * @param familyId    家庭组ID
     * @param uid         主机ID
     * @param homeName    主机名称
     * @param countryCode 国家地区代码
     * @param country     国家地区
     */
    public void startModifyHomeName(String familyId, final String uid, final String homeName,
                                    final String countryCode, final String country) {
        this.homeName = homeName;
        this.country = country;
        this.countryCode = countryCode;
        CommandRequest request = RequestFactory.setHomeName(mContext, uid, familyId, homeName, countryCode, country);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 修改主机名称结果，result为0成功，其它为失败
     */
    public abstract void onModifyHomeNameResult(String uid, long reSerial, int result);
}
