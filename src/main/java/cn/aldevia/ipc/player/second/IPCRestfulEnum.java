/*
 * Holds enums sent as parameters to the video surveillance service; PTZCommand maps each of four
 * directions to its lowercase string value.
 */
package cn.aldevia.ipc.player.second;

/**
 * 视频监控服务的枚举参数。
 */
public class IPCRestfulEnum {

    /**
     * 云台方向，以 getValue() 作为 ptz_command 发送。
     */
    public enum PTZCommand {
        UP("up"),
        DOWN("down"),
        LEFT("left"),
        RIGHT("right");

        private final String value;

        PTZCommand(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
