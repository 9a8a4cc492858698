/*
 * Builds linkage conditions from user terminals and turns them back into display text.
 * getLinkageConditionsByUserTerminal makes one condition per TerminalInfo through
 * getLinkageConditionByTerminalInfo, which stores the user id as the authorized id and the phone
 * name as the uid. getTerminalText later groups such conditions by matching that authorized id
 * against the current family's members. getLinkageConditionByUserTerminal builds a separate
 * family-level condition keyed by family id.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.user.TerminalInfo;
import com.zenlavex.homemate.model.user.UserTerminal;

import java.util.ArrayList;
import java.util.List;

public class UserTerminalUtil {

    /**
     * 用户终端信息整合对象；
     *
     * @param userTerminal
     * @param terminalInfo
     * @return
     */
    public static LinkageCondition getLinkageConditionByTerminalInfo(
            UserTerminal userTerminal, TerminalInfo terminalInfo, int isConnected) {
        LinkageCondition linkageCondition = new LinkageCondition();
        // Terminal conditions get linkage type 7 and family-level ones type 6; priority and
        // relation aren't set here, so callers add them afterwards, as
        // getLinkageConditionsByUserTerminal does.
        linkageCondition.setLinkageType(7);
        linkageCondition.setCondition(isConnected);//9:连接；10:断开
        linkageCondition.setDeviceId(terminalInfo.getIdentifier());
        // getTerminalText matches this authorized id against family member ids and prints the uid,
        // so the phone name set below is the text users see.
        linkageCondition.setAuthorizedId(userTerminal.getUserId());
        linkageCondition.setUid(terminalInfo.getPhoneName());
        return linkageCondition;
    }

    /**
     * 用户终端信息整合对象；
     *
     * @param familyId
     * @param isConnected
     * @param order
     * @return
     */
    public static LinkageCondition getLinkageConditionByUserTerminal(
            String familyId, int isConnected, int order, String relation) {
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(6);
        linkageCondition.setCondition(isConnected);
        linkageCondition.setPriorityLevel(order);
        linkageCondition.setConditionRelation(relation);//条件逻辑关系
        // With a null or empty family id the device id stays unset and only an error is logged;
        // the condition is still returned.
        if (!TextUtils.isEmpty(familyId)) {
            linkageCondition.setDeviceId(familyId);
        } else {
            MyLogger.kLog().e("找不到familyId");
        }
        return linkageCondition;
    }

    /**
     * 返回联动中终端连线或者断线的条件对象。
     *
     * @param userTerminal
     * @param isConnected
     * @return
     */
    public static List<LinkageCondition> getLinkageConditionsByUserTerminal(UserTerminal userTerminal,
                                                                            boolean isConnected,
                                                                            int order, String relation) {
        List<LinkageCondition> conditions = new ArrayList<>();
        // True maps to condition code 9 and false to 10.
        int status = isConnected ? 9 : 10;
        // Each terminal gets its own condition with the same order and relation, so a user with no
        // terminals yields an empty list.
        for (TerminalInfo terminalInfo : userTerminal.getTerminalInfos()) {
            LinkageCondition condition = getLinkageConditionByTerminalInfo(userTerminal, terminalInfo, status);
            condition.setPriorityLevel(order);
            condition.setConditionRelation(relation);
            conditions.add(condition);
        }
        return conditions;
    }

    /**
     * 获取iphone,mac,的组合显示名字；
     *
     * @param terminalInfoList
     * @return
     */
    public static String getTerminalDevice(List<TerminalInfo> terminalInfoList) {
        if (CollectionUtils.isNotEmpty(terminalInfoList)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (TerminalInfo terminalInfo : terminalInfoList) {
                // A separator goes before every name except the first, so phone names A and B give
                // "A,B"; a null or empty list gives "".
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(terminalInfo.getPhoneName());
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * 通过Conditions获取对应设备的组合状态,目前只支持当前家庭id,显示当前联动涉及到的家庭成员即可;
     *
     * @param conditions
     * @return
     */
    public static String getTerminalText(List<LinkageCondition> conditions) {
        if (CollectionUtils.isNotEmpty(conditions)) {
            // Only members of the current family are looked up, so conditions whose authorized id
            // matches none of them are left out of the text.
            String curFamilyId = FamilyManager.getCurrentFamilyId();
            List<FamilyMember> members = FamilyUsersDao.getInstance().getFamiliyMembers(curFamilyId);
            if (CollectionUtils.isNotEmpty(members)) {
                StringBuffer sb = new StringBuffer();
                StringBuffer totalSb = new StringBuffer();
                for (FamilyMember member : members) {
                    String userId = member.getUserId();
                    // The buffer is reused for each member and cleared here so that one member's
                    // terminals don't carry into the next line.
                    sb.setLength(0);
                    for (LinkageCondition condition : conditions) {
                        if (StringUtil.isEqual(userId, condition.getAuthorizedId())) {
                            // The first match starts the line with the member name and later
                            // matches append uids, so a member named Dad with uids P1 and P2 gives
                            // "Dad: P1, P2".
                            if (sb.length() > 0) {
                                sb.append(", ");
                                sb.append(condition.getUid());
                            } else {
                                sb.append(FamilyMember.getHomeMateFamilyMemberName(member));
                                sb.append(": ");
                                sb.append(condition.getUid());
                            }
                        }
                    }
                    // Members with no matching condition add no line, and lines are joined by
                    // newlines in the order the DAO returns members.
                    if (sb.length() > 0) {
                        if (totalSb.length() > 0) {
                            totalSb.append("\n");
                        }
                        totalSb.append(sb.toString());
                    }
                }
                sb.setLength(0);
                return totalSb.toString();
            } else {
                MyLogger.kLog().w("查询不到家庭成员。curFamilyId:" + curFamilyId);
            }
        }
        return "";
    }
}
