/*
 * Base for queued Bluetooth operations: it fixes the type and Option at construction and holds a
 * mutable status that starts at WAITTING. Subclasses add their targets and override the empty
 * onStart and onFail hooks. onCancel sets CANCEL, so an override should call super to keep that.
 */
package com.mt.sdk.ble.model;

/**
 * 蓝牙操作队列中的一项。BLEBase 按类型执行，执行中为 RUNING，结束(成功、失败或超时)后为 DONE
 */
public abstract class BLEBaseAction {

    public enum ActionType {
        READCHACT, WRITECHACT, WRITECHACTWITHACK, READDESCRIPTOR, WRITEDESCRIPTOR, READRSSI, SENDBIGDATAS
    }

    public enum ActionStatues {
        WAITTING, RUNING, DONE, CANCEL
    }

    /**
     * 执行选项：timeout 为单次操作的超时时间(毫秒)
     */
    public static class Option {
        private final int timeout;

        public Option(int timeout) {
            this.timeout = timeout;
        }

        public int getTimeout() {
            return timeout;
        }
    }

    private final ActionType actiontype;
    private final Option option;
    /**
     * Changed only through setStatues and onCancel; nothing here checks the order of transitions.
     */
    private ActionStatues statues = ActionStatues.WAITTING;

    protected BLEBaseAction(ActionType actiontype, Option option) {
        this.actiontype = actiontype;
        this.option = option;
    }

    public ActionType getActiontype() {
        return actiontype;
    }

    public Option getOption() {
        return option;
    }

    public ActionStatues getStatues() {
        return statues;
    }

    public void setStatues(ActionStatues statues) {
        this.statues = statues;
    }

    /**
     * 开始执行
     */
    public void onStart() {
    }

    /**
     * 执行失败
     */
    public void onFail(ErroCode error) {
    }

    /**
     * 被取消
     */
    public void onCancel() {
        statues = ActionStatues.CANCEL;
    }
}
