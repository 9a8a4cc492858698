/*
 * Per-column selection callbacks for a filter popup of up to three columns; each call carries the
 * chosen item and the indexes chosen in this column and the earlier ones.
 */
package cn.aldevia.ipc.player.second.widgets.screen;

/**
 * 筛选弹窗各列的选择回调；isFinished 表示选中的是最后一级。
 */
public interface OnScreenSelectListener<T extends IScreenViewData> {
    void onFirstColumnSelect(ScreenPopupWindow screenPopupWindow, T data, int firstSelectIndex, boolean isFinished);

    void onSecondColumnSelect(ScreenPopupWindow screenPopupWindow, T data, int firstSelectIndex, int secondSelectIndex, boolean isFinished);

    void onThirdColumnSelect(ScreenPopupWindow screenPopupWindow, T data, int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex);
}
