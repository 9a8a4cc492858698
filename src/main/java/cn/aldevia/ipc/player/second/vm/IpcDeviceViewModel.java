/*
 * Loads camera devices and locally kept favorite and history lists for a project, exposing each as
 * LiveData. Each list has its own trigger: the request methods post a query or a project id, and a
 * switchMap passes it to the repository singleton and exposes the LiveData it returns, swapping
 * the previous source on every new post. Favorites and browse history are written through the same
 * repository as CollectDevice records built from the given fields.
 */
package cn.aldevia.ipc.player.second.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.IpcDeviceModel;
import cn.aldevia.ipc.player.second.model.PageParam;
import cn.aldevia.ipc.player.second.repo.IpcDeviceRepository;

import java.util.HashMap;
import java.util.List;

public class IpcDeviceViewModel extends ViewModel {

    private final IpcDeviceRepository mRepository = IpcDeviceRepository.getInstance();
    private MutableLiveData<E3Query.Request> mIpcDeviceTigger = new MutableLiveData<>();
    private MutableLiveData<String> mfavoriteTigger = new MutableLiveData<>();
    private MutableLiveData<String> mhistoryTigger = new MutableLiveData<>();
    private LiveData<ApiResponse<E3Query.Response<IpcDeviceModel>>> ipcDeviceResult;
    private LiveData<List<CollectDevice>> ipcHistoryResult;
    private LiveData<List<CollectDevice>> ipcFavoriteResult;

    public IpcDeviceViewModel() {
        // Evaluated only while the result has an active observer; a value posted earlier is
        // delivered once one subscribes, but only the latest.
        ipcDeviceResult = Transformations.switchMap(mIpcDeviceTigger, (E3Query.Request request) -> {
            return mRepository.getDevices(request);
        });

        ipcHistoryResult = Transformations.switchMap(mhistoryTigger, (String projectId) -> {
            return mRepository.getHistoryDevice(projectId);
        });
        ipcFavoriteResult = Transformations.switchMap(mfavoriteTigger, (String projectId) -> {
            return mRepository.getFavoriteDevice(projectId);
        });
    }

    public LiveData<ApiResponse<E3Query.Response<IpcDeviceModel>>> getIpcDeviceResult() {
        return ipcDeviceResult;
    }

    public void getDevice(String projectId, int level, String id){
        getDevice(projectId, level, id, false);
    }

    /**
     * Builds a single page from offset 0 with at most 1000 devices, always filtered by project and
     * by the video surveillance source system; the level then adds at most one location filter.
     */
    public void getDevice(String projectId, int level, String id, boolean allow_shared){
        E3Query.Request request = new E3Query.Request();
        request.offset=0;
        request.limit=1000;
        request.query=new HashMap<>();
        request.query.put("project_id",new PageParam.Equal<>(projectId));
        request.query.put("source_system",new PageParam.Equal<>("video_surveillance"));

        // Level 1 filters by area, levels 2 to 4 all by building, level 5 by house; any other
        // level adds no location filter, so the whole project is queried. Example: level 3 with id
        // "b7" adds build_id equal to "b7".
        switch (level){
            case 1:
                request.query.put("area_id", new PageParam.Equal<>(id));
                break;
            case 2:
            case 3:
            case 4:
                request.query.put("build_id", new PageParam.Equal<>(id));
                break;
            case 5:
                request.query.put("house_id", new PageParam.Equal<>(id));
                break;
        }
        // The shared filter is only added when true; false leaves the key out rather than asking
        // for unshared devices.
        if(allow_shared) {
            request.query.put("allow_shared", new PageParam.In(allow_shared));
        }
        mIpcDeviceTigger.postValue(request);
    }

    public void addFavorite(String deviceId, String projectId, String cropId, String name, String capturePhoto){
        CollectDevice device = new CollectDevice();
        device.setDeviceId(deviceId);
        device.setCapturePhoto(capturePhoto);
        device.setName(name);
        device.setProjectId(projectId);
        device.setCropId(cropId);
        mRepository.favoriteDevice(device);
    }

    public void addBrowseHistory(String deviceId, String projectId, String cropId, String name, String capturePhoto, Long playtime, boolean ptzControl){
        CollectDevice device = new CollectDevice();
        device.setDeviceId(deviceId);
        device.setCapturePhoto(capturePhoto);
        // Browse entries are recorded as not favorited, together with the play time and PTZ flag.
        device.setFavorite(false);
        device.setName(name);
        device.setProjectId(projectId);
        device.setCropId(cropId);
        device.setPlaytime(playtime);
        device.setPtzControl(ptzControl);
        mRepository.addHistoryDevice(device);
    }

    public void addBrowseHistory(CollectDevice device){
        mRepository.addHistoryDevice(device);
    }

    /**
     * The flag is cleared on the caller's own objects before the repository call, so the list
     * passed in is changed too.
     */
    public void removeFavorite(List<CollectDevice> devices){
        for (CollectDevice device:devices) {
            device.setFavorite(false);
        }
        mRepository.removeFavorite(devices);
    }

    public LiveData<List<CollectDevice>> getHistoryResult(){
        return  ipcHistoryResult;
    }

    public LiveData<List<CollectDevice>> getFavoriteResult(){
        return  ipcFavoriteResult;
    }

    /**
     * Results arrive on getHistoryResult rather than as a return value.
     */
    public void getHistory(String projectId){
        mhistoryTigger.postValue(projectId);
    }

    public void getFavorite(String projectId){
        mfavoriteTigger.postValue(projectId);
    }
}
