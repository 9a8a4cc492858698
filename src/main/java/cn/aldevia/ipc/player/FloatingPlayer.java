/*
 * Keeps one process-wide texture view for playback. init releases any earlier view before creating
 * a new one for the given context, and destroy releases it and clears the field, so
 * getKSYTextureView returns null before init and after destroy.
 */
package cn.aldevia.ipc.player;

import android.content.Context;

import com.ksyun.media.player.KSYTextureView;

public class FloatingPlayer {

    private static FloatingPlayer _instance = null;
    private KSYTextureView mKsyTextureView;

    /**
     * Double-checked locking creates the instance on the first call.
     */
    public static FloatingPlayer getInstance() {
        if (_instance == null) {
            synchronized (FloatingPlayer.class) {
                if (_instance == null) {
                    _instance = new FloatingPlayer();
                }
            }
        }
        return _instance;
    }

    public void init(Context context) {
        if (this.mKsyTextureView != null) {
            this.mKsyTextureView.release();
            this.mKsyTextureView = null;
        }
        this.mKsyTextureView = new KSYTextureView(context);
    }

    public KSYTextureView getKSYTextureView() {
        return this.mKsyTextureView;
    }

    public void destroy() {
        if (this.mKsyTextureView != null) {
            this.mKsyTextureView.release();
        }
        this.mKsyTextureView = null;
    }

    private FloatingPlayer() {
    }
}
