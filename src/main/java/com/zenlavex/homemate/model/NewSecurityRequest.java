package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.NewSecurityEvent;
import com.zenlavex.homemate.model.base.HMCommand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Security arming request.
 */
public abstract class NewSecurityRequest extends BaseRequest {

    private static final String TAG = NewSecurityRequest.class.getSimpleName();

    private Context mContext;
    private int checkOnline;
    private boolean needToSaveSerial;
    private int isArm;
    private String securityId;
    /**
     * The family id.
     */
    private String familyId;

    /**
     * @param context Context
     */
    public NewSecurityRequest(Context context) {
        this.mContext = context;
    }

    /**
     * Unregisters first, so no reply is handled while the request is being stopped.
     */
    public void cancel() {
        super.unregisterEvent(this);
        super.stopRequest();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // The failure event uses the familyId stored by startSecurityRequest, with hubCount 0 and
        // a null offline list.
        EventBus.getDefault().post(new NewSecurityEvent(117, serial, familyId, result, 0, null));
    }

    /**
     * This function calls EventBus to receive, and {@link NewSecurityEvent} will be posted by OK or timeout.
     * {@link #onSecurityRequestResult(String, int, Security, int, ArrayList)} and
     * {@link #onMixPadSecurityRequestResult(long, String, int, Security, int, ArrayList)} will be called
     * with the result.
     *
     * @param event {@link NewSecurityEvent}.
     */
    public final void onEventMainThread(NewSecurityEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_NEW_SECURITY) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            Security security = null;
            int hubCount = 0;
            ArrayList<String> offList = null;
            if (event.getResult() == 0) {
                SecurityDao securityDao = SecurityDao.getInstance();
                // Looks up the stored securityId inside the reply's family. If nothing is found,
                // no rows change and both callbacks get a null security.
                security = securityDao.selSecurityBySecurityId(event.getFamilyId(), securityId);
                if (security != null) {
                    // With isArm 0, the row of the other secType (0 and 1 swap) gets isArm 1. This
                    // row gets isArm 0 if its secType is 0, else 2. Example: secType 1 leaves type
                    // 0 at 1 and type 1 at 2.
                    if (isArm == 0) {
                        Security securityOtherType =
                                securityDao.selSecurity(event.getFamilyId(), security.getSecType() == 0 ? 1 : 0);
                        if (securityOtherType != null) {
                            securityOtherType.setIsOccurred(0);
                            securityOtherType.setIsArm(1);
                            securityDao.updSecurity(securityOtherType);
                        }
                        security.setIsOccurred(0);
                        security.setIsArm(security.getSecType() == 0 ? 0 : 2);
                        securityDao.updSecurity(security);
                    } else {
                        // For any other isArm, both the type 1 and type 0 rows get isArm 1.
                        // isOccurred is cleared on every row touched.
                        Security securityAway = securityDao.selSecurity(event.getFamilyId(), 1);
                        Security securityHome = securityDao.selSecurity(event.getFamilyId(), 0);
                        if (securityAway != null) {
                            securityAway.setIsOccurred(0);
                            securityAway.setIsArm(1);
                            securityDao.updSecurity(securityAway);
                        }
                        if (securityHome != null) {
                            securityHome.setIsOccurred(0);
                            securityHome.setIsArm(1);
                            securityDao.updSecurity(securityHome);
                        }
                    }
                }
            } else {
                // Only non-zero results carry hubCount and offList. On success they stay 0 and
                // null.
                hubCount = event.getHubCount();
                offList = event.getOffList();
            }
            // Both callbacks always run, in this order. onMixPadSecurityRequestResult does nothing
            // unless overridden.
            onSecurityRequestResult(event.getFamilyId(), event.getResult(), security, hubCount, offList);
            onMixPadSecurityRequestResult(event.getSerial(), event.getFamilyId(), event.getResult(), security, hubCount, offList);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * The result of the security request.
     *
     * @param familyId    The family id.
     * @param result      0 is success.
     * @param security    Current security mode.
     * @param hubCount    If result is not 0, the hub count from the event.
     * @param offLineList If result is not 0, the offline list from the event.
     */
    public abstract void onSecurityRequestResult(String familyId, int result, Security security, int hubCount, ArrayList<String> offLineList);


    /**
     * For the PAD version. The result of the security request.
     *
     * @param serial      The request's serial.
     * @param familyId    The family id.
     * @param result      0 is success.
     * @param security    Current security mode.
     * @param hubCount    If result is not 0, the hub count from the event.
     * @param offLineList If result is not 0, the offline list from the event.
     */
    public void onMixPadSecurityRequestResult(long serial, String familyId, int result, Security security, int hubCount, ArrayList<String> offLineList) {

    }

    /**
     * @param needToSaveSerial If true, the command is saved by its serial.
     */
    public void setNeedToSaveSerial(boolean needToSaveSerial) {
        this.needToSaveSerial = needToSaveSerial;
    }

    /**
     * @param familyId   Family id.
     * @param userName   User's userName
     * @param securityId Current security id.
     * @param isArm      Arm state.
     * @param type       type.
     * @param request    Check online flag.
     */
    public void startSecurityRequest(String familyId, String userName, String securityId, int isArm, int type, int request) {
        this.securityId = securityId;
        this.isArm = isArm;
        this.familyId = familyId;
        this.checkOnline = request;
        CommandRequest commandRequest = RequestFactory
                .armSecurityWithCheck(mContext, userName, familyId, securityId, isArm, type, request);
        // setNeedToSaveSerial must be called before this method to take effect. commandRequest
        // must be non-null here because its serial is read.
        if (needToSaveSerial) {
            HMCommand.getInstance().saveCommand(commandRequest.getSerial(), commandRequest);
        }
        doRequestAsync(mContext, this, commandRequest);
    }
}
