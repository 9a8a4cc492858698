package cn.aldevia.ipc.player.second.widgets.foldview.entity;

/**
 * 折叠列表里可显示的数据的基类。
 */
public abstract class BaseEntity {

    /**
     * 显示的名称。
     */
    public abstract String getName();
}
