/*
 * Sends the warning members for one security setting to the cloud and, on success, stores the
 * result in the local SecurityWarning and WarningMember data. startSetSecurityWarning records the
 * user and security IDs, builds the command and sends it. The reply arrives as a
 * SetSecurityWarningEvent on the main thread. An early failure is posted by onAsyncException as a
 * SetSecurityWarningEvent holding only 131, the serial and the result, so the same handler runs.
 * onSetSecurityWarningResult has an empty body for subclasses to override.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.SecurityWarning;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SecurityWarningDao;
import com.zenlavex.homemate.dao.WarningMemberDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.SetSecurityWarningEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置安防电话。
 *
 */
public class SetSecurityWarning extends BaseRequest {
    private static final String TAG = "SetSecurityWarning";
    private Context mContext;
    /**
     * Kept from the last start call and used only when the reply names a secWarningId that has no
     * local row, to fill in the new row.
     */
    private String userId;
    private String securityId;

    public SetSecurityWarning(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 异步请求异常失败，可先发送失败事件到主线程处理
     *
     * @param uid    用户ID
     * @param serial 请求序列号
     * @param result 请求结果值
     */
    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // The remaining constructor arguments are null or zero, so this event carries no member
        // lists.
        SetSecurityWarningEvent event = new SetSecurityWarningEvent(131,
                serial, result, null, 0, 0L,
                null, null, null);
        EventBus.getDefault().post(event);
    }

    public final void onEventMainThread(SetSecurityWarningEvent event) {
        long serverSerial = event.getSerial();
        // Both the serial and the command must match; any other event is only logged.
        if (needProcess(serverSerial) && event.getCmd() == Cmd.VIHOME_CMD_SET_SECURITY_WARNING) {
            stopRequest(serverSerial);
            unregisterEvent(this);
            int result = event.getResult();
            // Local data changes only on result 0, while the callback below runs for every matched
            // result.
            if (result == 0) {
                SecurityWarningDao securityWarningDao = new SecurityWarningDao();
                // An existing row gets only the new warning type. A missing row is created from
                // the reply's ID together with the stored userId and securityId.
                SecurityWarning security
                        = securityWarningDao.selSecurityWarning(event.getSecWarningId());
                if (security != null) {
                    security.setWarningType(event.getWarningType());
                } else {
                    security = new SecurityWarning();
                    security.setSecWarningId(event.getSecWarningId());
                    security.setUserId(userId);
                    security.setSecurityId(securityId);
                    security.setWarningType(event.getWarningType());
                }
                // The family ID is set to the current family in both cases, and the single row is
                // then saved through the list update method.
                security.setFamilyId(FamilyManager.getCurrentFamilyId());
                List<SecurityWarning> securityList = new ArrayList<SecurityWarning>();
                securityList.add(security);
                securityWarningDao.updateListData(securityList);

                // Added and modified members both go through updateListData, while deletions use
                // deleteWarningMembers. Null or empty lists are skipped, so a reply with no member
                // changes only updates the warning row.
                WarningMemberDao securityPhoneDao = new WarningMemberDao();
                List<WarningMember> securityPhoneAddList = event.getWarningMemberAddList();
                if (securityPhoneAddList != null && !securityPhoneAddList.isEmpty()) {
                    securityPhoneDao.updateListData(securityPhoneAddList);
                    MyLogger.wulog().i("安防电话测试点" + securityPhoneAddList.toString());
                }
                List<WarningMember> securityPhoneModifyList = event.getWarningMemberModifyList();
                if (securityPhoneModifyList != null && !securityPhoneModifyList.isEmpty()) {
                    securityPhoneDao.updateListData(securityPhoneModifyList);
                }
                List<WarningMember> securityPhoneDeleteList = event.getWarningMemberDeleteList();
                if (securityPhoneDeleteList != null && !securityPhoneDeleteList.isEmpty()) {
                    securityPhoneDao.deleteWarningMembers(securityPhoneDeleteList);
                }
            }
            // Reports the result with the serial and the warning ID taken from the reply event.
            onSetSecurityWarningResult(serverSerial, result, event.getSecWarningId());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" +
                    serverSerial + ",serial:" + mSerials);
        }
    }

    public void startSetSecurityWarning(String userString, String securityId, int securityType, List<WarningMember> warningMemberAddList, List<WarningMember> warningMemberModifyList, List<WarningMember> warningMemberDeleteList) {
        CommandRequest setSecurityWarningCommand = RequestFactory.setWarningMembers(mContext, userString, securityId, securityType, warningMemberAddList, warningMemberModifyList, warningMemberDeleteList);
        // userId and securityId are stored before sending so the reply handler can build a new
        // row; a second call before the reply replaces them.
        RequestConfig requestConfig = setSecurityWarningCommand.getRequestConfig();
        this.userId = userString;
        this.securityId = securityId;
        requestConfig.state = 2;
        doRequestAsync(mContext, this, setSecurityWarningCommand);
    }

    /**
     * 向云端设置安防电话返回结果
     *
     * @param serial            请求序列号
     * @param result            状态
     * @param secWarningIdLocal 安防告警ID
     */
    public void onSetSecurityWarningResult(long serial, int result, String secWarningIdLocal) {

    }
}
