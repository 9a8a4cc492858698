/*
 * Holds the state for one camera player (the device, the stream URL, live or playback mode, and
 * the playback time range) and issues the camera's remote calls through IPCRestful. playOrPause
 * requests a live stream and startPlayback a playback session; each reports loading, success or
 * error through PlayModelStatusListen. On success, playOrPause starts the 15 s keepAlive timer and
 * startPlayback starts the 5 s syncProgress timer. Speed, seek and PTZ calls reuse the device ids,
 * and the playback calls also reuse the callId from startPlayback. release cancels both timers.
 * Every call parses the device id as an int, so a device with a numeric id must be set first.
 */
package cn.aldevia.ipc.player.second.model;

import android.util.Log;

import cn.aldevia.ipc.player.second.IPCRestfulEnum;
import cn.aldevia.ipc.player.second.restful.IPCRestful;
import cn.aldevia.ipc.player.second.restful.api.IPCApi;
import cn.aldevia.restful.XLinkCallback;
import cn.aldevia.restful.XLinkRestfulError;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:播放器Model
 *
 */
public class PlayerModel {
    /**
     * Source of the corp, project and device ids; Integer.parseInt throws NumberFormatException if
     * the device id is not numeric.
     */
    private CollectDevice device;
    private final String TAG = "PlayModel";
    /**
     * Taken from video_flv_url or playback_flv_url; set to null when a start request fails.
     */
    private String playUrl;
    public static final int REALTIME_TYPE = 0;
    public static final int HISTORY_TYPE  = 1;
    /**
     * The keepAlive task reads this on every tick, so changing it switches which keep-alive call
     * goes out.
     */
    private int type = REALTIME_TYPE;
    /**
     * Derived from whether the argument to the last setModel call was non-null.
     */
    private boolean haveDevice =false;
    private Timer mTimer;
    private Timer mSyncTimer;
    /**
     * True while a start request is outstanding; it starts out true.
     */
    private boolean isLoading = true;
    /**
     * Session id from startPlayback's "callId"; sent with playback keep-alive, speed, sync and
     * seek requests.
     */
    private String mCallId;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Optional for the forwarding helpers, but startPlayback's date checks call it directly, so it
     * must be set before then.
     */
    private PlayModelStatusListen listen;
    private PlayBackProgressListen progressListen;
    /**
     * Running playback speed, starting at 1.0; changeSpeed adds deltas to it.
     */
    private float speed = 1.0f;

    public Date getmStartDate() {
        return mStartDate;
    }

    public PlayBackProgressListen getProgressListen() {
        return progressListen;
    }

    public void setProgressListen(PlayBackProgressListen progressListen) {
        this.progressListen = progressListen;
    }

    public PlayerModel(){
    }
    public CollectDevice getDevice() {
        return device;
    }
    public void setDevice(CollectDevice device) {
        this.device = device;
    }
    public String getPlayUrl() {
        return playUrl;
    }
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * haveDevice reflects the IpcDeviceModel argument, not the converted result.
     */
    public void setModel(IpcDeviceModel device){
        this.haveDevice = device != null;
        this.device = CollectDevice.CollectDeviceConverter(device);
    }
    public void setModel(CollectDevice device){
        this.haveDevice = device != null;
        this.device = device;
    }

    public void setmStartDate(Date mStartDate) {
        this.mStartDate = mStartDate;
    }

    public Date getmEndDate() {
        return mEndDate;
    }

    public void setmEndDate(Date mEndDate) {
        this.mEndDate = mEndDate;
    }

    public PlayModelStatusListen getListen() {
        return listen;
    }

    public void setListen(PlayModelStatusListen listen) {
        this.listen = listen;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHaveDevice() {
        return haveDevice;
    }

    public void setHaveDevice(boolean haveDevice) {
        this.haveDevice = haveDevice;
    }

    /**
     * Always requests a new live stream; playback progress polling is stopped first so no playback
     * positions reach progressListen.
     */
    public void playOrPause(){
        if (mSyncTimer != null) {
            mSyncTimer.cancel();
            mSyncTimer = null;
        }
        isLoading = true;
        loading(this);
        IPCRestful.getInstance()
                .startStream(
                        device.getCropId(),
                        device.getProjectId(),
                        Integer.parseInt(device.getDeviceId()))
                .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                    @Override
                    public void onHttpError(Throwable throwable) {
                        isLoading = false;
                        playUrl = null;
                        hideLoading(PlayerModel.this);
                        playError(PlayerModel.this,-1,"");
                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                        isLoading = false;
                        playUrl = null;
                        hideLoading(PlayerModel.this);
                        playError(PlayerModel.this,-1,"");
                    }

                    @Override
                    public void onSuccess(IPCApi.InvokeServiceResponse invokeServiceResponse) {
                        isLoading = false;
                        hideLoading(PlayerModel.this);
                        Map output = invokeServiceResponse.output;
                        // The URL must sit at output.data.video_flv_url; if the map or the key is
                        // missing, error -1 is reported with an empty message and playUrl keeps
                        // its previous value.
                        if (null != output && output.containsKey("data")) {
                            Map data = (Map)output.get("data");
                            if (null != data && data.containsKey("video_flv_url")) {
                                playUrl = (String)data.get("video_flv_url");
                                playSuccess(PlayerModel.this);
                                // Keep-alive starts only after a URL has been received.
                                keepAlive();
                            }else {
                                playError(PlayerModel.this,-1,"");
                            }
                        } else {
                            playError(PlayerModel.this,-1,"");
                        }
                    }
                });
    }

    /**
     * Cancels any earlier keep-alive timer so only one runs. Live mode resends startStream; other
     * modes send playbackKeepAlive with mCallId. Failures hide loading and report error -1.
     */
    public void keepAlive(){
        if(mTimer != null){
            mTimer.cancel();
        }
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (type == REALTIME_TYPE) {
                    IPCRestful.getInstance()
                            .startStream(device.getCropId(),
                                    device.getProjectId(),
                                    Integer.parseInt(device.getDeviceId()))
                            .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                                @Override
                                public void onHttpError(Throwable throwable) {
                                    Log.w(TAG, throwable);
                                    hideLoading(PlayerModel.this);
                                    playError(PlayerModel.this,-1,"");
                                }

                                @Override
                                public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                                    Log.w(TAG, error);
                                    hideLoading(PlayerModel.this);
                                    playError(PlayerModel.this,-1,"");
                                }

                                @Override
                                public void onSuccess(IPCApi.InvokeServiceResponse keepAliveResponse) {
                                    Log.d(TAG, "Keep alive success.");
                                }
                            });
                } else {
                    IPCRestful.getInstance().playbackKeepAlive(
                            device.getCropId(),
                            device.getProjectId(),
                            Integer.parseInt(device.getDeviceId()), mCallId).enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                        @Override
                        public void onHttpError(Throwable throwable) {
                            Log.w(TAG, throwable);
                            hideLoading(PlayerModel.this);
                            playError(PlayerModel.this,-1,"");
                        }

                        @Override
                        public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                            Log.w(TAG, error);
                            hideLoading(PlayerModel.this);
                            playError(PlayerModel.this,-1,"");
                        }

                        @Override
                        public void onSuccess(IPCApi.InvokeServiceResponse keepAliveResponse) {
                            Log.d(TAG, "Playback keep alive success.");
                        }
                    });
                }
            }
        };
        mTimer = new Timer();
        // 15 * 1000 ms, so the first run comes after 15 s and then every 15 s.
        mTimer.scheduleAtFixedRate(mTimerTask, 15 * 1000, 15 * 1000);
    }

    /**
     * Stops the keep-alive and the progress polling once the screen holding this model is gone.
     */
    public void release() {
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, which is why both start paths create a new
            // Timer.
            mTimer.cancel();
            mTimer = null;
        }
        if (mSyncTimer != null) {
            mSyncTimer.cancel();
            mSyncTimer = null;
        }
    }

    /**
     * Date.after throws NullPointerException on null, so both dates must be set. A start equal to
     * the end passes.
     */
    public void startPlayback() {
        if (mStartDate.after(mEndDate)) {
            // Range errors use code -2, separate from the -1 used for request failures.
            listen.loadError(this,-2,"结束时间不能早于开始时间");
            return;
        }
        if (mEndDate.after(new Date())) {
            listen.loadError(this,-2,"结束时间不能晚于当前时间");
            return;
        }
        isLoading =  true;
        loading(this);
        IPCRestful.getInstance()
                .startPlayback(
                        device.getCropId(),
                        device.getProjectId(),
                        Integer.parseInt(device.getDeviceId()),
                        mStartDate,
                        mEndDate)
                .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                    @Override
                    public void onHttpError(Throwable throwable) {
                        isLoading =  false;
                        hideLoading(PlayerModel.this);
                        playUrl = null;
                        playError(PlayerModel.this,-1,"");
                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                        isLoading =  false;
                        hideLoading(PlayerModel.this);
                        playUrl = null;
                        playError(PlayerModel.this,-1,"");
                    }

                    @Override
                    public void onSuccess(IPCApi.InvokeServiceResponse startPlaybackResponse) {
                        Map output = startPlaybackResponse.output;
                        hideLoading(PlayerModel.this);
                        if (null != output && output.containsKey("data")) {
                            Map data = (Map)output.get("data");
                            if (null != data && data.containsKey("playback_flv_url")) {
                                // callId is stored before syncProgress, because each poll sends
                                // mCallId.
                                mCallId = (String)data.get("callId");
                                playUrl = (String)data.get("playback_flv_url");
                                playSuccess(PlayerModel.this);
                                // Playback starts progress polling only; keepAlive is not started
                                // here.
                                syncProgress();
                                isLoading = false;
                            }else {
                                isLoading = false;
                                playError(PlayerModel.this,-1,"");
                            }
                        } else {
                            playError(PlayerModel.this,-1,"");
                            isLoading = false;
                        }
                    }
                });

    }

    public void slowDown(){

    }

    public  void speedUp(){

    }

    /**
     * add is a delta: from 1.0, add 0.5 sends 1.5 and then add -1.0 sends 0.5. The local speed
     * changes before the request and stays changed whatever the result.
     */
    public void changeSpeed(float add) {
        speed += add;
        IPCRestful.getInstance().playbackSpeed(
                device.getCropId(),
                device.getProjectId(),
                Integer.parseInt(device.getDeviceId()), mCallId, speed).enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
            @Override
            public void onHttpError(Throwable throwable) {

            }

            @Override
            public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {

            }

            @Override
            public void onSuccess(IPCApi.InvokeServiceResponse invokeServiceResponse) {

            }
        });
    }

    /**
     * Replaces any earlier sync timer. It polls the playback position every 5 s, starting after 5
     * s, until playOrPause or release cancels it.
     */
    private void syncProgress() {
        // Replacing the timer keeps only one poller running.
        if (mSyncTimer != null) {
            mSyncTimer.cancel();
        }
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                IPCRestful.getInstance().playbackSyncTime(
                        device.getCropId(),
                        device.getProjectId(),
                        Integer.parseInt(device.getDeviceId()), mCallId).enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                    @Override
                    public void onHttpError(Throwable throwable) {

                    }
                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {

                    }
                    @Override
                    public void onSuccess(IPCApi.InvokeServiceResponse invokeServiceResponse) {
                        Map output = invokeServiceResponse.output;
                        if (null != output && output.containsKey("data")) {
                            Map data = (Map)output.get("data");
                            if (null != data && data.containsKey("pos")) {
                                // pos may be any Number; intValue truncates it, so 12.7 becomes
                                // 12. A failed poll is ignored and the next tick tries again.
                                Number ipcProgress = (Number)data.get("pos");
                                if (null != ipcProgress && progressListen != null) {
                                    progressListen.onProgress(ipcProgress.intValue());
                                }
                            }
                        }
                    }
                });
            }
        };
        mSyncTimer = new Timer();
        // 5000 ms delay and period, as in the comment above.
        mSyncTimer.scheduleAtFixedRate(mTimerTask, 5000, 5000);
    }

    public void changeIpcProgress(int position) {
        // position is sent unchanged, together with mCallId.
        IPCRestful.getInstance().playbackSeekTo(
                device.getCropId(),
                device.getProjectId(),
                Integer.parseInt(device.getDeviceId()), mCallId, position).enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
            @Override
            public void onHttpError(Throwable throwable) {
                // onChangeProgressFinish fires on all three outcomes, so a listener learns that
                // the seek ended but not whether it worked.
                if (progressListen != null) {
                    progressListen.onChangeProgressFinish();
                }
            }

            @Override
            public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                if (progressListen != null) {
                    progressListen.onChangeProgressFinish();
                }
            }

            @Override
            public void onSuccess(IPCApi.InvokeServiceResponse invokeServiceResponse) {
                if (progressListen != null) {
                    progressListen.onChangeProgressFinish();
                }
            }
        });
    }

    /**
     * These helpers forward only when listen is set; otherwise the event is dropped.
     */
    void loading(PlayerModel model) {
        if (null != listen) {
            listen.loading(model);
        }
    }
    void hideLoading(PlayerModel model) {
        if (null != listen) {
            listen.hideLoading(model);
        }
    }
    void playError(PlayerModel model,int code,String msg) {
        if (null != listen) {
            listen.loadError(model,code,msg);
        }
    }
    void playSuccess(PlayerModel model) {
        if (null != listen) {
            listen.loadSuccess(model);
        }
    }
    void showMessage(PlayerModel model,String msg) {
        if (null != listen) {
            listen.showMessage(model,msg);
        }
    }

    /**
     * loadError gets -1 for request or parse failures and -2 for an invalid playback range, with
     * the message empty for -1.
     */
    public interface PlayModelStatusListen{
        void loading(PlayerModel model);
        void hideLoading(PlayerModel model);
        void loadError(PlayerModel model,int code,String msg);
        void loadSuccess(PlayerModel model);
        void showMessage(PlayerModel model,String msg);
    }

    /**
     * onProgress receives the polled pos; onChangeProgressFinish follows each changeIpcProgress
     * call.
     */
    public interface PlayBackProgressListen {
        void onProgress(int position);
        void onChangeProgressFinish();
    }

    /**
     * Starts PTZ movement with cmd and a fixed value of 1; the outcome is only logged.
     */
    public void yunControl(IPCRestfulEnum.PTZCommand cmd) {
        IPCRestful.getInstance().ptzStart(
                device.getCropId(),
                device.getProjectId(),
                Integer.parseInt(device.getDeviceId()), cmd, 1).enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
            @Override
            public void onHttpError(Throwable throwable) {
                Log.w(TAG, "start PTZ failed.", throwable);
            }

            @Override
            public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                Log.w(TAG, "start PTZ failed.", error);
            }

            @Override
            public void onSuccess(IPCApi.InvokeServiceResponse result) {
                Log.d(TAG, "start PTZ success.");
            }
        });
    }

    /**
     * Sends a stop with no command; the outcome is only logged.
     */
    public void cancelYunControl() {
        IPCRestful.getInstance().ptzStop(
                device.getCropId(),
                device.getProjectId(),
                Integer.parseInt(device.getDeviceId())).enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
            @Override
            public void onHttpError(Throwable throwable) {
                Log.w(TAG, "stop PTZ failed.", throwable);
            }

            @Override
            public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                Log.w(TAG, "stop PTZ failed.", error);
            }

            @Override
            public void onSuccess(IPCApi.InvokeServiceResponse result) {
                Log.d(TAG, "start PTZ success.");
            }
        });
    }
}
