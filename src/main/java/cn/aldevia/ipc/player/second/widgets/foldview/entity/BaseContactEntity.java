/*
 * Base node for the folding list: each node owns a child list that starts empty, plus two flags
 * the title bar sets.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 有下级的节点：subDepartment 为下一级，isFirst 表示标题栏的第一项，isSelected 表示标题栏的当前项。
 */
public abstract class BaseContactEntity<T extends BaseContactEntity> extends BaseEntity {
    public List<T> subDepartment = new ArrayList<>();
    public boolean isFirst;
    public boolean isSelected;
}
