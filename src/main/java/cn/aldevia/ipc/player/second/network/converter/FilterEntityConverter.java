/*
 * Builds a new FilterEntity from an IFilterEntity by passing its id, root id, parent id, name and
 * type to the constructor; reconvert is not overridden.
 */
package cn.aldevia.ipc.player.second.network.converter;

import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.model.IFilterEntity;

public class FilterEntityConverter extends EntityConverter<IFilterEntity, FilterEntity> {

    @Override
    public FilterEntity convert(IFilterEntity object) {
        return new FilterEntity(
                object.getId(),
                object.getRootId(),
                object.getParentId(),
                object.getName(),
                object.getType()
        );
    }
}
