/*
 * Immutable space filter node built from id, root id, parent id, name and level. It plugs into the
 * fold view through BaseContactEntity, typed to itself, so its children are FilterEntity too.
 */
package cn.aldevia.ipc.player.second.model;

import cn.aldevia.ipc.player.second.widgets.foldview.entity.BaseContactEntity;

/**
 * 空间筛选节点：type 为层级（0 根，1 区域，2 楼栋，3 单元，4 楼层，5 房屋），subDepartment 为下一级。
 */
public class FilterEntity extends BaseContactEntity<FilterEntity> {
    private String id;
    private String rootId;
    private String parentId;
    private String name;
    private int type;

    public FilterEntity(String id, String rootId, String parentId, String name, int type) {
        this.id = id;
        this.rootId = rootId;
        this.parentId = parentId;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getRootId() {
        return rootId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Overrides the base entity's name so the fold view shows this node's own name.
     */
    @Override
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
