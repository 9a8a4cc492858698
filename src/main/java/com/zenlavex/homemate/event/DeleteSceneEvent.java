/*
 * Reply to deleting a scene, which keeps the scene number with the uid and the base fields.
 */
package com.zenlavex.homemate.event;

/**
 * 删除场景返回事件
 */
public class DeleteSceneEvent extends BaseEvent {
    private String sceneNo;

    /**
     * Takes uid and sceneNo before cmd, serial and result; the uid is passed to the base event.
     */
    public DeleteSceneEvent(String uid, String sceneNo, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
        this.sceneNo = sceneNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    @Override
    public String toString() {
        return "DeleteSceneEvent{" +
                "sceneNo=" + sceneNo +
                "}" + super.toString();
    }
}
