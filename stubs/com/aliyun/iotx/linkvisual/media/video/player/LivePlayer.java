// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): a live-stream player. It cannot decode video; it
// opens the stream URL (an HTTP(S) URL is requested and must answer), keeps the player state (1 idle,
// 2 buffering, 3 playing, 4 ended) and tells the listeners on the main thread.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 直播播放器：打开码流（不解码），状态 1 空闲、2 缓冲、3 播放中、4 结束，回调在主线程。
 */
public class LivePlayer {

    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnErrorListener onErrorListener;
    private OnPlayerStateChangedListener onPlayerStateChangedListener;
    private OnPreparedListener onPreparedListener;
    private OnRenderedFirstFrameListener onRenderedFirstFrameListener;

    private GLSurfaceView surfaceView;
    private String dataSource;
    private int state = STATE_IDLE;
    private boolean prepared;
    private int generation;

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        this.onPlayerStateChangedListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener listener) {
        this.onRenderedFirstFrameListener = listener;
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setDataSource(String url) {
        this.dataSource = url;
        this.prepared = false;
    }

    /**
     * 在后台打开码流，成功回调 onPrepared，失败回调 onError。
     */
    public void prepare() {
        final String source = dataSource;
        final int token = ++generation;
        if (TextUtils.isEmpty(source)) {
            fail(token, new PlayerException("data source is empty"));
            return;
        }
        setState(STATE_BUFFERING);
        new Thread(() -> {
            final String error = open(source);
            mainHandler.post(() -> {
                if (token != generation) {
                    return;
                }
                if (error != null) {
                    fail(token, new PlayerException(error));
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            });
        }, "LivePlayer-prepare").start();
    }

    private String open(String source) {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return "invalid data source: " + source;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return code < 400 ? null : "HTTP " + code;
        } catch (IOException e) {
            return e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void start() {
        if (!prepared || state == STATE_READY) {
            return;
        }
        setState(STATE_READY);
        final int token = generation;
        mainHandler.post(() -> {
            if (token == generation && state == STATE_READY && onRenderedFirstFrameListener != null) {
                onRenderedFirstFrameListener.onRenderedFirstFrame();
            }
        });
    }

    public void stop() {
        generation++;
        prepared = false;
        if (state != STATE_IDLE) {
            setState(STATE_ENDED);
        }
    }

    public void reset() {
        generation++;
        prepared = false;
        dataSource = null;
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    public void release() {
        reset();
        surfaceView = null;
        onErrorListener = null;
        onPlayerStateChangedListener = null;
        onPreparedListener = null;
        onRenderedFirstFrameListener = null;
    }

    private void fail(int token, PlayerException exception) {
        if (token != generation) {
            return;
        }
        setState(STATE_IDLE);
        if (onErrorListener != null) {
            onErrorListener.onError(exception);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (onPlayerStateChangedListener != null) {
            onPlayerStateChangedListener.onPlayerStateChange(newState);
        }
    }
}
