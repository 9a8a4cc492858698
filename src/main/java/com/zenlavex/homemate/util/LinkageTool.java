/*
 * Builds org.json payloads for linkage conditions, linkage outputs and scene bindings from their
 * business objects. The order string picks the field set. ADD_LINKAGE sends the shared fields.
 * MODIFY_LINKAGE puts the record id, and for conditions the create time, before those fields.
 * DELETE_LINKAGE sends only the id and a uid. Array builders call the per-item builders in list
 * order, and the two private set-common methods hold the fields shared by add and modify.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkageTool {

    /**
     * These three values are matched with equals in the condition and output builders; any other
     * order string yields an empty JSON object for each item.
     */
    public static final String ADD_LINKAGE = "add_linkage";
    public static final String MODIFY_LINKAGE = "modify_linkage";
    public static final String DELETE_LINKAGE = "delete_linkage";

    public static JSONArray getLinkageConditionJsonArray(List<LinkageCondition> conditions,
                                                         String order) throws JSONException {
        // conditions must be non-null; the resulting array keeps the input order.
        int size = conditions.size();
        JSONArray linkageConditions = new JSONArray();
        for (int i = 0; i < size; i++) {
            LinkageCondition condition = conditions.get(i);
            linkageConditions.put(getLinkageConditionJsonObject(condition, order));
        }
        return linkageConditions;
    }

    private static void setCommonLinkageCondition(JSONObject jsonObject,
                                                  LinkageCondition condition) throws JSONException {
        jsonObject.put("linkageType", condition.getLinkageType());
        jsonObject.put("condition", condition.getCondition());
        jsonObject.put("deviceId", condition.getDeviceId());
        jsonObject.put("statusType", condition.getStatusType());
        jsonObject.put("value", condition.getValue());
        jsonObject.put("authorizedId", condition.getAuthorizedId());
        // uid is sent only for conditions tied to a device, that is, with a non-empty deviceId.
        if (!StringUtil.isEmpty(condition.getDeviceId())) {
            jsonObject.put("uid", condition.getUid());
        }
        jsonObject.put("keyNo", condition.getKeyNo());
        jsonObject.put("keyAction", condition.getKeyAction());
        jsonObject.put("priorityLevel", condition.getPriorityLevel());
        jsonObject.put("conditionRelation", condition.getConditionRelation());
    }

    public static JSONObject getLinkageConditionJsonObject(LinkageCondition condition,
                                                           String order) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // order must be non-null, since equals is called on it.
        if (order.equals(ADD_LINKAGE)) {
            setCommonLinkageCondition(jsonObject, condition);
        } else if (order.equals(MODIFY_LINKAGE)) {
            jsonObject.put("linkageConditionId", condition.getLinkageConditionId());
            // The create time is converted with DateUtil.millisecondToDateString before sending.
            jsonObject.put("createTime", DateUtil.millisecondToDateString(condition.getCreateTime()));
            setCommonLinkageCondition(jsonObject, condition);
        } else if (order.equals(DELETE_LINKAGE)) {
            // Delete sends only the id, plus uid under the same non-empty deviceId rule as the
            // shared fields.
            jsonObject.put("linkageConditionId", condition.getLinkageConditionId());
            if(!StringUtil.isEmpty(condition.getDeviceId())) {
                jsonObject.put("uid", condition.getUid());
            }
        }
        return jsonObject;
    }

    public static JSONArray getSceneBindJsonArray(List<SceneBind> sceneBinds,
                                                  boolean excludeSceneBindId) throws JSONException {
        int size = sceneBinds.size();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            SceneBind sceneBind = sceneBinds.get(i);
            // The same excludeSceneBindId flag applies to every entry.
            jsonArray.put(getSceneJsonObject(sceneBind, excludeSceneBindId));
        }
        return jsonArray;
    }

    public static JSONObject getSceneJsonObject(SceneBind sceneBind, boolean excludeSceneBindId)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", sceneBind.getDeviceId());
        // sceneBindId is left out when excludeSceneBindId is true.
        if (!excludeSceneBindId) {
            jsonObject.put("sceneBindId", sceneBind.getSceneBindId());
        }
        // uid is sent for every sceneBindTag except 1.
        if (sceneBind.getSceneBindTag() != 1) {
            jsonObject.put("uid", sceneBind.getUid());
        }
        // actionName prefers getName() and falls back to getActionName() when the name is null or
        // empty.
        if (!TextUtils.isEmpty(sceneBind.getName())) {
            jsonObject.put("actionName", sceneBind.getName());
        } else {
            jsonObject.put("actionName", sceneBind.getActionName());
        }
        // The bind's command goes out under the key "order".
        jsonObject.put("order", sceneBind.getCommand());
        jsonObject.put("value1", sceneBind.getValue1());
        jsonObject.put("value2", sceneBind.getValue2());
        jsonObject.put("value3", sceneBind.getValue3());
        jsonObject.put("value4", sceneBind.getValue4());
        jsonObject.put("freq", sceneBind.getFreq());
        jsonObject.put("pluseNum", sceneBind.getPluseNum());
        jsonObject.put("pluseData", sceneBind.getPluseData());
        jsonObject.put("delayTime", sceneBind.getDelayTime());
        jsonObject.put("themeId", sceneBind.getThemeId());
        jsonObject.put("sceneBindTag", sceneBind.getSceneBindTag());
        jsonObject.put("sceneBindTagId", sceneBind.getSceneBindTagId());

        List<NotificationAuth> authList = sceneBind.getAuthList();
        // The authList key is added only for a non-empty list, with one userId/isAuthorized object
        // per entry in list order; otherwise the key is absent.
        if (CollectionUtils.isNotEmpty(authList)){
            JSONArray authArray = new JSONArray();
            NotificationAuth notificationAuth;
            JSONObject authJson;
            for (int i = 0; i < authList.size(); i++) {
                notificationAuth = authList.get(i);
                authJson = new JSONObject();
                authJson.put("userId", notificationAuth.getUserId());
                authJson.put("isAuthorized", notificationAuth.getIsAuthorized());

                authArray.put(authJson);
            }
            jsonObject.put("authList", authArray);
        }
        return jsonObject;
    }

    /**
     * Delete payload for scene binds: only sceneBindId and uid per entry, whatever the other
     * fields hold.
     */
    public static JSONArray getDeleteSceneBindJsonArray(List<SceneBind> sceneBinds) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0, size = sceneBinds.size(); i < size; i++) {
            SceneBind sceneBind = sceneBinds.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sceneBindId", sceneBind.getSceneBindId());
            jsonObject.put("uid", sceneBind.getUid());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    public static JSONArray getLinkageOutputJsonArray(List<LinkageOutput> linkageOutputs,
                                                      String order) throws JSONException {
        int size = linkageOutputs.size();
        JSONArray linkageOutputsJsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            LinkageOutput linkageOutput = linkageOutputs.get(i);
            linkageOutputsJsonArray.put(getLinkageOutputJsonObject(linkageOutput, order));
        }
        return linkageOutputsJsonArray;
    }

    public static JSONObject getLinkageOutputJsonObject(LinkageOutput linkageOutput, String order)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Same order dispatch as for conditions. Modify puts linkageOutputId before the shared
        // fields. Unlike conditions, delete sends uid with no deviceId check.
        if (order.equals(ADD_LINKAGE)) {
            setCommonLinkageOutput(jsonObject, linkageOutput);
        } else if (order.equals(MODIFY_LINKAGE)) {
            jsonObject.put("linkageOutputId", linkageOutput.getLinkageOutputId());
            setCommonLinkageOutput(jsonObject, linkageOutput);
        } else if (order.equals(DELETE_LINKAGE)) {
            jsonObject.put("linkageOutputId", linkageOutput.getLinkageOutputId());
            jsonObject.put("uid", linkageOutput.getUid());
        }
        return jsonObject;
    }

    private static void setCommonLinkageOutput(JSONObject jsonObject, LinkageOutput linkageOutput)
            throws JSONException {
        // uid is omitted when outPutTag is 1, the same rule as sceneBindTag for scene binds.
        if (linkageOutput.getOutPutTag() != 1) {
            jsonObject.put("uid", linkageOutput.getUid());
        }
        jsonObject.put("deviceId", linkageOutput.getDeviceId());
        // The output's command goes out under the key "order".
        jsonObject.put("order", linkageOutput.getCommand());
        jsonObject.put("value1", linkageOutput.getValue1());
        jsonObject.put("value2", linkageOutput.getValue2());
        jsonObject.put("value3", linkageOutput.getValue3());
        jsonObject.put("value4", linkageOutput.getValue4());
        jsonObject.put("delayTime", linkageOutput.getDelayTime());
        jsonObject.put("outputType", linkageOutput.getOutputType());
        jsonObject.put("freq", linkageOutput.getFreq());
        jsonObject.put("pluseNum", linkageOutput.getPluseNum());
        jsonObject.put("pluseData", linkageOutput.getPluseData());
        jsonObject.put("themeId", linkageOutput.getThemeId());
        jsonObject.put("outPutTag", linkageOutput.getOutPutTag());
        jsonObject.put("outPutTagId", linkageOutput.getOutPutTagId());
        // actionName uses getName() when non-empty, else getActionName().
        if (!TextUtils.isEmpty(linkageOutput.getName())){
            jsonObject.put("actionName", linkageOutput.getName());
        }else {
            jsonObject.put("actionName", linkageOutput.getActionName());
        }
        List<NotificationAuth> authList = linkageOutput.getAuthList();
        // The authList key is present only when the list is non-empty.
        if (CollectionUtils.isNotEmpty(authList)) {
            JSONArray authArray = new JSONArray();
            NotificationAuth notificationAuth;
            JSONObject authJson;
            for (int i = 0; i < authList.size(); i++) {
                notificationAuth = authList.get(i);
                authJson = new JSONObject();
                authJson.put("userId", notificationAuth.getUserId());
                authJson.put("isAuthorized", notificationAuth.getIsAuthorized());

                authArray.put(authJson);
            }
            jsonObject.put("authList", authArray);
        }
    }
}
