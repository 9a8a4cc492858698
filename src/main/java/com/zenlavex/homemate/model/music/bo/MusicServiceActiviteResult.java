/*
 * Reports whether activation is possible and what is already active. It holds an error code and
 * message, four int flags with named constant values, and a text reason when activation fails. The
 * setters store any int without checking it against the constants, so a value such as 2 passes
 * through unchanged. toString prints every field.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class MusicServiceActiviteResult implements Serializable {
    private static final long serialVersionUID = -6823782434475013635L;

    private int errorCode;
    private String errorMessage;

    //-1未知 0，非欧瑞博音箱 1，欧瑞博音箱
    public static final int UNKNOW = -1;
    public static final int NOT_ZENLAVEX_VOICE_BOX = 0;
    public static final int ZENLAVEX_VOICE_BOX = 1;
    /**
     * When never set, isZenlavex reads 0, which equals NOT_ZENLAVEX_VOICE_BOX, not UNKNOW.
     */
    private int isZenlavex;

    //0，未激活，1，已激活
    public static final int SOUND_BOX_NOT_ACTED = 0;
    public static final int SOUND_BOX_ACTED = 1;
    /**
     * Defaults to 0, which equals SOUND_BOX_NOT_ACTED, so an unset flag reads as not activated.
     */
    private int isSoundBoxAct;

    //0，未激活，1，已激活
    public static final int MIXPAD_NOT_ACTED = 0;
    public static final int MIXPAD_ACTED = 1;
    /**
     * Defaults to 0, which equals MIXPAD_NOT_ACTED, so an unset value also reads as not activated.
     */
    private int isMixPadAct;

    //0，不能激活才能，1能激活才能
    public static final int CAN_NOT_ACT = 0;
    public static final int CAN_ACT = 1;
    /**
     * Defaults to 0, which equals CAN_NOT_ACT, so an object whose isCanAct was never set reports
     * that activation is not possible.
     */
    private int isCanAct;
    /**
     * Free text that is null when unset. Nothing ties it to isCanAct, so it may be present or
     * absent whatever that flag holds.
     */
    private String actFailReason;

    public String getActFailReason() {
        return actFailReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getIsCanAct() {
        return isCanAct;
    }

    public int getIsMixPadAct() {
        return isMixPadAct;
    }

    public int getIsZenlavex() {
        return isZenlavex;
    }

    public int getIsSoundBoxAct() {
        return isSoundBoxAct;
    }

    public void setActFailReason(String actFailReason) {
        this.actFailReason = actFailReason;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIsCanAct(int isCanAct) {
        this.isCanAct = isCanAct;
    }

    public void setIsMixPadAct(int isMixPadAct) {
        this.isMixPadAct = isMixPadAct;
    }

    public void setIsZenlavex(int isZenlavex) {
        this.isZenlavex = isZenlavex;
    }

    public void setIsSoundBoxAct(int isSoundBoxAct) {
        this.isSoundBoxAct = isSoundBoxAct;
    }

    @Override
    public String toString() {
        return "MusicServiceActiviteResult{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", isZenlavex=" + isZenlavex +
                ", isSoundBoxAct=" + isSoundBoxAct +
                ", isMixPadAct=" + isMixPadAct +
                ", isCanAct=" + isCanAct +
                ", actFailReason='" + actFailReason + '\'' +
                '}';
    }
}
