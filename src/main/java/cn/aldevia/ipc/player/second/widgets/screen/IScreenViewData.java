/*
 * Contract for one filter-popup item: its text, id, parent id and a mutable selected flag that
 * adapters compare.
 */
package cn.aldevia.ipc.player.second.widgets.screen;

/**
 * 筛选弹窗的一项：显示文字、id、上级 id 和选中状态。
 */
public interface IScreenViewData {
    String getScreenViewText();

    String getItemId();

    String getItemParentId();

    boolean isSelected();

    void setSelected(boolean selected);
}
