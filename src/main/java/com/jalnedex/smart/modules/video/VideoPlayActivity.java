/*
 * Plays a network video with a title in the toolbar and standard media controls. buildIntent packs
 * the title and URL as extras, and initView reads them back. Playback pauses in onPause and is
 * stopped in onDestroy before the base teardown.
 */
package com.jalnedex.smart.modules.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * 视频播放(社区轮播图的宣传视频)：标题加网络视频，带播放控制条
 */
public class VideoPlayActivity extends BaseActivity {

    /**
     * Extra keys shared by buildIntent and initView, which must use the same constants.
     */
    private static final String TITLE = "title";
    private static final String URL = "url";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.video_view)
    VideoView videoView;

    public static Intent buildIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        return intent;
    }

    @Override
    public void initView() {
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without an intent, the back button still works but no title or video is set.
        if (getIntent() == null) {
            return;
        }
        toolBar.setCenterText(getIntent().getStringExtra(TITLE));
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(URL)));
        // Called right after the URI is set; VideoView begins playing once the stream is prepared.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped first, so the player is released before the base class's teardown
        // runs.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
