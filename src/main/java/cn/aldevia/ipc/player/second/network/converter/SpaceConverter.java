/*
 * Builds a new Space from a SpaceInfo by copying thirteen public fields one for one: id, type,
 * name, parent and root ids and names, create and update time and author, organizationId and
 * fullParentIds. Reconvert is not overridden, so reconvertList on this converter throws
 * UnsupportedOperationException.
 */
package cn.aldevia.ipc.player.second.network.converter;

import cn.aldevia.ipc.player.second.model.Space;
import cn.aldevia.ipc.player.second.model.SpaceInfo;

public class SpaceConverter extends EntityConverter<SpaceInfo, Space> {
    @Override
    public Space convert(SpaceInfo object) {
        Space space = new Space();
        space.setId(object.id);
        space.setType(object.type);
        space.setName(object.name);
        space.setParentId(object.parentId);
        space.setParentName(object.parentName);
        space.setRootId(object.rootId);
        space.setRootName(object.rootName);
        space.setCreateTime(object.createTime);
        space.setCreateBy(object.createBy);
        space.setUpdateTime(object.updateTime);
        space.setUpdateBy(object.updateBy);
        space.setOrganizationId(object.organizationId);
        space.setFullParentIds(object.fullParentIds);
        return space;
    }
}
