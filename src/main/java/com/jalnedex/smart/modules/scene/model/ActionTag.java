/*
 * Classifies an Action by its action tag. Tag "1" marks a linkage action and "2" a personalized
 * output action. The two command checks combine the tag check with an exact command string match.
 */
package com.jalnedex.smart.modules.scene.model;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.util.StringUtil;

public class ActionTag {
    /**
     * 联动执行的动作
     */
    public static final String LINKAGE = "1";
    /**
     * 个性化输出做的动作
     */
    public static final String INDIVIDUATION_AUTOMATION = "2";

    public static boolean isIndividuationAutomationTag(Action action) {
        if (action != null) {
            return StringUtil.isEqual(action.getActionTag(), ActionTag.INDIVIDUATION_AUTOMATION);
        }
        return false;
    }

    /**
     * True only when the tag is the personalized one and the command equals "tts play" exactly. A
     * null action yields false through the tag check, before getCommand is reached.
     */
    public static boolean isIndividuationAutomationTTSPlayAction(Action action) {
        return isIndividuationAutomationTag(action) && StringUtil.isEqual(action.getCommand(), "tts play");
    }

    public static boolean isIndividuationAutomationMusicAction(Action action) {
        return isIndividuationAutomationTag(action) && StringUtil.isEqual(action.getCommand(), "song control");
    }
}
