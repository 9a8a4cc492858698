/*
 * Plays one device's live stream full screen. The caller passes only the device iot id, and the
 * stream path is fetched after the screen opens. The order is: listeners are registered in
 * initView, preparePlay fetches the path, the path is set on the LivePlayer and prepare runs, and
 * onPrepared then starts playback. The rotating loading image stays visible until the player
 * reports the running state, the player reports an error, or the path request fails. onDestroy
 * stops and releases the player.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.gyf.immersionbar.ImmersionBar;
import com.symevel.business.R;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.common.model.SymevelModel;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;

public class FullScreenMonitiorActivity extends Activity {

    /**
     * The extra under this key holds the device iot id from buildIntent, not a stream path; the
     * path is fetched in preparePlay.
     */
    private static final String PATH = "path";

    @BindView(com.jalnedex.smart.helper.R.id.glSurfaceview)
    GLSurfaceView mSurfaceView;
    @BindView(com.jalnedex.smart.helper.R.id.iv_shrink)
    ImageView mShrinkIv;
    @BindView(R.id.iv_loading)
    ImageView mLoadingIv;

    private LivePlayer mPlayer;
    private Animation mAnimation;
    /**
     * Replaced in initView by the intent extra, which may be null; preparePlay treats null and
     * empty the same through TextUtils.isEmpty.
     */
    private String mIotId = "";
    private int mRetryCount = -1;
    private SymevelModel mSymevelModel;

    public static Intent buildIntent(Context context, String iotId) {
        Intent intent = new Intent(context, FullScreenMonitiorActivity.class);
        intent.putExtra(PATH, iotId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar and window flags are set before setContentView so the layout is drawn
        // full screen from its first frame.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false).init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.jalnedex.smart.helper.R.layout.activity_monitor_fullscreen);
        initView();
    }

    public void initView() {
        // Binding must run first, because the player, the animation target and the listeners below
        // all use the bound views.
        ButterKnife.bind(this);
        mPlayer = new LivePlayer();
        // The surface is attached before any data source is set, so frames have somewhere to draw
        // once prepare finishes.
        mPlayer.setSurfaceView(mSurfaceView);
        mAnimation = AnimationUtils.loadAnimation(this, com.jalnedex.smart.helper.R.anim.rotate);
        mIotId = getIntent().getStringExtra(PATH);
        mSymevelModel = new SymevelModel();

        mPlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int state) {
                //PLAYER_STATE_IDLE = 0; PLAYER_STATE_RUNNING = 3;
                LogUtils.e("FullScreenMonitiorActivity", "play state= " + state);
                // Only the running state hides the spinner; every other state leaves it turning
                // until an error or a failed path request hides it.
                if(state == 3){
                    mLoadingIv.clearAnimation();
                    mLoadingIv.setVisibility(View.GONE);
                    mLoadingIv.invalidate();
                }
            }
        });

        // 设置异常监听
        mPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {

                // The error path hides the spinner in the same three steps as a failed path
                // request, so the screen never keeps loading after an error.
                mLoadingIv.clearAnimation();
                mLoadingIv.setVisibility(View.GONE);
                mLoadingIv.invalidate();
                CustomerToast
                        .getInstance(FullScreenMonitiorActivity.this)
                        .show( "播放出错: "+e.getMessage(), CustomerToast.ToastType.Fail);

            }
        });
        // 设置准备完成监听
        mPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // 直播源准备完成后, 可以进行开始操作
                mPlayer.start();
            }
        });
        // Called last, so every listener is already registered before a data source can be set.
        preparePlay();
    }

    private void preparePlay() {
        // With no id there is nothing to request, so a toast is shown and the spinner is never
        // started.
        if (TextUtils.isEmpty(mIotId)) {
            CustomerToast
                    .getInstance(this)
                    .show("直播地址出错，请重试", CustomerToast.ToastType.Fail);
            return;
        }
        // The spinner starts before the asynchronous request, so it covers the whole wait for the
        // path and the prepare step.
        mLoadingIv.setVisibility(View.VISIBLE);
        mLoadingIv.startAnimation(mAnimation);
        mSymevelModel.getLivePath(mIotId, new OnResultCallBack<String>() {
            @Override
            public void onResult(String bean) {
                // The sequence is: the path arrives, then setDataSource, then prepare, then
                // onPrepared calls start. A path that arrives after onDestroy released the player
                // is dropped.
                if (isDestroyed()) {
                    return;
                }
                mPlayer.setDataSource(bean);
                mPlayer.prepare();
            }

            @Override
            public void onFailed(String msg) {
                mLoadingIv.clearAnimation();
                mLoadingIv.setVisibility(View.GONE);
                mLoadingIv.invalidate();
                CustomerToast
                        .getInstance(FullScreenMonitiorActivity.this)
                        .show( msg, CustomerToast.ToastType.Fail);
            }
        });
    }


    /**
     * The shrink button only closes this screen; the player is released in onDestroy.
     */
    @OnClick(com.jalnedex.smart.helper.R.id.iv_shrink)
    public void shrink(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is cancelled and the player is stopped before release, so it no longer
        // plays once the activity is gone.
        mAnimation.cancel();
        mPlayer.stop();
        mPlayer.release();

    }
}
