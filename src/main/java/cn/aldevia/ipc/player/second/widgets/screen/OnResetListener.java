/*
 * Callback run when the filter popup's reset action fires; it receives the popup.
 */
package cn.aldevia.ipc.player.second.widgets.screen;

/**
 * 筛选弹窗点击重置。
 */
public interface OnResetListener {
    void onReset(ScreenPopupWindow screenPopupWindow);
}
