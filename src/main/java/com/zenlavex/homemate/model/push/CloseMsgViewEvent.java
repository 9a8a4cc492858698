package com.zenlavex.homemate.model.push;

/**
 * 关闭正在显示的同样推送消息的事件，见 InfoPushMsg.closeSameMessageView。
 */
public class CloseMsgViewEvent {
    private InfoPushMsg infoPushMsg;

    public CloseMsgViewEvent(InfoPushMsg infoPushMsg) {
        this.infoPushMsg = infoPushMsg;
    }

    public InfoPushMsg getInfoPushMsg() {
        return infoPushMsg;
    }
}
