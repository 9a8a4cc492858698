// Stand-in for the Danale camera SDK (not served by any registry): the player view; keeps its sources, screens and the state of each stream, and reports every state change to its listener.
package com.danale.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.danale.cache.DeviceCache;
import com.danale.player.content.RecordCallback;
import com.danale.player.content.UniqueId;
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
import com.danale.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.entity.device.Device;
import com.zrk.fisheye.render.FishEyeRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 播放器视图。设备列表按屏幕顺序排列，分屏时每组 4 个；每路流的视频、声音、对讲、录像状态保存在这里，
 * 状态变化都回调给 OnMediaStateChangedListener。流只有在对应设备在线（本地录像：文件存在）时才能开始。
 */
public class SPlayer extends FrameLayout {
    private final List<Device> devices = new ArrayList<>();
    private Object source;
    private ScreenType screenType;
    private boolean integrate = true;
    private int selectedIndex;
    private boolean cardPlay;
    private boolean silence;
    private CloudRecordStorageType cloudRecordStorageType;
    private UniqueId cachedChannels;
    private float proportionX = 1.0f;
    private float proportionY = 1.0f;
    private float aspectRatio;
    private RecordCallback audioDataCallback;

    private final Map<UniqueId, MediaState> videoStates = new HashMap<>();
    private final Map<UniqueId, MediaState> audioStates = new HashMap<>();
    private final Map<UniqueId, MediaState> talkStates = new HashMap<>();
    private final Map<UniqueId, MediaState> recordStates = new HashMap<>();
    private final Map<UniqueId, String> recordPaths = new HashMap<>();
    /** 每路流的播放进度（秒）及开始计时的时刻 */
    private final Map<UniqueId, Integer> positions = new HashMap<>();
    private final Map<UniqueId, Long> playingSince = new HashMap<>();
    private final Set<UniqueId> paused = new HashSet<>();
    private final Map<UniqueId, FishEyeRender.CameraType> fishCameraTypes = new HashMap<>();
    private final Map<UniqueId, FishEyeRender.DisplayScene> fishOrientations = new HashMap<>();

    private OnMediaStateChangedListener onMediaStateChangedListener;
    private OnSingleClickListener onSingleClickListener;
    private OnDoubleClickListener onDoubleClickListener;
    private OnConnectListener onConnectListener;

    private final GestureDetector gestureDetector;

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleClickListener != null) {
                    onSingleClickListener.onSingleClick(SPlayer.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(SPlayer.this);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // ---------------- 数据源与分屏 ----------------

    public void setSource(List<Device> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        this.selectedIndex = 0;
    }

    public void setSource(ChannelDevice channelDevice) {
        this.source = channelDevice;
    }

    public void setSource(MultiChannelDevice multiChannelDevice) {
        this.source = multiChannelDevice;
    }

    public void setSource(CloudRecordDevice cloudRecordDevice) {
        this.source = cloudRecordDevice;
    }

    public void setSource(SdRecordDevice sdRecordDevice) {
        this.source = sdRecordDevice;
    }

    public void setSource(LocalRecord localRecord) {
        this.source = localRecord;
    }

    public Object get(int index) {
        return index >= 0 && index < devices.size() ? devices.get(index) : null;
    }

    public void bindScreen(ScreenType screenType) {
        this.screenType = screenType;
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public boolean isIntegrate() {
        return integrate;
    }

    /**
     * 分屏显示
     */
    public void split() {
        integrate = false;
        requestLayout();
    }

    /**
     * 合屏（单屏）显示
     */
    public void integrate() {
        integrate = true;
        requestLayout();
    }

    public int getCurrentSelectedIndex() {
        return selectedIndex;
    }

    public void initSelectIndex(UniqueId id) {
        int index = indexOf(id);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    /**
     * 选中屏对应的通道号（从 1 开始）
     */
    public int getSelectedScreenChannel() {
        return selectedIndex + 1;
    }

    public int calculateGroupIndex(int index) {
        return index / screenCount();
    }

    public int calculateGroupIndex(UniqueId id) {
        int index = indexOf(id);
        return calculateGroupIndex(index >= 0 ? index : selectedIndex);
    }

    public List<Device> getGroup(int groupIndex) {
        int from = Math.min(groupIndex * screenCount(), devices.size());
        int to = Math.min(from + screenCount(), devices.size());
        return new ArrayList<>(devices.subList(from, to));
    }

    public void startGroup(int groupIndex) {
        for (Device device : getGroup(groupIndex)) {
            startVideo(new UniqueId.DeviceId(device.getDeviceId()), !silence);
        }
    }

    public void stopGroup(boolean isForce) {
        for (Device device : getGroup(calculateGroupIndex(selectedIndex))) {
            stopVideo(new UniqueId.DeviceId(device.getDeviceId()), isForce);
        }
    }

    public boolean isInScreen(UniqueId id, boolean inCurrentGroup) {
        int index = indexOf(id);
        if (index < 0) {
            return false;
        }
        return !inCurrentGroup || calculateGroupIndex(index) == calculateGroupIndex(selectedIndex);
    }

    /**
     * 停止这路流并把它的设备从屏幕上移除
     */
    public void release(UniqueId id, boolean notify) {
        stopVideo(id, true);
        int index = indexOf(id);
        if (index >= 0) {
            devices.remove(index);
            if (selectedIndex >= devices.size()) {
                selectedIndex = Math.max(0, devices.size() - 1);
            }
        }
    }

    /**
     * 用 newId 的设备替换 oldId 所在的屏（oldId 为 null 时替换选中的屏）
     */
    public void exchange(UniqueId oldId, UniqueId newId) {
        Device device = deviceOf(newId);
        if (device == null) {
            return;
        }
        int index = oldId != null ? indexOf(oldId) : selectedIndex;
        if (index >= 0 && index < devices.size()) {
            devices.set(index, device);
        } else {
            devices.add(device);
            index = devices.size() - 1;
        }
        selectedIndex = index;
    }

    public void cacheIfChannels(UniqueId id) {
        cachedChannels = id;
    }

    public void changeChannel(UniqueId id) {
        if (cachedChannels != null && !cachedChannels.equals(id)) {
            stopVideo(cachedChannels, false);
        }
        cachedChannels = id;
        startVideo(id, !silence);
    }

    // ---------------- 显示 ----------------

    public void setProportion(float x, float y) {
        this.proportionX = x;
        this.proportionY = y;
        requestLayout();
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void updateWindow() {
        requestLayout();
        invalidate();
    }

    public void setCardPlay(boolean cardPlay) {
        this.cardPlay = cardPlay;
    }

    public void setCloudRecordStorageType(CloudRecordStorageType type) {
        this.cloudRecordStorageType = type;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public void setFishCameraType(UniqueId id, FishEyeRender.CameraType type) {
        fishCameraTypes.put(id, type);
    }

    public void setFishEyeOrientation(UniqueId id, FishEyeRender.DisplayScene scene) {
        fishOrientations.put(id, scene);
    }

    /**
     * 鱼眼当前的安装方式与显示模式
     */
    public String getCurrConfigText(UniqueId id) {
        return fishOrientations.get(id) + "_" + fishCameraTypes.get(id);
    }

    public void setAudioDataCallback(RecordCallback callback) {
        this.audioDataCallback = callback;
    }

    // ---------------- 视频 ----------------

    public void startVideo(UniqueId id) {
        startVideo(id, !silence);
    }

    public void startVideo(UniqueId id, boolean needAudio) {
        if (videoStates.get(id) == MediaState.RUNNING) {
            return;
        }
        changeVideo(id, MediaState.STARTING);
        if (!isReachable(id)) {
            changeVideo(id, MediaState.START_FAIL);
            return;
        }
        playingSince.put(id, System.currentTimeMillis());
        paused.remove(id);
        changeVideo(id, MediaState.RUNNING);
        if (needAudio && !silence) {
            startAudio(id);
        }
    }

    /**
     * 停止视频；声音、对讲和录像随视频流一起结束
     */
    public void stopVideo(UniqueId id, boolean isForce) {
        MediaState state = videoStates.get(id);
        if (state != MediaState.RUNNING && state != MediaState.STARTING && state != MediaState.STARTED) {
            return;
        }
        stopVideoRecord(id);
        stopTalk(id, isForce, false);
        stopAudio(id, isForce, false);
        positions.put(id, getCurrentPosition(id));
        playingSince.remove(id);
        changeVideo(id, MediaState.STOPPING);
        changeVideo(id, MediaState.STOPPED);
    }

    public void stopVideoPlaying(UniqueId id) {
        stopVideo(id, false);
    }

    public void pause(UniqueId id) {
        if (videoStates.get(id) == MediaState.RUNNING && !paused.contains(id)) {
            positions.put(id, getCurrentPosition(id));
            paused.add(id);
        }
    }

    public void resume(UniqueId id) {
        if (paused.remove(id)) {
            playingSince.put(id, System.currentTimeMillis());
        }
    }

    /**
     * 播放进度（秒）
     */
    public int getCurrentPosition(UniqueId id) {
        Integer base = positions.get(id);
        int position = base != null ? base : 0;
        Long since = playingSince.get(id);
        if (since != null && !paused.contains(id)) {
            position += (int) ((System.currentTimeMillis() - since) / 1000);
        }
        int duration = getDuration(id);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /**
     * 录像时长（秒）；实时流没有时长，为 0
     */
    public int getDuration(UniqueId id) {
        if (id instanceof UniqueId.LocalRecordId && source instanceof LocalRecord) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(((LocalRecord) source).getFilePath());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return ms != null ? (int) (Long.parseLong(ms) / 1000) : 0;
            } catch (RuntimeException e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return 0;
    }

    public void seekTo(UniqueId id, int time) {
        positions.put(id, time);
        if (playingSince.containsKey(id)) {
            playingSince.put(id, System.currentTimeMillis());
        }
    }

    // ---------------- 声音、对讲、录像、截图 ----------------

    public void startAudio(UniqueId id) {
        changeAudio(id, videoStates.get(id) == MediaState.RUNNING ? MediaState.RUNNING : MediaState.START_FAIL);
    }

    public void stopAudio(UniqueId id, boolean isForce, boolean notify) {
        if (audioStates.get(id) == MediaState.RUNNING) {
            changeAudio(id, MediaState.STOPPED);
        }
    }

    public void talk(UniqueId id) {
        changeTalk(id, videoStates.get(id) == MediaState.RUNNING ? MediaState.RUNNING : MediaState.START_FAIL);
    }

    public void stopTalk(UniqueId id, boolean isForce, boolean notify) {
        if (talkStates.get(id) == MediaState.RUNNING) {
            changeTalk(id, MediaState.STOPPED);
        }
    }

    public void videoRecord(UniqueId id, String path) {
        if (videoStates.get(id) != MediaState.RUNNING || path == null) {
            changeRecord(id, MediaState.START_FAIL);
            return;
        }
        recordPaths.put(id, path);
        changeRecord(id, MediaState.RUNNING);
    }

    public void stopVideoRecord(UniqueId id) {
        if (recordStates.get(id) == MediaState.RUNNING) {
            recordPaths.remove(id);
            changeRecord(id, MediaState.STOPPED);
        }
    }

    /**
     * 把当前画面存为 PNG；成功回调 STARTED，失败回调 START_FAIL
     */
    public void capture(UniqueId id, String path, boolean isSynthesis, boolean saveLocalPicture) {
        MediaState result = MediaState.START_FAIL;
        if (videoStates.get(id) == MediaState.RUNNING) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    result = MediaState.STARTED;
                }
            } catch (IOException e) {
                result = MediaState.START_FAIL;
            }
        }
        if (onMediaStateChangedListener != null) {
            onMediaStateChangedListener.onCaptureStateChanged(id, result);
        }
    }

    // ---------------- 监听 ----------------

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        this.onMediaStateChangedListener = listener;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        this.onSingleClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        this.onConnectListener = listener;
    }

    // ---------------- 内部 ----------------

    private int screenCount() {
        return screenType == ScreenType.Four && !integrate ? 4 : 1;
    }

    private int indexOf(UniqueId id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (id.getUniqueId().equals(devices.get(i).getDeviceId())) {
                return i;
            }
        }
        return -1;
    }

    private Device deviceOf(UniqueId id) {
        if (id instanceof UniqueId.DeviceId) {
            int index = indexOf(id);
            return index >= 0 ? devices.get(index) : DeviceCache.getInstance().getDevice(id.getUniqueId());
        }
        if (source instanceof ChannelDevice) {
            return ((ChannelDevice) source).getDevice();
        }
        if (source instanceof MultiChannelDevice) {
            return ((MultiChannelDevice) source).getDevice();
        }
        if (source instanceof SdRecordDevice) {
            return ((SdRecordDevice) source).getDevice();
        }
        return null;
    }

    /**
     * 设备在线才能出流；本地录像要求文件存在；账号没有云录像
     */
    private boolean isReachable(UniqueId id) {
        if (id instanceof UniqueId.LocalRecordId) {
            return source instanceof LocalRecord && ((LocalRecord) source).getFilePath() != null
                    && new File(((LocalRecord) source).getFilePath()).exists();
        }
        if (id instanceof UniqueId.CloudId) {
            return false;
        }
        Device device = deviceOf(id);
        return device != null && device.getOnlineType() == OnlineType.ONLINE;
    }

    private void changeVideo(UniqueId id, MediaState state) {
        videoStates.put(id, state);
        if (onMediaStateChangedListener != null) {
            onMediaStateChangedListener.onVideoStateChanged(id, state);
        }
    }

    private void changeAudio(UniqueId id, MediaState state) {
        audioStates.put(id, state);
        if (onMediaStateChangedListener != null) {
            onMediaStateChangedListener.onAudioStateChanged(id, state);
        }
    }

    private void changeTalk(UniqueId id, MediaState state) {
        talkStates.put(id, state);
        if (onMediaStateChangedListener != null) {
            onMediaStateChangedListener.onTalkStateChanged(id, state);
        }
    }

    private void changeRecord(UniqueId id, MediaState state) {
        recordStates.put(id, state);
        if (onMediaStateChangedListener != null) {
            onMediaStateChangedListener.onVideoRecordStateChanged(id, state);
        }
    }
}
