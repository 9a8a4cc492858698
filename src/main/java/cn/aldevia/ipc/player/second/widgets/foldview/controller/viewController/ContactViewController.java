/*
 * Abstract per-item view controller for the folding list: a subclass supplies a layout and fills
 * it from an entity, and may expose right and left check child views, which are null by default.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController;

import android.view.View;
import android.widget.TextView;

import cn.aldevia.ipc.player.second.widgets.foldview.entity.BaseContactEntity;

/**
 * 折叠列表一项的界面：layout() 给出布局，visit 把数据填进去；rightView/leftCheckView 为可点击的子视图。
 */
public abstract class ContactViewController<E extends BaseContactEntity> extends BaseViewController<E> {

    public abstract int layout();

    public void visit(E entity) {
    }

    /**
     * 右侧进入下一级的视图，没有时为 null。
     */
    public View rightView() {
        return null;
    }

    /**
     * 左侧勾选视图，没有时为 null。
     */
    public TextView leftCheckView() {
        return null;
    }
}
