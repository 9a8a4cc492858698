/*
 * Fetches projects from the API, replaces the local project table with the converted result, and
 * serves projects back from the DAO. getProjects(boolean) builds a request for offset 0 and limit
 * 1000. It then either goes straight to the project call, or first fetches households and narrows
 * the project query to the first household's project id with switchMap. The household result is
 * kept only in memory, in the same way as the device lists in IpcDeviceRepository.
 */
package cn.aldevia.ipc.player.second.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import cn.aldevia.ipc.player.second.AppExecutors;
import cn.aldevia.ipc.player.second.db.AppDataBase;
import cn.aldevia.ipc.player.second.db.AppDataBaseHelper;
import cn.aldevia.ipc.player.second.db.ProjectDao;
import cn.aldevia.ipc.player.second.model.AbsentLiveData;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.BasicApiResponse;
import cn.aldevia.ipc.player.second.model.BasicListResponse;
import cn.aldevia.ipc.player.second.model.BasicRestfulResource;
import cn.aldevia.ipc.player.second.model.ConvenientLiveData;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.Households;
import cn.aldevia.ipc.player.second.model.PageParam;
import cn.aldevia.ipc.player.second.model.Project;
import cn.aldevia.ipc.player.second.model.ProjectInfo;
import cn.aldevia.ipc.player.second.network.converter.EntityConverter;
import cn.aldevia.ipc.player.second.network.converter.ProjectConverter;
import cn.aldevia.ipc.player.second.network.netutils.E3RetrofitFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class ProjectRepository {

    private volatile static ProjectRepository instance;
    private final AppDataBase mDataBase;

    private ProjectDao mProjectDao;

    {
        // Runs before the empty constructor body, so the final mDataBase and the DAO are set on
        // every instance.
        mDataBase = AppDataBaseHelper.getInstance().getAppDataBase();
        mProjectDao = mDataBase.projectDao();
    }

    private ProjectRepository() {
    }

    public static ProjectRepository getInstance() {

        if (null == instance) {
            instance = new ProjectRepository();
        }

        return instance;
    }

    /**
     * 获得项目列表信息
     *
     * @param fetchHouseholds 表示是否需要先获取住户信息
     * @return LiveData<ApiResponse < List < Project>>>
     */
    public LiveData<ApiResponse<List<Project>>> getProjects(boolean fetchHouseholds) {
        E3Query.Request request = new E3Query.Request();
        request.offset = 0;
        // Only the first 1000 projects are requested.
        request.limit = 1000;
        if (fetchHouseholds) {
            return getProjectsNeedHouseIds(request);
        }
        return getProjects(request);
    }

    private LiveData<ApiResponse<List<Project>>> getProjects(E3Query.Request request) {

        return new BasicRestfulResource<List<Project>, BasicListResponse<ProjectInfo>>(AppExecutors.getInstance()) {
            @Override
            protected void saveNetworkResult(BasicListResponse<ProjectInfo> item) {

                // The delete and the insert commit together. If conversion or insertion throws,
                // the transaction rolls back and the old rows stay.
                ProjectRepository.this.mDataBase.runInTransaction(() -> {
                    ProjectRepository.this.mProjectDao.deleteAll();
                    List<Project> projects = EntityConverter.getConverter(ProjectConverter.class)
                            .convertList(item.list);
                    ProjectRepository.this.mProjectDao.insertAll(projects);
                });
            }

            @Override
            protected boolean shouldFetch(List<Project> data) {
                return true;
            }

            @Override
            protected LiveData<List<Project>> loadFromDb() {

                // Projects are served from the table that saveNetworkResult refills, so observers
                // get the stored rows.
                return ProjectRepository.this.mProjectDao.getProjectList();
            }

            @Override
            protected Call<BasicApiResponse<BasicListResponse<ProjectInfo>>> createCall() {
                return E3RetrofitFactory.getInstance().getHttpApi().getE3Projects(0, request);
            }

            @Override
            protected boolean isFetchFailedLoadDb() {
                // The only resource here that returns true; the household resource below returns
                // false.
                return true;
            }
        }.asLiveData();
    }

    /**
     * 先从服务器获得住户信息，再根据住户所属项目获得项目列表
     *
     * @return LiveData<ApiResponse < List < Project>>>
     */
    private LiveData<ApiResponse<List<Project>>> getProjectsNeedHouseIds(E3Query.Request request) {


        LiveData<ApiResponse<E3Query.Response<Households>>> source = new BasicRestfulResource<E3Query.Response<Households>, E3Query.Response<Households>>(AppExecutors.getInstance()) {

            E3Query.Response<Households> source;

            @Override
            protected boolean shouldFetch(E3Query.Response<Households> data) {
                return true;
            }

            @Override
            protected void saveNetworkResult(E3Query.Response<Households> item) {
                this.source = item;
            }

            @Override
            protected LiveData<E3Query.Response<Households>> loadFromDb() {
                LiveData<E3Query.Response<Households>> response;
                if (null == source) {
                    response = AbsentLiveData.create();
                } else {
                    response = new ConvenientLiveData<>(source);
                }

                return response;
            }

            @Override
            protected Call<BasicApiResponse<E3Query.Response<Households>>> createCall() {
                // Builds its own request, which hides the outer parameter, so the households call
                // always asks for offset 0, limit 1000, with no query.
                E3Query.Request request = new E3Query.Request();
                request.offset = 0;
                request.limit = 1000;
                return E3RetrofitFactory.getInstance().getHttpApi().getHouseholds(request);
            }


            @Override
            protected boolean isFetchFailedLoadDb() {
                return false;
            }

        }.asLiveData();


        // Each new household response starts a fresh getProjects call, and switchMap stops
        // following the previous one. If the data is null or the list is empty, the request goes
        // out without an added id filter.
        return Transformations.switchMap(source, input -> {
            if (null != input.data) {
                List<Households> list = input.data.list;
                if (null != list && list.size() > 0) {
                    // Only the first household counts. Households with project ids p7 and p9 give
                    // a query of id In [p7].
                    Households households = list.get(0);
                    // The same request object is reused on every emission, so the map is created
                    // once and the "id" entry is overwritten each time.
                    if (null == request.query) {
                        request.query = new HashMap<>();
                    }
                    request.query.put("id", new PageParam.In(Arrays.asList(households.getProjectId())));
                }
            }

            return getProjects(request);
        });
    }

}
