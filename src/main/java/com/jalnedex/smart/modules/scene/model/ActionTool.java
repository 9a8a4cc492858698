/*
 * Converts an Action into the record types it is stored as, a SceneBind for a scene or a
 * LinkageOutput for a linkage, each with a fresh item id. It also maps an action to its task type.
 */
package com.jalnedex.smart.modules.scene.model;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.util.LibSceneTool;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.common.model.device.BindTool;

public class ActionTool {

    /**
     * action must not be null, since getDelayTime is called on it. scene may be null, which leaves
     * the bind's sceneNo unset.
     */
    public static SceneBind getSceneBindByAction(Scene scene, Action action) {
        SceneBind sceneBind = new SceneBind();
        // Each call draws a new item id, so two binds made from the same action get different ids.
        sceneBind.setItemId(LibSceneTool.getItemId());
        if (scene != null) {
            String sceneNo = scene.getSceneNo();
            sceneBind.setSceneNo(sceneNo);
        }
        // The delay time is copied explicitly after setData, so the bind ends up with the action's
        // delay whatever setData wrote.
        Action.setData(sceneBind, action);
        int delayTime = action.getDelayTime();
        sceneBind.setDelayTime(delayTime);
        return sceneBind;
    }

    public static LinkageOutput getLinkageOutputByAction(Action action) {
        LinkageOutput linkageOutput = new LinkageOutput();
        int itemId = LibSceneTool.getItemId();
        linkageOutput.setItemId(itemId);
        Action.setData(linkageOutput, action);
        int delayTime = action.getDelayTime();
        linkageOutput.setDelayTime(delayTime);
        return linkageOutput;
    }

    /**
     * Checks run in order and the first match wins. An action that is both a security and a scene
     * action maps to security. Anything matching none of the five checks is treated as a device
     * action.
     */
    public static EnumConstants.ActionTaskType getActionTaskType(Action action) {
        if (BindTool.isSecurityAction(action)) {
            return EnumConstants.ActionTaskType.security;
        } else if (BindTool.isAutomaticAction(action)) {
            return EnumConstants.ActionTaskType.linkage;
        } else if (BindTool.isAppNotificationAction(action)) {
            return EnumConstants.ActionTaskType.notification;
        } else if (BindTool.isTTSPlayAction(action)) {
            return EnumConstants.ActionTaskType.voice;
        } else if (BindTool.isSceneAction(action)) {
            return EnumConstants.ActionTaskType.scene;
        }
        return EnumConstants.ActionTaskType.device;
    }
}
