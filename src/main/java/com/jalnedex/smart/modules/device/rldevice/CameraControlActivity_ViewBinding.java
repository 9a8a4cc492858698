/*
 * Looks up the camera screen's views inside a root view and stores them in fields of
 * CameraControlActivity, implementing ButterKnife's Unbinder. Seven clickable views get debounced
 * click listeners that all forward to the activity's single controlCamera method. The raw View of
 * each clickable view is also kept here so unbind can detach its listener later. The expected
 * order is to construct once, use the activity, then call unbind exactly once.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * Holds the activity only until unbind; a null target marks the bindings as cleared.
 */
public class CameraControlActivity_ViewBinding implements Unbinder {
    private CameraControlActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set, or the required lookups below find nothing and fail.
     */
    public CameraControlActivity_ViewBinding(CameraControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraControlActivity_ViewBinding(final CameraControlActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.videoSurface, "field 'surfaceView'", SurfaceView.class);
        // This id comes from a different resource class than the others, but the view must still
        // be inside the same root view.
        target.loadingIv = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.iv_loading, "field 'loadingIv'", ImageView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", ConstraintLayout.class);
        target.defaultImage = Utils.findRequiredViewAsType(source, R.id.defaultIv, "field 'defaultImage'", ImageView.class);
        View view;
        // The lookup and the type cast are split so the uncast View can be stored for unbind; the
        // quoted text names both the field and the handler it feeds, for use in the failure
        // message.
        target.talkIv = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_talk, "field 'talkIv' and method 'controlCamera'"), R.id.iv_talk, "field 'talkIv'", ImageView.class);
        talkIvView = view;
        // Each listener is a separate anonymous instance that captures the final target, which is
        // why unbind must remove them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so controlCamera receives the same
                // argument from all seven views and can only tell them apart by that view, for
                // example by its id.
                target.controlCamera(p0);
            }
        });
        target.fullScreenIv = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'fullScreenIv' and method 'controlCamera'"), R.id.iv_fullscreen, "field 'fullScreenIv'", ImageView.class);
        fullScreenIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.controlCamera(p0);
            }
        });
        target.rationTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_ratio, "field 'rationTv' and method 'controlCamera'"), R.id.tv_ratio, "field 'rationTv'", TextView.class);
        rationTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.controlCamera(p0);
            }
        });
        target.recordIv = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_record, "field 'recordIv' and method 'controlCamera'"), R.id.iv_record, "field 'recordIv'", ImageView.class);
        recordIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.controlCamera(p0);
            }
        });
        target.voiceIv = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceIv' and method 'controlCamera'"), R.id.iv_voice, "field 'voiceIv'", ImageView.class);
        voiceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.controlCamera(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        // The photo button and the frame have no field in the activity; only their click handler
        // is bound, and the View is kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.iv_takePhoto, "method 'controlCamera'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.controlCamera(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame, "method 'controlCamera'");
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.controlCamera(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraControlActivity target = this.target;
        // A second unbind throws here, because the target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call fails at the check above
        // rather than repeating the cleanup.
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.toolBar = null;
        target.surfaceView = null;
        target.loadingIv = null;
        target.videoLayout = null;
        target.defaultImage = null;
        target.talkIv = null;
        target.fullScreenIv = null;
        target.rationTv = null;
        target.recordIv = null;
        target.voiceIv = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.bottomLayout = null;
        target.mainLayout = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the captured activity; the stored View is then released.
        talkIvView.setOnClickListener(null);
        talkIvView = null;
        fullScreenIvView.setOnClickListener(null);
        fullScreenIvView = null;
        rationTvView.setOnClickListener(null);
        rationTvView = null;
        recordIvView.setOnClickListener(null);
        recordIvView = null;
        voiceIvView.setOnClickListener(null);
        voiceIvView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        frameView.setOnClickListener(null);
        frameView = null;
    }

    /**
     * Set only in the two-argument constructor and cleared in unbind; calling unbind on a
     * half-built binding would fail on a null field.
     */
    private View talkIvView;
    private View fullScreenIvView;
    private View rationTvView;
    private View recordIvView;
    private View voiceIvView;
    private View takePhotoView;
    private View frameView;
}
