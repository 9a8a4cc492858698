/*
 * Drives recorded-video playback of one device over a selectable time window. Calling playback
 * posts a device into a trigger. Each of the two exposed streams, once observed, hands that
 * device, a status listener and the window to one shared PlayerModel, starts playback and returns
 * one shared mediator that the listener feeds. The normal stream passes both start and end times,
 * while the rotate stream passes only the start. The window defaults to the two hours ending now
 * and can be reset by init or replaced through the setters before triggering.
 */
package cn.aldevia.ipc.player.second.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.model.PlayerModel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistoryViewModel extends ViewModel {
    private MutableLiveData<CollectDevice> historyTigget;
    private LiveData<ApiResponse<PlayerModel>> normalHistory;
    private LiveData<ApiResponse<PlayerModel>> rotateHistory;
    /**
     * Shared output of both streams. It has no added sources and gets values only through
     * postValue from the listener, so callbacks from any thread reach observers on the main
     * thread.
     */
    private MediatorLiveData<ApiResponse<PlayerModel>> hs;
    private PlayerModel playerModel ;
    private Date selectTime;
    private Date selectEndTime;

    public HistoryViewModel() {
        historyTigget = new MutableLiveData<>();
        hs = new MediatorLiveData<>();
        playerModel = new PlayerModel();
        selectEndTime =  new Date(System.currentTimeMillis());

        init();

        // Runs only while getHistory has an active observer, and again for each new device posted.
        // The dates are read from the fields at that moment, so the setters must be called before
        // playback.
        normalHistory = Transformations.switchMap(historyTigget, (CollectDevice device)-> {
            playerModel.setModel(device);
            playerModel.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel playerModel) {
                    hs.postValue(ApiResponse.loading(playerModel));
                }

                @Override
                public void loadError(PlayerModel playerModel, int code, String msg) {
                    hs.postValue(ApiResponse.error(code, msg, playerModel));
                }

                @Override
                public void loadSuccess(PlayerModel playerModel) {
                    hs.postValue(ApiResponse.success(playerModel));
                }

                // Hide-loading and message callbacks are ignored; only loading, error and success
                // reach observers.
                @Override
                public void hideLoading(PlayerModel playerModel) {

                }

                @Override
                public void showMessage(PlayerModel playerModel, String message) {

                }
            });
            playerModel.setmStartDate(selectTime);
            playerModel.setmEndDate(selectEndTime);
            playerModel.startPlayback();

            return hs;
        });

        // Same wiring as the normal stream, except that no end date is passed to the model.
        rotateHistory = Transformations.switchMap(historyTigget, (CollectDevice device)-> {
            playerModel.setModel(device);
            playerModel.setListen(new PlayerModel.PlayModelStatusListen() {
                @Override
                public void loading(PlayerModel playerModel) {
                    hs.postValue(ApiResponse.loading(playerModel));
                }

                @Override
                public void loadError(PlayerModel playerModel, int code, String msg) {
                    hs.postValue(ApiResponse.error(code, msg, playerModel));
                }

                @Override
                public void loadSuccess(PlayerModel playerModel) {
                    hs.postValue(ApiResponse.success(playerModel));
                }

                @Override
                public void hideLoading(PlayerModel playerModel) {

                }

                @Override
                public void showMessage(PlayerModel playerModel, String message) {

                }
            });
            playerModel.setmStartDate(selectTime);
            playerModel.startPlayback();

            return hs;
        });
    }

    public Date getSelectTime() {
        return selectTime;
    }

    public Date getSelectEndTime() {
        return selectEndTime;
    }

    public void setSelectEndTime(Date selectEndTime) {
        this.selectEndTime = selectEndTime;
    }

    public void setSelectTime(Date selectTime) {
        this.selectTime = selectTime;
    }
    /**
     * 字符串转(Long)日期 日期格式:xxxx-xx-xx xx:xx
     */
    public static Date strToDateLong(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(date, pos);
    }

    public LiveData<ApiResponse<PlayerModel>> getHistory() {
        return normalHistory;
    }

    public LiveData<ApiResponse<PlayerModel>> getRotateHistory() {
        return rotateHistory;
    }

    public void init(){
        // Example: if now is 14:30, the end is 14:30 and the start is 12:30 the same day;
        // Calendar.add carries across midnight, so 01:00 gives a start of 23:00 the day before.
        selectEndTime =  new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectEndTime);
        calendar.add(Calendar.HOUR_OF_DAY, -2);
        selectTime = calendar.getTime();
    }

    public void playback(CollectDevice model){
        // postValue may be called from any thread; if several devices are posted before the main
        // thread runs, only the last one is delivered.
        historyTigget.postValue(model);
    }

    @Override
    protected void onCleared() {
        // 页面销毁后停止回放进度轮询
        playerModel.release();
    }
}
