/*
 * Read-only view of a space filter node: its ids, name and level type.
 */
package cn.aldevia.ipc.player.second.model;

/**
 * 可作为空间筛选项的节点。
 */
public interface IFilterEntity {
    String getId();

    String getParentId();

    String getName();

    String getRootId();

    int getType();
}
