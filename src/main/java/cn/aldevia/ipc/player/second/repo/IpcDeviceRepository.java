/*
 * Serves camera device lists and device events from the HTTP API and keeps per-device favorite and
 * play-history records through a DeviceDao. getDevices and getDeviceEvent each build a
 * BasicRestfulResource that holds the network result in a field of the anonymous object instead of
 * writing it to the database. getDevices also flags each returned device as favorite when the DAO
 * has a favorite record for the current corp id. The write methods run on the diskIO executor,
 * while the history and favorite reads return DAO LiveData directly. All methods share the one
 * DeviceDao that the singleton takes from the app database when it is created.
 */
package cn.aldevia.ipc.player.second.repo;

import androidx.lifecycle.LiveData;

import cn.aldevia.ipc.player.second.AppExecutors;
import cn.aldevia.ipc.player.second.db.AppDataBase;
import cn.aldevia.ipc.player.second.db.AppDataBaseHelper;
import cn.aldevia.ipc.player.second.db.DeviceDao;
import cn.aldevia.ipc.player.second.model.AbsentLiveData;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.BasicApiResponse;
import cn.aldevia.ipc.player.second.model.BasicRestfulResource;
import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.model.ConvenientLiveData;
import cn.aldevia.ipc.player.second.model.DeviceEvent;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.IpcDeviceModel;
import cn.aldevia.ipc.player.second.network.netutils.E3RetrofitFactory;
import cn.aldevia.restful.XLinkDataRepo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class IpcDeviceRepository {

    private volatile static IpcDeviceRepository instance;

    private IpcDeviceRepository() {
    }

    /**
     * Creates the repository on the first call; every later call returns that same object.
     */
    public static IpcDeviceRepository getInstance() {
        if (null == instance) {
            instance = new IpcDeviceRepository();
        }

        return instance;
    }

    private final AppDataBase mDataBase = AppDataBaseHelper.getInstance().getAppDataBase();
    private DeviceDao dao;

    {
        // Field initializers and instance initializer blocks run in textual order, so mDataBase is
        // already assigned when this block asks it for the DAO.
        dao = mDataBase.deviceDao();
    }

    /**
     * 从服务响应获得摄像头列表
     *
     * @return LiveData<ApiResponse < E3Query.Response < IpcDeviceModel> >>
     */
    public LiveData<ApiResponse<E3Query.Response<IpcDeviceModel>>> getDevices(E3Query.Request request) {

        return new BasicRestfulResource<E3Query.Response<IpcDeviceModel>, E3Query.Response<IpcDeviceModel>>(AppExecutors.getInstance()) {

            // Stays null until saveNetworkResult runs, and while it is null loadFromDb hands back
            // AbsentLiveData.
            E3Query.Response<IpcDeviceModel> source;

            @Override
            protected void saveNetworkResult(E3Query.Response<IpcDeviceModel> item) {
                this.source = item;

                // An empty list skips the DAO query, because there is nothing to mark.
                if ((this.source.list.size() > 0)) {

                    List<CollectDevice> favorites = dao.checkDevicesFavoriteByCropId(XLinkDataRepo.getInstance().getCorpId());
                    List<String> collectList = new ArrayList<>();
                    // Collects only the ids whose record is flagged favorite, so records kept just
                    // for history are left out. For example, records A(favorite) and B(not
                    // favorite) give ["A"].
                    for (CollectDevice favorite : favorites) {
                        if (favorite.isFavorite()) {
                            collectList.add(favorite.getDeviceId());
                        }
                    }
                    for (IpcDeviceModel model : this.source.list) {
                        // The id is turned into a string so it can be compared with the stored
                        // string ids; a device id of 42 matches a stored "42". A device can only
                        // be set to favorite here, never cleared, so it keeps whatever flag the
                        // server sent when it has no match.
                        if (collectList.contains("" + model.getDeviceId())) {
                            model.setFavorite(true);
                        }
                    }

                }
            }


            @Override
            protected LiveData<E3Query.Response<IpcDeviceModel>> loadFromDb() {
                LiveData<E3Query.Response<IpcDeviceModel>> response;
                if (null == source) {
                    response = AbsentLiveData.create();
                } else {
                    response = new ConvenientLiveData<>(source);
                }

                return response;
            }


            @Override
            protected boolean shouldFetch(E3Query.Response<IpcDeviceModel> data) {
                // Always true, so every call goes to the network.
                return true;
            }

            @Override
            protected boolean isFetchFailedLoadDb() {
                // Returns false, unlike ProjectRepository.getProjects, which returns true here.
                return false;
            }


            @Override
            protected Call<BasicApiResponse<E3Query.Response<IpcDeviceModel>>> createCall() {
                // Uses the request passed to getDevices, captured by the anonymous class.
                return E3RetrofitFactory.getInstance().getHttpApi().getIpcDevice(request);
            }
        }.asLiveData();

    }

    /**
     * Same in-memory flow as getDevices, but events get no favorite marking.
     */
    public LiveData<ApiResponse<E3Query.Response<DeviceEvent>>> getDeviceEvent(E3Query.Request request) {

        return new BasicRestfulResource<E3Query.Response<DeviceEvent>, E3Query.Response<DeviceEvent>>(AppExecutors.getInstance()) {

            E3Query.Response<DeviceEvent> source;

            @Override
            protected void saveNetworkResult(E3Query.Response<DeviceEvent> item) {
                this.source = item;
            }


            @Override
            protected LiveData<E3Query.Response<DeviceEvent>> loadFromDb() {
                LiveData<E3Query.Response<DeviceEvent>> response;
                if (null == source) {
                    response = AbsentLiveData.create();
                } else {
                    response = new ConvenientLiveData<>(source);
                }
                return response;
            }


            @Override
            protected boolean shouldFetch(E3Query.Response<DeviceEvent> data) {
                return true;
            }

            @Override
            protected boolean isFetchFailedLoadDb() {
                return false;
            }


            @Override
            protected Call<BasicApiResponse<E3Query.Response<DeviceEvent>>> createCall() {
                return E3RetrofitFactory.getInstance().getHttpApi().getEvents(request);
            }
        }.asLiveData();

    }


    /**
     * Toggles the flag on an existing record; otherwise stores the caller's own model as a new
     * favorite. For example, a stored record with favorite=true is written back with false. When
     * no record exists, the model object itself is changed, on the diskIO thread.
     */
    public void favoriteDevice(final CollectDevice model) {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                CollectDevice collect = dao.getFavorite("" + model.getDeviceId());
                if (collect != null) {
                    collect.setFavorite(!collect.isFavorite());
                } else {
                    collect = model;
                    collect.setFavorite(true);
                }
                dao.insert(collect);
            }
        });


    }


    /**
     * For an existing record, only playtime and capture photo are copied over, so its favorite
     * flag is kept. A device seen for the first time is stored as not favorite.
     */
    public void addHistoryDevice(final CollectDevice model) {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                CollectDevice collect = dao.getFavorite("" + model.getDeviceId());
                if (collect != null) {
                    collect.setPlaytime(model.getPlaytime());
                    collect.setCapturePhoto(model.getCapturePhoto());
                } else {
                    collect = model;
                    collect.setFavorite(false);
                }
                dao.insert(collect);
            }
        });

    }

    public void removeFavorite(final List<CollectDevice> list) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Writes the list exactly as given, so the stored favorite flags are whatever the
                // items carry when this runs.
                dao.insertAll(list);
            }
        });
    }


    /**
     * Reads from the DAO only; no network call is made.
     */
    public LiveData<List<CollectDevice>> getHistoryDevice(String cropId) {
        return dao.getDevicesByCropId(cropId);
    }

    public LiveData<List<CollectDevice>> getFavoriteDevice(String cropId) {
        return dao.getFavorites(cropId);
    }
}
