/*
 * Exposes project data to the UI. getProjects posts a flag that a switchMap turns into a
 * repository request, and its results are read through getProjectsResult. getCurrentProject picks
 * the saved current project from a loaded list, and two methods return project LiveData straight
 * from the database.
 */
package cn.aldevia.ipc.player.second.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import cn.aldevia.ipc.player.second.db.AppDataBaseHelper;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.Project;
import cn.aldevia.ipc.player.second.repo.ProjectRepository;

import java.util.List;
import java.util.Objects;

public class ProjectViewModel extends ViewModel {

    private final ProjectRepository mRepository;

    private final MutableLiveData<Boolean> mProjectsTrigger;
    private final MutableLiveData<String> mProjectTrigger;

    private final LiveData<ApiResponse<List<Project>>> mProjectsResult;

    public ProjectViewModel() {
        mRepository = ProjectRepository.getInstance();

        mProjectsTrigger = new MutableLiveData<>();
        mProjectTrigger = new MutableLiveData<>();

        // The repository is called only while the result is observed; each new flag swaps in a new
        // repository LiveData.
        mProjectsResult = Transformations.switchMap(mProjectsTrigger,
                input -> mRepository.getProjects(input));
    }


    /**
     * Returns null for an empty list and the first project if none is saved for type. A match by
     * id is marked selected and saved; otherwise the first project is returned without being
     * marked.
     */
    public Project getCurrentProject(List<Project> projects, int type) {
        if (projects.isEmpty()) {
            return null;
        }

        Project currentProject = Project.getCurrentTaskProject(type);
        if (currentProject == null) {
            return projects.get(0);
        }

        for (Project project : projects) {
            // 判断是否是选中的
            if (Objects.equals(project.getId(), currentProject.getId())) {
                project.setSelected(true);
                Project.saveCurrentProject(project, 0);
                return project;
            }
        }
        return projects.get(0);
    }

    /**
     * 获取项目列表 {@link Project}
     */
    public void getProjects(boolean minePush) {
        // postValue delivers later on the main thread; rapid calls may keep only the last flag.
        mProjectsTrigger.postValue(minePush);
    }

    /**
     * 项目列表结果
     */
    public LiveData<ApiResponse<List<Project>>> getProjectsResult() {
        return mProjectsResult;
    }

    /**
     * 根据项目id获取项目
     */
    public void getProjectById(String id) {
        mProjectTrigger.postValue(id);
    }

    /**
     * 从缓存中获取项目列表
     */
    public LiveData<List<Project>> getProjectFromDb(){
        // Returns a new LiveData from the dao on each call.
        return AppDataBaseHelper.getInstance().getAppDataBase().projectDao().getProjectList();
    }

    /**
     * 从缓存中根据id获取项目
     */
    public LiveData<Project> getProjectFromDbById(String id) {
        return AppDataBaseHelper.getInstance().getAppDataBase().projectDao().getProjectById(id);
    }
}
