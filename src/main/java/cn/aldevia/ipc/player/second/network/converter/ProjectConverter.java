/*
 * Copies id and name from a ProjectInfo into a new Project and sets the root id from spaceRootId;
 * a null input throws NullPointerException.
 */
package cn.aldevia.ipc.player.second.network.converter;

import cn.aldevia.ipc.player.second.model.Project;
import cn.aldevia.ipc.player.second.model.ProjectInfo;

public class ProjectConverter extends EntityConverter<ProjectInfo, Project> {
    @Override
    public Project convert(ProjectInfo object) {
        Project project = new Project();
        project.setId(object.id);
        project.setName(object.name);
        project.setRootId(object.spaceRootId);
        return project;
    }
}
