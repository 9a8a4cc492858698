/*
 * Groups voice call settings into three nested parts: visibility with a device list, automatic
 * answering with a delay, and a do-not-disturb window. Each part has its own equals and clone, the
 * outer equals and clone combine them, and hashCode mixes selected fields from all three. The
 * nested classes are non-static, so each part holds a hidden reference to an enclosing bean, and
 * serializing a part also serializes that bean.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;

@SuppressWarnings("WeakerAccess")
public class MixPadVoiceCallSetBean implements Serializable, Cloneable {

    /**
     * Key names for the three settings parts, spelled like the fields below.
     */
    public static final String PARAM_KEY_VISIBILITY = "visibility";
    public static final String PARAM_KEY_ANSWER = "answer";
    public static final String PARAM_KEY_NOTDISTURBTIME = "notDisturbTime";
    /**
     * Here yes is 0 and no is 1, the reverse of the pairs in the nested classes where 1 means on,
     * such as AUTO_ANSWER.
     */
    public static final int DEFAULT_SETTING_YES = 0; //默认设置是
    public static final int DEFAULT_SETTING_NO = 1; //默认设置否
    /**
     * Each part starts as a fresh instance; keep these non-null, because equals and clone call
     * methods on them directly, while only hashCode tolerates null.
     */
    private Visibility visibility=new Visibility();
    private Answer answer=new Answer();
    private NotDisturbTime notDisturbTime=new NotDisturbTime();

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public NotDisturbTime getNotDisturbTime() {
        return notDisturbTime;
    }

    public void setNotDisturbTime(NotDisturbTime notDisturbTime) {
        this.notDisturbTime = notDisturbTime;
    }
    public class Visibility implements Serializable, Cloneable {
        public static final int OPERATE_VIEW_GONE = 0; //gone
        public static final int OPERATE_VIEW_VISIBLE = 1; //visible
        private int visible;
        private int defaultSetting;
        private String[] deviceArray;

        public int getVisible() {
            return visible;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }

        public int getDefaultSetting() {
            return defaultSetting;
        }

        public void setDefaultSetting(int defaultSetting) {
            this.defaultSetting = defaultSetting;
        }

        public String[] getDeviceArray() {
            return deviceArray;
        }

        public void setDeviceArray(String[] deviceArray) {
            this.deviceArray = deviceArray;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            // Casts without a type check, so a non-Visibility argument throws ClassCastException;
            // Arrays.equals treats two null arrays as equal and otherwise needs the same elements
            // in the same order, so {a, b} and {b, a} differ.
            Visibility anotherBean = (Visibility) obj;
            if (visible == anotherBean.visible && defaultSetting == anotherBean.defaultSetting && Arrays.equals(deviceArray, anotherBean.deviceArray))//noneed check array size
                return true;
            else
                return false;
        }

        @Override
        public String toString() {
            return "Visibility{" +
                    "visible=" + visible +
                    "uidArray=" + Arrays.toString(deviceArray) +
                    "defaultSetting=" + defaultSetting;
        }

        @Override
        public Visibility clone() {
            // super.clone copies the array reference, so the copy and the original share one
            // deviceArray; null is returned only if CloneNotSupportedException is thrown, which
            // Object.clone does only for classes not implementing Cloneable.
            Visibility contestBean = null;
            try {
                contestBean = (Visibility) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                MyLogger.wlog().e(e);
            }
            return contestBean;
        }
    }
    public class Answer implements Serializable, Cloneable {
        public static final int AUTO_ANSWER = 1; //自动
        public static final int NOT_AUTO_ANSWER = 0; //不自动
        /**
         * A plain constant; nothing in this class applies it to delayAnswerTime.
         */
        public static final int AUTO_ANSWER_DELAY_TIME = 3; //自动接听延迟时间
        private int autoAnswer;
        private int delayAnswerTime;

        public int getAutoAnswer() {
            return autoAnswer;
        }

        public void setAutoAnswer(int autoAnswer) {
            this.autoAnswer = autoAnswer;
        }

        public int getDelayAnswerTime() {
            return delayAnswerTime;
        }

        public void setDelayAnswerTime(int delayAnswerTime) {
            this.delayAnswerTime = delayAnswerTime;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            // Same unchecked cast as the other equals methods; both int fields must match.
            Answer anotherBean = (Answer) obj;
            if (autoAnswer == anotherBean.autoAnswer && delayAnswerTime == anotherBean.delayAnswerTime)
                return true;
            else
                return false;
        }

        @Override
        public String toString() {
            return "Answer{" +
                    "autoAnswer=" + autoAnswer +
                    "delayAnswerTime=" + delayAnswerTime;
        }

        @Override
        public Answer clone() {
            // Both fields are ints, so the shallow copy from super.clone is complete.
            Answer contestBean = null;
            try {
                contestBean = (Answer) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                MyLogger.wlog().e(e);
            }
            return contestBean;
        }
    }
    public class NotDisturbTime implements Serializable, Cloneable {
        public static final int NOT_DISTURB_ENABLE = 1; //启用
        public static final int NOT_DISTURB_UNAVAILABLE = 0; //不启用
        private int enabled;
        private String startTime;
        private String endTime;
        private int defaultSetting;

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getDefaultSetting() {
            return defaultSetting;
        }

        public void setDefaultSetting(int defaultSetting) {
            this.defaultSetting = defaultSetting;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            // All four fields must match; the two time strings are compared through
            // StringUtil.isEqual rather than String.equals.
            NotDisturbTime anotherBean = (NotDisturbTime) obj;
            if (enabled == anotherBean.enabled && StringUtil.isEqual(startTime,anotherBean.startTime) && StringUtil.isEqual(endTime,anotherBean.endTime) && defaultSetting == anotherBean.defaultSetting)
                return true;
            else
                return false;
        }

        @Override
        public String toString() {
            return "NotDisturbTime{" +
                    "enabled=" + enabled +
                    "startTimeSec=" + startTime +
                    "endTimeSec=" + endTime +
                    "defaultSetting" + defaultSetting;
        }

        @Override
        public NotDisturbTime clone() {
            // The copy shares the two time string objects; since String is immutable, setting a
            // time on one copy replaces its reference without touching the other.
            NotDisturbTime contestBean = null;
            try {
                contestBean = (NotDisturbTime) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                MyLogger.wlog().e(e);
            }
            return contestBean;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Casts obj unchecked and compares the three parts through their own equals, so every
        // field of every part must match.
        MixPadVoiceCallSetBean anotherBean = (MixPadVoiceCallSetBean) obj;
        if (visibility.equals(anotherBean.visibility) && answer.equals(anotherBean.answer) && notDisturbTime.equals(anotherBean.notDisturbTime)) {
            return true;
        } else
            return false;
    }
    @Override
    public int hashCode() {
        // The ternary binds loosest, so the whole sum is the non-null branch. Worked example:
        // visible 1, defaultSetting 0 and a null deviceArray (hash 0) give 31*31 = 961; autoAnswer
        // 1 with delay 3 then gives 31*961+34 = 29825; enabled 0 and defaultSetting 0 give
        // 31*29825 = 924575.
        int result = visibility == null ? 0 : 31 * (31 * visibility.visible + visibility.defaultSetting) + Arrays.hashCode(visibility.deviceArray);
        result = 31 * result + (answer == null ? 0 : 31 * answer.autoAnswer + answer.delayAnswerTime);
        // startTime and endTime are not hashed, so beans that differ only in those times collide,
        // which still agrees with equals.
        result = 31 * result + (notDisturbTime == null ? 0 : 31 * notDisturbTime.enabled + notDisturbTime.defaultSetting);
        return result;
    }
    @Override
    public MixPadVoiceCallSetBean clone() {
        MixPadVoiceCallSetBean contestBean = null;
        try {
            // super.clone copies only the three references, so each part is then replaced by its
            // own clone so the copy does not share them; the cloned parts still point to the
            // original bean as their enclosing instance, and deviceArray stays shared.
            contestBean = (MixPadVoiceCallSetBean) super.clone();
            contestBean.setVisibility(contestBean.getVisibility().clone());
            contestBean.setAnswer(contestBean.getAnswer().clone());
            contestBean.setNotDisturbTime(contestBean.getNotDisturbTime().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            MyLogger.wlog().e(e);
        }
        return contestBean;
    }

}
