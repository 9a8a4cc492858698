/*
 * Reply to enabling a scene service, which keeps the scene number next to the base cmd, serial and
 * result.
 */
package com.zenlavex.homemate.event;

/**
 * 启用场景服务返回事件
 */
public class EnableSceneServiceEvent extends BaseEvent {
    private String sceneNo;

    public EnableSceneServiceEvent(int cmd, long serial, int result, String sceneNo) {
        super(cmd, serial, result);
        this.sceneNo = sceneNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    @Override
    public String toString() {
        // Prints sceneNo in braces, then appends the base event's toString.
        return "EnableSceneServiceEvent{" +
                "sceneNo=" + sceneNo +
                "}" + super.toString();
    }
}
