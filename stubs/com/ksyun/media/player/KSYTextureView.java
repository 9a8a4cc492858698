// Stand-in for the KSYun media player (com.ksyun.media.player, not served by any registry): a video view that plays one stream URL.
// It cannot decode video; it opens the stream (an HTTP(S) URL is requested and must answer), reports prepared (and,
// as the player does by default, starts playing),
// first frame and errors to the listeners, keeps the player state, and draws the stream it is on.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 播放一路码流的视频控件：只打开码流、不解码；把准备完成、首帧、出错通知给监听者。
 */
public class KSYTextureView extends FrameLayout implements IMediaPlayer {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private static final int MEDIA_ERROR_IO = -1004;

    /** 播放状态：-1 出错，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停。 */
    public int mCurrentState = STATE_IDLE;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private String dataSource;
    private int prepareTimeout = 10;
    private int readTimeout = 30;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private float bufferTimeMax;
    private int bufferSize;
    private int videoScalingMode;
    private boolean comeBackFromShare;
    private boolean inBackground;
    private int generation;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setBufferTimeMax(float timeSecond) {
        this.bufferTimeMax = timeSecond;
    }

    public void setBufferSize(int size) {
        this.bufferSize = size;
    }

    /**
     * @param prepareTimeout 连接超时，秒
     * @param readTimeout    读取超时，秒
     */
    public void setTimeout(int prepareTimeout, int readTimeout) {
        this.prepareTimeout = prepareTimeout;
        this.readTimeout = readTimeout;
    }

    public void setVideoScalingMode(int mode) {
        this.videoScalingMode = mode;
    }

    public void setComeBackFromShare(boolean comeBackFromShare) {
        this.comeBackFromShare = comeBackFromShare;
    }

    /**
     * 只能在空闲（reset 之后）时设置码流地址。
     */
    public void setDataSource(String path) throws IOException {
        if (mCurrentState != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + mCurrentState);
        }
        Uri uri = Uri.parse(path == null ? "" : path);
        if (uri.getScheme() == null) {
            throw new IOException("invalid data source: " + path);
        }
        dataSource = path;
    }

    /**
     * 在后台打开码流，成功后在主线程回调 onPrepared，失败回调 onError。
     */
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        mCurrentState = STATE_PREPARING;
        final int token = ++generation;
        final String source = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean opened = open(source);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token != generation) {
                            return;
                        }
                        if (opened) {
                            mCurrentState = STATE_PREPARED;
                            if (onPreparedListener != null) {
                                onPreparedListener.onPrepared(KSYTextureView.this);
                            }
                            // 播放器默认 prepared 后自动开始播放
                            if (mCurrentState == STATE_PREPARED) {
                                start();
                            }
                        } else {
                            mCurrentState = STATE_ERROR;
                            if (onErrorListener != null) {
                                onErrorListener.onError(KSYTextureView.this, MEDIA_ERROR_IO, 0);
                            }
                        }
                    }
                });
            }
        }, "KSYTextureView-prepare").start();
    }

    private boolean open(String source) {
        String scheme = Uri.parse(source).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return true;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(prepareTimeout * 1000);
            connection.setReadTimeout(readTimeout * 1000);
            return connection.getResponseCode() < 400;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void start() {
        if (mCurrentState != STATE_PREPARED && mCurrentState != STATE_PAUSED) {
            return;
        }
        boolean firstFrame = mCurrentState == STATE_PREPARED;
        mCurrentState = STATE_PLAYING;
        invalidate();
        if (firstFrame && onInfoListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentState == STATE_PLAYING && onInfoListener != null) {
                        onInfoListener.onInfo(KSYTextureView.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mCurrentState = STATE_PAUSED;
        }
    }

    /**
     * 停止播放；再播放需重新 prepareAsync。
     */
    public void stop() {
        generation++;
        mCurrentState = STATE_IDLE;
        invalidate();
    }

    public void reset() {
        generation++;
        dataSource = null;
        mCurrentState = STATE_IDLE;
        invalidate();
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public void runInBackground(boolean keepAudio) {
        inBackground = true;
    }

    public void runInForeground() {
        inBackground = false;
        invalidate();
    }

    /**
     * 当前画面的截图，没在播放时为 null。
     */
    public Bitmap getScreenShot() {
        if (mCurrentState != STATE_PLAYING && mCurrentState != STATE_PAUSED) {
            return null;
        }
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 360;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        if ((mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) && dataSource != null && !inBackground) {
            Uri uri = Uri.parse(dataSource);
            String text = uri.getHost() != null ? uri.getHost() + uri.getPath() : dataSource;
            canvas.drawText(text, textPaint.getTextSize(), textPaint.getTextSize() * 2, textPaint);
        }
    }
}
