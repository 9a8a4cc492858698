/*
 * Turns a raw push message into its type-specific form. The switch picks a subclass by infoType,
 * the new instance receives the raw fields through setPushMsg, and processData fills in its
 * routing. Codes without a case reuse the incoming object, so setPushMsg copies msg onto itself
 * and processData runs on it unchanged.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;
import com.zenlavex.homemate.bo.infopush.GatewayReplaceMsg;
import com.zenlavex.homemate.bo.infopush.InfoPushHubUpdateMsg;
import com.zenlavex.homemate.bo.infopush.SetLocationAutomationMsg;
import com.zenlavex.homemate.model.family.FamilyAuthorityChangedPushMsg;
import com.zenlavex.homemate.model.family.FamilyDeletedPushMsg;
import com.zenlavex.homemate.model.family.FamilyInvitePushMsg;
import com.zenlavex.homemate.model.family.FamilyInviteResponsePushMsg;

/**
 * 处理推送消息
 */
public class ProcessPushMsg {

    /**
     * Fields that setPushMsg does not copy, such as curFamilyId, serial and deviceId, are not
     * carried over to a newly built subclass; anything that needs them on the result has to set
     * them after this returns.
     */
    public static InfoPushMsg processMsg(InfoPushMsg msg) {
        InfoPushMsg infoPushMsg;
        // The default label sits in the middle, but Java still takes it only when no case matches;
        // for example, infoType 40 has no case, so msg itself is returned after its own
        // processData.
        switch (msg.getInfoType()) {
            case InfoPushType.GAS_ALARM:
                infoPushMsg = new InfoPushGasAlarm();
                break;
            case InfoPushType.POWER_TOO_LARGE:
            case InfoPushType.POWER_MONTH:
            case InfoPushType.COMMON_DEVICE_STATUS_INFO_PUSH:
            case InfoPushType.OFF_POWER:
            case InfoPushType.LOW_POWER_PUSH_TYPE:
            case InfoPushType.DISTRIBUTION_BOX_PUSH_TYPE:
            case InfoPushType.XINFENG_CHANGE_FILTER_ELEMENT:
            case InfoPushType.SELF_CHECK:
                //家庭通用消息
                infoPushMsg = new CommonInfoPushMsg();
                break;
            case InfoPushType.INVITE_FAMILY_RESULT_TYPE:
            case InfoPushType.FAMILY_REQUEST_JOININ_RESPONSE:
                infoPushMsg = new FamilyInviteResponsePushMsg();
                break;
            case InfoPushType.FAMILY_DELETED:
            case InfoPushType.QUIT_FAMILY:
                infoPushMsg = new FamilyDeletedPushMsg();
                break;
            case InfoPushType.INVITE_FAMILY_TYPE:
            case InfoPushType.FAMILY_REQUEST_JOININ:
                infoPushMsg = new FamilyInvitePushMsg();
                break;
            case InfoPushType.CONFIRM_ALARM_PUSH:
                //报警确认
                infoPushMsg = new AlarmConfirmInfoPushMsg();
                break;
            case InfoPushType.ENERGY_REMIND_PUSH_TYPE:
                //节能建议
                infoPushMsg = new InfoPushEnergySavingRemind();
                break;
            // Trace for code 24: an InfoPushSecurityTiming gets the copied fields, and its
            // processData first applies the base default branch and then routes to the security
            // tab.
            case InfoPushType.SECURITY_PUSH_TYPE:
                //定时任务执行结果推送
                infoPushMsg = new InfoPushSecurityTiming();
                break;
            case InfoPushType.DEVICE_SMART_CAMERA_WARN:
                infoPushMsg = new InfoPushCameraAlarm();
                break;
            default:
                infoPushMsg = msg;
                break;
            case InfoPushType.FAMILY_AUTHORITY_CHANGED:
                infoPushMsg = new FamilyAuthorityChangedPushMsg();
                break;
            case InfoPushType.HUB_UPDATE:
                infoPushMsg = new InfoPushHubUpdateMsg();
                break;
            case InfoPushType.SET_LOCATION_AUTOMATION:
                infoPushMsg = new SetLocationAutomationMsg();
                break;
            case InfoPushType.GATEWAY_REPLACE:
                // 网关被顶
                infoPushMsg = new GatewayReplaceMsg();
                break;
        }
        if (infoPushMsg != null) {
            infoPushMsg.setPushMsg(msg);
            infoPushMsg.processData();
        }
        return infoPushMsg;
    }
}
