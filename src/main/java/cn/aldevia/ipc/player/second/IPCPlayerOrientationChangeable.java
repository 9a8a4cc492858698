package cn.aldevia.ipc.player.second;

/**
 * 宿主屏幕方向变化时通知播放页（1 竖屏，2 横屏，同 Configuration.orientation）。
 */
public interface IPCPlayerOrientationChangeable {
    void onIPCPlayerOrientationChange(int orientation);
}
