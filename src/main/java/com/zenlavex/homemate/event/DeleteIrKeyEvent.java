/*
 * Reply to deleting an infrared key; it keeps the key's deviceIrId, the kkIrId and an int type,
 * with the uid held by the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 删除红外按键返回事件
 */
public class DeleteIrKeyEvent extends BaseEvent {
    private String deviceIrId;
    private String kkIrId;
    private int type;

    /**
     * The uid arrives between deviceIrId and kkIrId and is passed to the four-argument base
     * constructor, so argument order matters when calling this.
     */
    public DeleteIrKeyEvent(int cmd, long serial, int result, String deviceIrId, String uid, String kkIrId, int type) {
        super(cmd, serial, uid, result);
        this.deviceIrId = deviceIrId;
        this.kkIrId = kkIrId;
        this.type = type;
    }

    public String getDeviceIrId() {
        return deviceIrId;
    }

    @Override
    public String toString() {
        // Prints all three fields comma-separated inside braces, then appends the base text.
        return "DeleteIrKeyEvent{" +
                "deviceIrId=" + deviceIrId +
                ", kkIrId=" + kkIrId +
                ", type=" + type +
                "}" + super.toString();
    }
}
