/*
 * Drives a camera player for live, cloud, SD-card and local recordings by turning UI actions into
 * calls on the inherited SPlayer and keeping per-channel media states. The constructor picks
 * devices from the device cache by data type, sorts them, hands them to the player and then
 * registers itself for player callbacks. Setters such as setId, setCloudRecordData,
 * setSDRecordData or setLocalRecordData fill the inherited state. prepare then chooses the
 * UniqueId and player source, and startVideo plays it. Most actions first call prepareData to
 * resolve the current Device and its VideoDevice, and the player's state callbacks write back into
 * that VideoDevice before notifying the media state listener.
 */
package com.zenlavex.homemate.camera.danale;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.danale.cache.DeviceCache;
import com.danale.cache.UserCache;
import com.danale.control.ControlManager;
import com.danale.control.VideoDataType;
import com.danale.control.VideoPlayerModel;
import com.danale.device.VideoDevice;
import com.danale.player.SPlayer;
import com.danale.player.Utils;
import com.danale.player.content.RecordCallback;
import com.danale.player.content.UniqueId;
import com.danale.player.content.UniqueId.ChannelNumber;
import com.danale.player.content.UniqueId.CloudId;
import com.danale.player.content.UniqueId.DeviceId;
import com.danale.player.content.UniqueId.LocalRecordId;
import com.danale.player.content.UniqueId.MultiChannelNumber;
import com.danale.player.content.UniqueId.SdId;
import com.danale.player.entity.ChannelDevice;
import com.danale.player.entity.CloudRecordDevice;
import com.danale.player.entity.LocalRecord;
import com.danale.player.entity.MultiChannelDevice;
import com.danale.player.entity.SdRecordDevice;
import com.danale.player.listener.MediaState;
import com.danale.player.listener.OnConnectListener;
import com.danale.player.listener.OnDoubleClickListener;
import com.danale.player.listener.OnMediaStateChangedListener;
import com.danale.player.listener.OnSingleClickListener;
import com.danale.player.window.ScreenType;
import com.danale.sdk.device.callback.data.OnAudioDataCallback;
import com.danale.sdk.device.callback.data.OnVideoDataCallback;
import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;
import com.danale.sdk.platform.entity.device.Device;
import com.danale.sdk.utils.LogUtil;
import com.danale.sdk.utils.device.DeviceFeatureHelper;
import com.danale.sdk.utils.device.DeviceHelper;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.sinowave.ddp.AudioRouteManager;
import com.zrk.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class VideoControlManager extends ControlManager implements
        OnMediaStateChangedListener, OnSingleClickListener,
        OnDoubleClickListener, OnConnectListener {
    /**
     * Routes playback audio and listens for headset changes. Its receiver is registered in
     * startAudio and in startVideo for RECORD, and unregistered in stopAudio and in stopVideo for
     * RECORD.
     */
    private AudioRouteManager mAudioRouteManager;
    private OnAudioDataCallback mCustomAudioDataCallback;
    private OnVideoDataCallback mCustomVideoDataCallback;

    /**
     * Set by startRecord just before recording starts. It is reported to the listener when
     * recording ends, and getRecordThumbPath derives the thumbnail name from it, so it must be set
     * before that call.
     */
    private String recordFilePath;
    /**
     * Holds the last path passed to capture, even when the capture itself was skipped.
     * onCaptureStateChanged reports this value, so after startRecord it is the record thumbnail
     * path.
     */
    private String capturePath;

    /**
     * The requested type decides which cached devices are loaded. DOORBELL, IPC_HUB, GARAGE and
     * ONLINE_IPC all collapse to the ONLINE_IPC data type, while any other type is kept as given.
     * The model, however, is built with the original type.
     */
    public VideoControlManager(VideoDataType type, SPlayer handler, boolean isCardPlayer) {
        super.sPlayer = handler;
        super.isCardPlayer = isCardPlayer;
        mAudioRouteManager = new AudioRouteManager(
                ViHomeApplication.getAppContext());
        List<Device> devices;
        switch (type) {
            case DOORBELL:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false));
                super.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case IPC_HUB:
                // Unlike the other branches, hub devices are not passed through filterDevice, so
                // offline hubs are not removed here.
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB, false, true);
                super.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR, false));

                super.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case ONLINE_IPC:
                // ONLINE_IPC merges filtered IPC and DV devices into one list, with the IPC
                // devices first before sorting.
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false));
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DV, false)));
                super.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            default:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false));
                super.videoDataType = type;
        }
        super.videoPlayModel = new VideoPlayerModel(type);
        // With an empty or null device list, the model keeps no devices and no screen is selected,
        // but listeners are still registered below.
        if (devices != null && devices.size() > 0) {
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            super.videoPlayModel.setDevices(devices);
            // For NVR the model always starts on screen 0 and the player is given no device list.
            // For other types the sorted list becomes the player's source and the model copies the
            // player's current selection.
            if (super.videoDataType == VideoDataType.ONLINE_NVR) {
                super.videoPlayModel.setCurSelectScreen(0);
            } else {
                handler.setSource(devices);
                super.videoPlayModel.setCurSelectScreen(handler.getCurrentSelectedIndex());
            }
        }
        setListener();
    }


    /**
     * Keeps only devices whose online type is not OFFLINE and whose device type is one of the six
     * camera kinds listed. IPC_HUB is kept only when this is a card player. For example, an online
     * IPC_HUB is dropped when isCardPlayer is false, and an offline IPC is always dropped. The
     * result is a new list, so the input is not changed.
     */
    List<Device> filterDevice(List<Device> devices) {
        final List<Device> newDevices = new ArrayList<>();
        Observable.from(devices).flatMap(new Func1<Device, Observable<?>>() {
            @Override
            public Observable<Object> call(Device device) {
                DeviceType deviceType = device.getDeviceType();
                if (device.getOnlineType() != OnlineType.OFFLINE) {
                    switch (deviceType) {
                        case IPC:
                        case DV:
                        case IPC_HUB:
                        case RING:
                        case FISH_EYE_IPC:
                        case GARAGE_DOOR_OPENER_WITH_CAMERA:
                            if (deviceType == DeviceType.IPC_HUB && !isCardPlayer) {
                                break;
                            }
                            newDevices.add(device);
                            break;
                    }
                }
                return null;
            }
        }).subscribe();
        return newDevices;
    }

    @Override
    public void initPlay(int width, float proportion, ScreenType screenType) {
        super.initPlay(width, proportion, screenType);
        setSize(width, proportion);
        sPlayer.bindScreen(screenType);
    }

    /**
     * A proportion of -1 fills the screen height at the given width. Otherwise the height follows
     * the ratio, for example width 1080 and proportion 16/9 give height (int)(1080 / 1.777…) =
     * 607. The proportion passed to the player is the fraction of screen width and screen height
     * that the view takes.
     */
    private void setSize(int width, float proportion) {
        if (proportion == -1) {
            this.sPlayer.setProportion(1.0f, 1.0f);
            this.sPlayer.setAspectRatio((float) Utils.screenWidth(ViHomeApplication.getAppContext()) / Utils.screenHeight(ViHomeApplication.getAppContext()));
            ViewGroup.LayoutParams params = this.sPlayer.getLayoutParams();
            params.width = width;
            params.height = Utils.screenHeight(ViHomeApplication.getAppContext());
            this.sPlayer.setLayoutParams(params);
        } else {
            // The first argument is width over screen width and the second is the derived height
            // over screen height, both computed in float so integer division cannot truncate them.
            this.sPlayer.setProportion(width * 1.0f / Utils.screenWidth(ViHomeApplication.getAppContext()), width * 1.0f / proportion / Utils.screenHeight(ViHomeApplication.getAppContext()));

            this.sPlayer.setAspectRatio(proportion);
            ViewGroup.LayoutParams params = this.sPlayer.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 1.0f / proportion);
            this.sPlayer.setLayoutParams(params);
        }
    }

    /**
     * 切换通道
     *
     * @param channels
     */
    @Override
    public void changeChannel(int[] channels) {
        // Split NVR or DVR devices play one channel through a 1x1 matrix, so only channels[0] is
        // used. For example, {3, 5} becomes [[3]]. Other device types keep the whole channel
        // array.
        super.changeChannel(channels);
        DeviceType deviceType = device.getDeviceType();
        switch (deviceType) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                int[][] channelMatrix = new int[1][1];
                channelMatrix[0][0] = channels[0];
                super.uniqueId = new MultiChannelNumber(channelMatrix);
                break;
            default:
                super.uniqueId = new ChannelNumber(channels);
                break;
        }
        // The new uniqueId is stored before the player is told to switch, so later calls such as
        // startVideo or stopVideo target the new channel.
        sPlayer.changeChannel(this.uniqueId);
    }

    private void saveDevThumbnail(final UniqueId uniqueId) {
    }

    @Override
    public void onRetry(int position) {
        // Live IPC screens are retried by restarting the device shown at the failed screen
        // position. All other data types restart the current uniqueId with audio through
        // startVideo().
        switch (videoDataType) {
            case ONLINE_IPC:
                Device device = (Device) this.sPlayer.get(position);
                this.sPlayer.startVideo(new DeviceId(device.getDeviceId()));
                break;
            default:
                startVideo();
        }
    }

    @Override
    public void onVideoStateChanged(UniqueId id, MediaState state) {
        // The state is stored on the current VideoDevice's current channel rather than being
        // looked up by id. It is stored before the listener is told, so listeners reading the
        // VideoDevice see the new state.
        if (currentVideoDevice != null) {
            currentVideoDevice.setVideoState(currentVideoDevice.getChan_num(), state);
        }
        // A thumbnail is taken only when live video reaches RUNNING in a player that is not a card
        // player.
        if (state == MediaState.RUNNING && !super.isCardPlayer) {
            saveDevThumbnail(id);
        }
        if (this.onMediaStateListener != null) {
            // The listener gets the id as a string built with String.valueOf on getUniqueId.
            this.onMediaStateListener.onVideoStateChange(String.valueOf(id.getUniqueId()), state);
        }
    }

    @Override
    public void onAudioStateChanged(UniqueId id, MediaState state) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), state);
        }

        if (this.onMediaStateListener != null) {
            this.onMediaStateListener.onAudioStateChange(state);
        }
    }

    @Override
    public void onTimeout(int type) {

    }

    @Override
    public void onTalkStateChanged(UniqueId id, MediaState state) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setTalkState(currentVideoDevice.getChan_num(), state);
        }
        if (this.onMediaStateListener != null) {
            this.onMediaStateListener.onTalkStateChange(state);
        }
    }

    @Override
    public void onVideoRecordStateChanged(UniqueId id, MediaState state) {
        // The state is always stored on the current channel. Only terminal states reach the
        // listener and stop the timer, so START_FAIL, STOPPED and IDLE each report a duration of 0
        // with the last record path, while STARTED or RUNNING are stored silently.
        if (currentVideoDevice != null) {
            currentVideoDevice.setRecordState(currentVideoDevice.getChan_num(), state);
        }
        switch (state) {
            case START_FAIL:
            case STOPPED:
            case IDLE:
                if (this.onMediaStateListener != null) {
                    this.onMediaStateListener.onRecordStateChange(state, 0, recordFilePath);
                }
                stopTimer();
                break;

        }
    }

    @Override
    public void onCaptureStateChanged(UniqueId id, MediaState state) {
        // Reports the last requested capture path, which may be a record thumbnail rather than a
        // user screenshot.
        if (this.onMediaStateListener != null) {
            this.onMediaStateListener.onCaptureStateChange(state, capturePath);
        }
    }

    @Override
    public void onSingleClick(View view) {
        if (this.onPlayerClickListener != null) {
            // Passes the inherited id, not the clicked view, so a listener knows which device was
            // tapped.
            this.onPlayerClickListener.onSingleClick(this.id);
        }
    }

    @Override
    public void onDoubleClick(View view) {
        if (this.onPlayerClickListener != null) {
            this.onPlayerClickListener.onDoubleClick();
        }

        // device must be set before a double click, since its type decides the branch below.
        DeviceType deviceType = device.getDeviceType();

        // When the player is not integrated, split NVR or DVR devices target the full channel
        // matrix. Single-stream camera kinds stop recording, talk and audio on the current stream
        // and start the group that holds the current uniqueId. Any other type targets the stored
        // channel array.
        if (!this.sPlayer.isIntegrate()) {
            switch (deviceType) {
                case NVR_SPLIT:
                case DVR_SPLIT:
                    super.uniqueId = new MultiChannelNumber(this.multiChannelDevice.getMatrix());
                    break;
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                case IPC:
                case NVR:
                case IPC_HUB:
                case FISH_EYE_IPC:
                case RING:
                    //关闭声音，录像，对讲
                    stopRecord();
                    stopTalk();
                    stopAudio();

                    // The group index is looked up from the current uniqueId, so the stops above
                    // must run first while uniqueId still names the stream being left.
                    int index = this.sPlayer.calculateGroupIndex(uniqueId);
                    this.sPlayer.startGroup(index);
                    break;
                default:
                    super.uniqueId = new ChannelNumber(this.channels);
                    break;
            }
        } else {
            // When integrated, split devices play only the channel of the selected screen through
            // a 1x1 matrix, and that channel number is also stored on the current VideoDevice.
            switch (deviceType) {
                case NVR_SPLIT:
                case DVR_SPLIT:
                    int[][] customChannelMatrix = new int[1][1];
                    customChannelMatrix[0][0] = sPlayer.getSelectedScreenChannel();
                    super.uniqueId = new MultiChannelNumber(customChannelMatrix);
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
                //IPC分组播放
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                case IPC:
                case NVR:
                case IPC_HUB:
                case FISH_EYE_IPC:
                case RING:
                    // The selected device becomes current through updateData, which also resets
                    // uniqueId to its DeviceId and looks up its VideoDevice.
                    this.device = (Device) this.sPlayer.get(this.sPlayer.getCurrentSelectedIndex());
                    updateData(this.device.getDeviceId());

                    //关闭同组中未选中设备的视频
                    int groupIndex = this.sPlayer.calculateGroupIndex(this.sPlayer.getCurrentSelectedIndex());
                    List<Device> selectedDevices = this.sPlayer.getGroup(groupIndex);
                    Device current = (Device) this.sPlayer.get(this.sPlayer.getCurrentSelectedIndex());
                    // Each other device in the selected device's group has its video
                    // force-stopped, and only the selected device keeps playing. Ids are compared
                    // by string equality.
                    for (Device device : selectedDevices) {
                        if (!device.getDeviceId().equals(current.getDeviceId())) {
                            this.sPlayer.stopVideo(new DeviceId(device.getDeviceId()), true);
                        }
                    }

                    break;
                default:
                    // Other types play only the selected screen's channel as a one-element channel
                    // array, mirrored on the VideoDevice.
                    int[] custom = new int[1];
                    custom[0] = sPlayer.getSelectedScreenChannel();
                    super.uniqueId = new ChannelNumber(custom);
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
            }
        }
    }

    /**
     * 对讲
     */
    public void clickTalk() {
        if (prepareData()) {
            // Transitional states such as STARTING or STOPPING fall through, so a click during a
            // transition does nothing. The error states are treated as stopped, so clicking again
            // retries.
            switch (currentVideoDevice.getTalkState(currentVideoDevice.getChan_num())) {
                case RUNNING:
                case STARTED:
                    stopTalk();
                    break;
                case STOPPED:
                case IDLE:
                case OTHER_ERROR:
                case START_FAIL:
                    startTalk();
                    break;
                default:
            }
        }
    }

    public void startTalk() {
        if (prepareData()) {
            // Talk and the stops below act on the current uniqueId, so prepare, updateData or a
            // channel setter must have set it first.
            this.sPlayer.talk(uniqueId);
        }
    }

    public void stopTalk() {
        if (prepareData()) {
            // The two boolean arguments are passed as false, the same as stopTalk(isForce) with
            // isForce false.
            this.sPlayer.stopTalk(uniqueId, false, false);
        }
    }

    public void stopTalk(boolean isForce) {
        if (prepareData()) {
            this.sPlayer.stopTalk(uniqueId, isForce, false);
        }
    }

    /**
     * prepare data for every operation
     *
     * @return true if both the current video device and the device are set
     */
    private boolean prepareData() {
        // For live IPC the current device is the one on the player's selected screen, and its
        // VideoDevice comes from the model's map keyed by device id. The selection is used only
        // when its index is below the model's device count. Otherwise the previous device is kept.
        // Every other data type uses the model's first device, with an empty placeholder Device if
        // none was set.
        List<VideoDevice> devices = this.videoPlayModel.getDevices();
        if (devices != null && devices.size() > 0) {
            switch (videoDataType) {
                case ONLINE_IPC:
                    if (this.sPlayer.getCurrentSelectedIndex() < devices.size()) {
                        this.device = (Device) this.sPlayer.get(this.sPlayer.getCurrentSelectedIndex());
                        setCurrentVideoDevice(this.videoPlayModel.getDeviceMap().get(this.device.getDeviceId()));
                    }
                    break;
                default:
                    if (this.device == null) {
                        this.device = new Device();
                    }
                    setCurrentVideoDevice(devices.get(0));
                    break;
            }
        }
        // A missing VideoDevice makes every caller skip its action, for example when the selected
        // device id is absent from the model's map.
        return this.currentVideoDevice != null && this.device != null;
    }

    /**
     * The file path depends on the device. RING devices use the bell path with alias and channel,
     * fisheye devices use the device id, channel and the player's current config text for this
     * stream, and all others use alias and channel. Each path ends in .mp4.
     */
    private void startRecord() {
        String account = UserCache.getCache().getUser().getAccountName();
        if (this.device.getDeviceType() == DeviceType.RING) {
            recordFilePath = DanaleFileUtils.getRecordFilePathPortraitBell(account, this.device.getAlias(), this.device.getChannelNum(), ".mp4");
        } else {
            if (DeviceHelper.isFishDevice(device)) {
                recordFilePath = DanaleFileUtils.getRecordFilePathPortraitFisher(account, this.device.getDeviceId(), this.device.getChannelNum(), this.sPlayer.getCurrConfigText(this.uniqueId), ".mp4");
            } else {
                recordFilePath = DanaleFileUtils.getRecordFilePath(account, this.device.getAlias(), this.device.getChannelNum(), ".mp4");
            }
        }
        this.sPlayer.videoRecord(this.uniqueId, recordFilePath);
        // The thumbnail path is built from recordFilePath, so the record path must be assigned
        // first. The capture also overwrites capturePath.
        capture(getRecordThumbPath(), false, false);
    }

    public void stopRecord() {
        // The timer is stopped before the player is asked to stop, so the displayed duration ends
        // even if the stop fails.
        stopTimer();
        this.sPlayer.stopVideoRecord(this.uniqueId);
    }

    /**
     * Requires a logged-in user and a recordFilePath set by startRecord, since the thumbnail name
     * is derived from the record file path.
     */
    private String getRecordThumbPath() {
        String account = UserCache.getCache().getUser().getAccountName();
        return DanaleFileUtils.getRecordFileThumbPath(account, recordFilePath, ".mp4");
    }

    public void clickRecord() {
        // The timer starts only in the start branch. When recording is already running, stopRecord
        // stops the timer. The error states are treated as stopped, so clicking again retries.
        if (prepareData()) {
            switch (this.currentVideoDevice.getRecordState(this.currentVideoDevice.getChan_num())) {
                case RUNNING:
                case STARTED:
                    stopRecord();
                    break;
                case STOPPED:
                case IDLE:
                case OTHER_ERROR:
                case START_FAIL:
                    // The timer is started before recording so that timing covers the whole start.
                    // If the start fails, onVideoRecordStateChanged stops the timer on START_FAIL.
                    startTimer();
                    startRecord();
                    break;
            }
        }
    }

    @Override
    protected void startTimer() {
        super.startTimer();
    }

    public void clickAudio() {
        // The state is read from currentVideoDevice without calling prepareData first, so a
        // current VideoDevice must already exist. STARTING, STOPPING and other states fall through
        // and do nothing.
        switch (currentVideoDevice.getAudioState(currentVideoDevice.getChan_num())) {
            case RUNNING:
            case STARTED:
                stopAudio();
                break;
            case IDLE:
            case OTHER_ERROR:
            case START_FAIL:
            case STOPPED:
                startAudio();
                break;
        }
    }

    public void startAudio() {
        if (prepareData()) {
            // The audio route priority is set and the headset receiver is registered before audio
            // starts, so a headset plugged in during playback is noticed. stopAudio unregisters
            // the receiver.
            mAudioRouteManager.changeFollowPriority();
            mAudioRouteManager.registerHeadsetBroadcastReceiver();
            this.sPlayer.startAudio(uniqueId);
        }
    }

    public void stopAudio() {
        stopAudio(false);
    }

    public void stopAudio(boolean isForce) {
        if (prepareData()) {
            mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            this.sPlayer.stopAudio(uniqueId, isForce, false);
        }
    }

    public void capture() {
        // The screenshot path is built from the account's snapshot directory and the current
        // device. It is stored in capturePath even when prepareData later fails.
        capture(DanaleFileUtils.getSavedScreenShotPath(DanaleFileUtils.getSnapshotDir(UserCache.getCache().getUser().getAccountName()), device), false, true);
    }

    public void startVideo() {
        startVideo(true);
    }

    @Override
    public void startVideo(boolean needAudio) {
        // The parent is notified before prepareData, so it runs even when no device can be
        // resolved.
        super.startVideo(needAudio);
        if (prepareData()) {
            switch (videoDataType) {
                case ONLINE_NVR:
                    // NVR video starts only for online devices. The single-stream id is started,
                    // and then an id covering the whole channel set (the full matrix for split
                    // devices, all channels otherwise) is handed to cacheIfChannels.
                    if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
                        super.sPlayer.startVideo(this.uniqueId, needAudio);
                        DeviceType deviceType = device.getDeviceType();
                        UniqueId uniqueId;
                        switch (deviceType) {
                            case NVR_SPLIT:
                            case DVR_SPLIT:
                                uniqueId = new MultiChannelNumber(this.multiChannelDevice.getMatrix());
                                break;
                            default:
                                uniqueId = new ChannelNumber(this.channels);
                                break;
                        }
                        this.sPlayer.cacheIfChannels(uniqueId);
                    }
                    break;
                case RECORD:
                    // Local playback sets the route priority with true and registers the headset
                    // receiver. stopVideo unregisters it for RECORD.
                    mAudioRouteManager.changeFollowPriority(true);
                    mAudioRouteManager.registerHeadsetBroadcastReceiver();
                    this.sPlayer.startVideo(this.uniqueId, needAudio);
                    break;
                default:
                    MediaState videoState = this.currentVideoDevice.getVideoState(this.currentVideoDevice.getChan_num());
                    // Playback restarts unless the current VideoDevice already belongs to this id
                    // and is active. For example, the same id in STARTING or RUNNING is left
                    // alone, while the same id in TIME_OUT, or any different id, is started.
                    if (!(this.id.equals(this.currentVideoDevice.getDevice_id())
                            && videoState != MediaState.STOPPING
                            && videoState != MediaState.STOPPED
                            && videoState != MediaState.IDLE
                            && videoState != MediaState.TIME_OUT
                            && videoState != MediaState.START_FAIL)) {
                        this.sPlayer.startVideo(this.uniqueId, needAudio);
                    }
            }
            // The local uniqueId declared for NVR is out of scope here, so this always uses the
            // inherited uniqueId field.
            this.sPlayer.initSelectIndex(uniqueId);
        }
    }

    public void stopVideo() {
        stopVideo(false);
    }

    @Override
    public void stopVideo(boolean isForce) {
        super.stopVideo(isForce);
        // Nothing is stopped until both a current VideoDevice and a uniqueId exist, so calling
        // this before prepare, updateData or a record setter does nothing.
        if (this.currentVideoDevice != null && this.uniqueId != null) {
            LogUtil.d("VideoPlayer", "stop  id :" + this.uniqueId.getUniqueId());
            if (this.videoDataType == VideoDataType.ONLINE_NVR) {
                if (this.currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
                    this.sPlayer.stopVideo(uniqueId, isForce);
                }
            } else {
                if (videoDataType == VideoDataType.RECORD) {
                    mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
                }
                MediaState videoState = this.currentVideoDevice.getVideoState(this.currentVideoDevice.getChan_num());
                if (!(this.id.equals(this.currentVideoDevice.getDevice_id())
                        && (videoState == MediaState.RUNNING
                        || videoState == MediaState.STARTED
                        || videoState == MediaState.STARTING))) {
                }
                // On a four-screen layout the whole visible group is stopped instead of just the
                // current id.
                if (sPlayer.getScreenType() == ScreenType.Four) {
                    this.sPlayer.stopGroup(isForce);
                } else {
                    this.sPlayer.stopVideo(uniqueId, isForce);
                }
            }
        }
    }

    /**
     * 截图
     */
    void capture(String capturePath, boolean isSynthesis, boolean saveLocalPicture) {
        // The path is stored before the checks, so onCaptureStateChanged later reports it. An
        // empty or null path skips the capture.
        this.capturePath = capturePath;
        if (prepareData()
                && !TextUtils.isEmpty(capturePath)) {
            this.sPlayer.capture(this.uniqueId, capturePath, isSynthesis, saveLocalPicture);
        }
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // The device comes from the cache by id. For NVR a fresh single-device model is built and
        // channels are filled as 1, 2, 3, 4, since the loop stops at both the array length and
        // four. These are wrapped in a ChannelDevice that prepare later uses as the source.
        this.device = DeviceCache.getInstance().getDevice(id);
        switch (this.videoDataType) {
            case ONLINE_NVR:
                List<Device> devices = new ArrayList<>();
                devices.add(this.device);
                this.videoPlayModel = new VideoPlayerModel(this.videoDataType);
                this.videoPlayModel.setDevices(devices);
                this.channels = new int[4];
                for (int index = 0; index < channels.length && index < 4; index++) {
                    channels[index] = index + 1;
                }
                this.channelDevice = new ChannelDevice(this.device, this.channels);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateData(String id) {
        super.updateData(id);
        // The device, uniqueId and current VideoDevice are all switched to the given id.
        // currentVideoDevice becomes null when the id is not in the model's map, which makes
        // prepareData fail.
        this.device = DeviceCache.getInstance().getDevice(id);
        this.uniqueId = new DeviceId(id);
        setCurrentVideoDevice(this.videoPlayModel.getDeviceMap().get(id));
    }

    @Override
    public void pause() {
        super.pause();
        // Pause, resume, seek, position and duration all act on the current uniqueId, so they
        // follow whatever prepare or a selection call last set.
        this.sPlayer.pause(this.uniqueId);
    }

    @Override
    public void resume() {
        super.resume();
        this.sPlayer.resume(uniqueId);
    }

    public void release() {
        // Nothing is released until a uniqueId exists. Suspend-capable devices force-stop video,
        // audio and talk, while others stop them normally. Recording is stopped in both cases.
        if (uniqueId != null) {
            if (DeviceFeatureHelper.isSuspend(device)) {
                stopVideo(true);
                stopAudio(true);
                stopTalk(true);
            } else {
                stopVideo();
                stopAudio();
                stopTalk();
            }
            stopRecord();
        }
    }

    @Override
    public void stopVideoData() {
        super.stopVideoData();
        // Only video data for the current uniqueId is stopped here.
        this.sPlayer.stopVideoPlaying(uniqueId);
    }

    public int getCurrentPosition() {
        return this.sPlayer.getCurrentPosition(this.uniqueId);
    }

    public int getDuration() {
        return this.sPlayer.getDuration(this.uniqueId);
    }

    @Override
    public void seekTo(int time) {
        super.seekTo(time);
        this.sPlayer.seekTo(this.uniqueId, time);
    }

    /**
     * 用当前选中的id替换旧的uniqueId
     *
     * @param id
     */
    public void selectSubScreen(String id) {
        DeviceId oldId = null;
        // The old id is taken from the device on the player's selected screen. If that slot is
        // empty, oldId stays null and is passed to exchange as is.
        Device device = (Device) this.sPlayer.get(this.sPlayer.getCurrentSelectedIndex());
        if (device != null) {
            oldId = new DeviceId(device.getDeviceId());
        }

        this.id = id;
        this.device = DeviceCache.getInstance().getDevice(id);
        this.uniqueId = new DeviceId(this.id);

        DeviceId newId = (DeviceId) this.uniqueId;
        //删除
        if (this.sPlayer.isInScreen(newId, true)) {
            this.sPlayer.release(newId, false);
        }
        this.sPlayer.exchange(oldId, this.uniqueId);
    }

    public void setCloudRecordData(CloudRecordDevice cloudRecordDevice) {
        super.cloudRecordDevice = cloudRecordDevice;
        // Requires at least one play info, since its first entry's id becomes the cloud id used by
        // prepare. The model is reset to hold only the record's device.
        super.cloud_id = cloudRecordDevice.getCloudRecordPlayInfos().get(0).getId();

        Device device = cloudRecordDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        super.videoPlayModel.setDevices(devices);
        super.currentVideoDevice = super.videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
        super.setSDRecordData(sdRecordDevice);
        this.sdRecordDevice = sdRecordDevice;

        Device device = sdRecordDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        videoPlayModel.setDevices(devices);
        // Requires at least one SD record, since the first record's id becomes the SD id used by
        // prepare.
        this.sd_id = sdRecordDevice.getSdRecords().get(0).getId();

        // The current VideoDevice is read back from the model after setDevices, so it is the
        // model's own entry for this device.
        this.currentVideoDevice = this.videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setLocalRecordData(String sharePath) {
        super.setLocalRecordData(sharePath);
        List<Device> devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
        // With no cached IPC, a placeholder Device with only the IPC product type is used, so
        // later code can read device and the model holds it.
        if (devices == null || devices.size() == 0) {
            this.device = new Device();
            List<ProductType> productTypes = new ArrayList<>();
            productTypes.add(ProductType.IPC);
            this.device.setProductTypes(productTypes);
            devices = new ArrayList<>();
            devices.add(this.device);
        } else {
            this.device = devices.get(0);
        }
        videoPlayModel.setDevices(devices);
        // Appending the current time in milliseconds gives a distinct id for each call, even for
        // the same file path. For example, path /x.mp4 at time t gives /x.mp4 followed by the
        // digits of t. The same value becomes local_id and the LocalRecord's id.
        super.id = sharePath + System.currentTimeMillis();
        super.local_id = id;
        super.localRecord = new LocalRecord();
        super.localRecord.setContext(ViHomeApplication.getAppContext());
        super.localRecord.setFilePath(sharePath);
        super.localRecord.setId(this.local_id);
    }

    /**
     * Must run after the matching setter (setId, setCloudRecordData, setSDRecordData or
     * setLocalRecordData) and before startVideo, because it builds uniqueId from that setter's
     * data and hands the player its source. Nothing happens if prepareData fails.
     */
    public void prepare() {
        if (this.prepareData()) {
            if (this.videoDataType != VideoDataType.RECORD) {
                // Card play is turned on for every data type except local RECORD playback.
                this.sPlayer.setCardPlay(true);
            }
            switch (this.videoDataType) {
                case ONLINE_IPC:
                case GARAGE:
                case DOORBELL:
                    this.sPlayer.setCardPlay(true);
                    super.uniqueId = new DeviceId(this.id);
                    if (this.currentVideoDevice.getOnlineType() != OnlineType.ONLINE) {
                    }
                    break;
                case CLOUD:
                case CLOUD_SINGLE:
                    super.uniqueId = new CloudId(this.cloud_id);
                    this.sPlayer.setSource(this.cloudRecordDevice);
                    // Cloud records are always played with file storage.
                    this.sPlayer.setCloudRecordStorageType(CloudRecordStorageType.FILE_STORAGE);
                    break;
                case DISK:
                    super.uniqueId = new SdId(this.sd_id);
                    this.sPlayer.setSource(this.sdRecordDevice);
                    break;
                case RECORD:
                    super.uniqueId = new LocalRecordId(this.local_id);
                    this.sPlayer.setSource(this.localRecord);
                    break;
                case ONLINE_NVR:
                    // NVR uses the matrix source and id for split devices, and the channel source
                    // and id for others. For split devices setMultiChanDevice must have been
                    // called; for others setId must have filled channels.
                    DeviceType deviceType = device.getDeviceType();
                    switch (deviceType) {
                        case NVR_SPLIT:
                        case DVR_SPLIT:
                            super.uniqueId = new MultiChannelNumber(this.multiChannelDevice.getMatrix());
                            this.sPlayer.setSource(this.multiChannelDevice);
                            break;
                        default:
                            super.uniqueId = new ChannelNumber(this.channels);
                            this.sPlayer.setSource(this.channelDevice);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 开关静音模式
     *
     * @param isSilence
     */
    public void setIsSilence(boolean isSilence) {
        this.sPlayer.setSilence(isSilence);
    }

    /**
     * The constructor calls this, so this object receives the player's media state, click and
     * connect callbacks from construction on.
     */
    public void setListener() {
        this.sPlayer.setOnMediaStateChangedListener(this);
        this.sPlayer.setOnSingleClickListener(this);
        this.sPlayer.setOnDoubleClickListener(this);
        this.sPlayer.setOnConnectListener(this);
    }

    @Override
    public void resize(int width, float ratio) {
        super.resize(width, ratio);
        // The layout is resized with the same rules as initPlay, and then the player is asked to
        // update its window.
        setSize(width, ratio);
        sPlayer.updateWindow();
    }


    @Override
    public void setCameraType(FishEyeRender.CameraType type) {
        super.setCameraType(type);
        // The fisheye mode and orientation below are applied only to the stream of the current
        // uniqueId.
        this.sPlayer.setFishCameraType(uniqueId, type);
    }

    @Override
    public void setInstallOrientation(FishEyeRender.DisplayScene displayScene) {
        super.setInstallOrientation(displayScene);
        this.sPlayer.setFishEyeOrientation(uniqueId, displayScene);
    }

    @Override
    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
        super.setMultiChanDevice(multiChannelDevice);
        // The matrix is kept on this object as well, since onDoubleClick, startVideo and prepare
        // read multiChannelDevice for split devices.
        this.multiChannelDevice = multiChannelDevice;
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        super.setRecordCallback(callback);
        // The record callback is handed to the player as its audio data callback.
        sPlayer.setAudioDataCallback(callback);
    }

    public void switchScreenState() {
        if (this.sPlayer.isIntegrate()) {
            this.sPlayer.split();
        } else {
            this.sPlayer.integrate();
        }
        // After the layout switches, the double-click logic runs with a null view, so groups, the
        // selected device and the ids are updated as if the user had double-clicked.
        this.onDoubleClick(null);
    }

    /**
     * Only uniqueId is set here, and the player is not told. Split devices get a 1x1 matrix and
     * others a one-element array, for example channel 2 gives [[2]] or [2]. Later calls such as
     * startVideo then target that channel.
     */
    public void setChannel(int channel) {
        DeviceType deviceType = device.getDeviceType();
        switch (deviceType) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                int[][] customChannelMatrix = new int[1][1];
                customChannelMatrix[0][0] = channel;
                super.uniqueId = new MultiChannelNumber(customChannelMatrix);
                break;
            default:
                int[] custom = new int[1];
                custom[0] = channel;
                super.uniqueId = new ChannelNumber(custom);
                break;
        }
    }
}
