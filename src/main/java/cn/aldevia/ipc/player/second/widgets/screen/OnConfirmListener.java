/*
 * Callback run when the filter popup's confirm action fires; it receives the popup and the
 * selection.
 */
package cn.aldevia.ipc.player.second.widgets.screen;

/**
 * 筛选弹窗点击确定，带回当前选中项（可能为 null）。
 */
public interface OnConfirmListener {
    void onConfirm(ScreenPopupWindow screenPopupWindow, IScreenViewData selectItem);
}
