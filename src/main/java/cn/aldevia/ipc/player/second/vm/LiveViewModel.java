/*
 * Drives up to four live camera windows, indexed 0 to 3, each backed by a fixed PlayerModel.
 * playLive posts a CollectDevice into the window's input LiveData and saves the index-to-deviceId
 * pair in shared preferences under a per-account key. When a window's output LiveData is observed,
 * a switchMap binds the device to that window's PlayerModel and starts playback. A listener then
 * forwards loading, error and success states into a shared result holder. restoreLastLivePlay
 * reads the saved map once per instance and replays matching devices through playLive, and
 * onCleared releases all four models.
 */
package cn.aldevia.ipc.player.second.vm;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.model.PlayerModel;
import cn.aldevia.ipc.player.second.utils.SharedPreferencesUtil;
import cn.aldevia.restful.XLinkDataRepo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveViewModel extends ViewModel {
    /**
     * Input per window, written only by playLive; index 0 maps to ipc_1, through index 3 to ipc_4.
     */
    private MutableLiveData<CollectDevice> ipc_1 = new MutableLiveData<>();
    private MutableLiveData<CollectDevice> ipc_2 = new MutableLiveData<>();
    private MutableLiveData<CollectDevice> ipc_3 = new MutableLiveData<>();
    private MutableLiveData<CollectDevice> ipc_4 = new MutableLiveData<>();

    /**
     * Result holder per window, filled by the listener callbacks and returned by both switchMap
     * outputs of the same index.
     */
    private MediatorLiveData<ApiResponse<PlayerModel>> normalPlayResult1 = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse<PlayerModel>> normalPlayResult2 = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse<PlayerModel>> normalPlayResult3 = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse<PlayerModel>> normalPlayResult4 = new MediatorLiveData<>();

    private LiveData<ApiResponse<PlayerModel>> normalLiveData_1;
    private LiveData<ApiResponse<PlayerModel>> normalLiveData_2;
    private LiveData<ApiResponse<PlayerModel>> normalLiveData_3;
    private LiveData<ApiResponse<PlayerModel>> normalLiveData_4;

    /**
     * Each rotate output uses the same input, PlayerModel and result holder as the normal output
     * with the same number; observing both runs both lambdas on every device change.
     */
    private LiveData<ApiResponse<PlayerModel>> rotateLiveData_1;
    private LiveData<ApiResponse<PlayerModel>> rotateLiveData_2;
    private LiveData<ApiResponse<PlayerModel>> rotateLiveData_3;
    private LiveData<ApiResponse<PlayerModel>> rotateLiveData_4;

    /**
     * Preferences file name used by storeLastLivePlay and restoreLastLivePlay.
     */
    public static final String SP_NAME_LIVE_STORE = "live_store";

    /**
     * The capacity argument adds no elements; the list is empty until init adds the four models
     * that indexes 0 to 3 rely on.
     */
    private List<PlayerModel> playerModels = new ArrayList<>(4);

    /**
     * Public flag that lets restoreLastLivePlay run at most once until something resets it to
     * false.
     */
    public AtomicBoolean isRestore = new AtomicBoolean(false);
    private Gson mGson = new Gson();
    public LiveViewModel() {
        // Must run before any switchMap lambda, because each lambda calls playerModels.get with a
        // fixed index from 0 to 3.
        init();
        // switchMap calls this lambda only while normalLiveData_1 has an active observer and ipc_1
        // holds a new device, so nothing plays without an observer.
        normalLiveData_1 = Transformations.switchMap(ipc_1, input -> {
            PlayerModel model = playerModels.get(0);
            // The device is set before the listener and playOrPause, so playback starts against
            // the newly chosen device.
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    // postValue can be called from any thread and delivers on the main thread;
                    // several posts before delivery leave only the last state.
                    normalPlayResult1.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult1.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult1.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            // Called after setListen so the status callbacks this call triggers reach
            // normalPlayResult1.
            model.playOrPause();
            // The same holder is returned on every change, so observers keep one stream per window
            // and see only its latest state.
            return normalPlayResult1;
        });
        // Same wiring as window 1, using playerModels index 1 and normalPlayResult2.
        normalLiveData_2 = Transformations.switchMap(ipc_2, input -> {
            PlayerModel  model = playerModels.get(1);
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    normalPlayResult2.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult2.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult2.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            model.playOrPause();
            return normalPlayResult2;
        });
        // Same wiring using playerModels index 2 and normalPlayResult3.
        normalLiveData_3 = Transformations.switchMap(ipc_3, input -> {
            PlayerModel model = playerModels.get(2);
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    normalPlayResult3.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult3.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult3.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            model.playOrPause();
            return normalPlayResult3;
        });
        // Same wiring using playerModels index 3 and normalPlayResult4.
        normalLiveData_4 = Transformations.switchMap(ipc_4, input -> {
            PlayerModel model =playerModels.get(3);
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    normalPlayResult4.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult4.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult4.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            model.playOrPause();
            return normalPlayResult4;
        });
        // Landscape stream for window 1; it sets the same model and listener and calls playOrPause
        // again, so one device change causes one playOrPause per active output of this index.
        rotateLiveData_1 = Transformations.switchMap(ipc_1, input -> {
            PlayerModel model = playerModels.get(0);
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    normalPlayResult1.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult1.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult1.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            model.playOrPause();
            return normalPlayResult1;
        });
        // Landscape stream for window 2, sharing model index 1 and normalPlayResult2 with
        // normalLiveData_2.
        rotateLiveData_2 = Transformations.switchMap(ipc_2, input -> {
            PlayerModel  model = playerModels.get(1);
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    normalPlayResult2.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult2.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult2.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            model.playOrPause();
            return normalPlayResult2;
        });
        // Landscape stream for window 3, sharing model index 2 and normalPlayResult3.
        rotateLiveData_3 = Transformations.switchMap(ipc_3, input -> {
            PlayerModel model = playerModels.get(2);
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    normalPlayResult3.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult3.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult3.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            model.playOrPause();
            return normalPlayResult3;
        });
        // Landscape stream for window 4, sharing model index 3 and normalPlayResult4.
        rotateLiveData_4 = Transformations.switchMap(ipc_4, input -> {
            PlayerModel model =playerModels.get(3);
            model.setModel(input);
            model.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel model) {
                    normalPlayResult4.postValue(ApiResponse.loading(model));
                }

                @Override
                public void loadError(PlayerModel model, int code, String msg) {
                    normalPlayResult4.postValue(ApiResponse.error(code, msg, model));
                }

                @Override
                public void loadSuccess(PlayerModel model) {
                    normalPlayResult4.postValue(ApiResponse.success(model));
                }

                @Override
                public void showMessage(PlayerModel model, String msg) {

                }

                @Override
                public void hideLoading(PlayerModel model) {

                }
            });
            model.playOrPause();
            return normalPlayResult4;
        });
    }

    /**
     * Observing any of these getters is what activates the switchMap and starts playback for that
     * window.
     */
    public LiveData<ApiResponse<PlayerModel>> getPlayOne() {
        return normalLiveData_1;
    }

    public LiveData<ApiResponse<PlayerModel>> getPlaySecond() {
        return normalLiveData_2;
    }

    public LiveData<ApiResponse<PlayerModel>> getPlayThree() {
        return normalLiveData_3;
    }

    public LiveData<ApiResponse<PlayerModel>> getPlayFour() {
        return normalLiveData_4;
    }

    /**
     * Landscape getters return streams backed by the same state as the portrait getters of the
     * same number.
     */
    public LiveData<ApiResponse<PlayerModel>> getPlayLandOne() {
        return rotateLiveData_1;
    }

    public LiveData<ApiResponse<PlayerModel>> getPlayLandSecond() {
        return rotateLiveData_2;
    }

    public LiveData<ApiResponse<PlayerModel>> getPlayLandThree() {
        return rotateLiveData_3;
    }

    public LiveData<ApiResponse<PlayerModel>> getPlayLandFour() {
        return rotateLiveData_4;
    }

    /**
     * Each call appends four more models; indexes 0 to 3 keep pointing at the first four.
     */
    public void init() {
        playerModels.add(new PlayerModel());
        playerModels.add(new PlayerModel());
        playerModels.add(new PlayerModel());
        playerModels.add(new PlayerModel());
    }


    public PlayerModel getIndexPlayModel(int viewPageIndex) {
        // Negative indexes clamp to 0, so -1 returns the first model; an index of 4 or more throws
        // IndexOutOfBoundsException.
        return playerModels.get(Math.max(viewPageIndex, 0));
    }

    @Override
    protected void onCleared() {
        // 页面销毁后停止各播放窗口的保活
        for (PlayerModel model : playerModels) {
            // Releases all four models, including windows that never played.
            model.release();
        }
    }

    /**
     * Only indexes 0 to 3 start playback; any other index posts nothing but is still stored.
     */
    public void playLive(int index, CollectDevice collectDevice) {
        if (index == 0) {
            // The switchMap reacts later on the main thread, not inside this call.
            ipc_1.postValue(collectDevice);
        } else if (index == 1) {
            ipc_2.postValue(collectDevice);
        } else if (index == 2) {
            ipc_3.postValue(collectDevice);
        } else if (index == 3) {
            ipc_4.postValue(collectDevice);
        }

        // Runs on every call, including restore replays, which write back the same pair.
        storeLastLivePlay(index, collectDevice);
    }

    private void storeLastLivePlay(int index, CollectDevice collectDevice) {
        // 将数据存Sp  一个Map key位viewPager的位置, value为设备信息 deviceId
        String key = XLinkDataRepo.getInstance().getCorpId() + XLinkDataRepo.getInstance().getMemberId();
        // The key concatenates corp id and member id, so each such pair has its own saved map;
        // with nothing saved, an empty string is read.
        String value = SharedPreferencesUtil.getInstance(SP_NAME_LIVE_STORE).getString(key, "");
        // Gson returns null for empty input, and the TypeToken turns the JSON string keys back
        // into Integer.
        Map<Integer,String> liveStoreDevice = mGson.fromJson(value, new TypeToken<HashMap<Integer, String>>(){}.getType());
        if (liveStoreDevice == null) {
            liveStoreDevice = new HashMap<>();
        }
        // One entry per index; saved {"0":"A"} followed by playLive(1, B) gives {"0":"A","1":"B"},
        // while playLive(0, B) replaces A. A null collectDevice fails here.
        liveStoreDevice.put(index, collectDevice.getDeviceId());
        // The whole map is rewritten on each call.
        SharedPreferencesUtil.getInstance(SP_NAME_LIVE_STORE).put(key, mGson.toJson(liveStoreDevice));
    }

    public void restoreLastLivePlay(List<CollectDevice> collectList) {
        // Only the first caller flips false to true and continues; later or concurrent calls
        // return at once.
        if (!isRestore.compareAndSet(false, true)) {
            return;
        }
        // Must match the key built in storeLastLivePlay, or nothing is found.
        String key = XLinkDataRepo.getInstance().getCorpId() + XLinkDataRepo.getInstance().getMemberId();
        String value = SharedPreferencesUtil.getInstance(SP_NAME_LIVE_STORE).getString(key, "");
        Map<Integer,String> liveStoreDevice = mGson.fromJson(value, new TypeToken<HashMap<Integer, String>>(){}.getType());
        if (liveStoreDevice != null) {
            // For each saved index, the first device in collectList with an equal id is played;
            // ids missing from the list are skipped, and their saved entries stay.
            for (Map.Entry<Integer, String> entry : liveStoreDevice.entrySet()) {
                for (CollectDevice temp : collectList) {
                    if (TextUtils.equals(temp.getDeviceId() , entry.getValue())) {
                        playLive(entry.getKey(), temp);
                        break;
                    }
                }
            }
        }

    }
}
