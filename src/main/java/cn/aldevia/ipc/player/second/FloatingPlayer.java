/*
 * Holds one process-wide KSYTextureView for the small-window player, reached through a lazily
 * created singleton. init releases any existing view before making a new one, and destroy releases
 * the view and clears the field. getKSYTextureView therefore returns null before init and after
 * destroy.
 */
package cn.aldevia.ipc.player.second;

import android.content.Context;

import com.ksyun.media.player.KSYTextureView;

/**
 * 小窗播放管理器。
 */
public class FloatingPlayer {

    private KSYTextureView mKsyTextureView;

    private FloatingPlayer() {
    }

    private static FloatingPlayer _instance;

    public static FloatingPlayer getInstance() {
        if (_instance == null) {
            synchronized (FloatingPlayer.class) {
                // Checked again inside the lock so that two threads passing the outer check
                // together create only one instance.
                if (_instance == null) {
                    _instance = new FloatingPlayer();
                }
            }
        }

        return _instance;
    }

    /**
     * 初始化小窗player，已有的先释放
     */
    public void init(Context context) {
        if (mKsyTextureView != null) {
            mKsyTextureView.release();
            mKsyTextureView = null;
        }
        mKsyTextureView = new KSYTextureView(context);
    }

    public KSYTextureView getKSYTextureView() {
        return mKsyTextureView;
    }

    /**
     * 销毁小窗player
     */
    public void destroy() {
        if (mKsyTextureView != null) {
            mKsyTextureView.release();
        }
        mKsyTextureView = null;
    }
}
