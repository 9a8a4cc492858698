/*
 * Abstract binding for the player activity layout: it holds the bound views as final fields and
 * six bindable values that drive their visibility and text. The static inflate and bind methods
 * all pass this layout's id, and the data binding mapper picks the concrete subclass from the root
 * view's tag. Each setter is abstract, so the subclass stores the value, marks it dirty and
 * schedules a rebind, while the matching getter here just returns the stored field. A getter
 * therefore reports the last value set, not what the views show right now.
 */
package cn.aldevia.ipc.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.aldevia.ipc.player.R;

import com.google.android.material.tabs.TabLayout;

public abstract class CnXlinkIpcPlayerActivityPlayerBinding extends ViewDataBinding {

    @NonNull
    public final View bgProgress;

    @Nullable
    public final Button btnQuery;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCapture;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDown;

    @NonNull
    public final ImageView ivLandscape;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final ImageView ivSpeedDown;

    @NonNull
    public final ImageView ivSpeedUp;

    @NonNull
    public final ImageView ivUp;

    @NonNull
    public final RelativeLayout layoutVideo;

    @NonNull
    public final ImageView progressBar;

    @NonNull
    public final SeekBar progressHorizontal;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvCurrentTime;

    @Nullable
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvSpeed;

    @Nullable
    public final TextView tvStartDate;

    @Nullable
    public final TextView tvTitle;

    @NonNull
    public final View vControlPanel;

    /**
     * These six fields back the bindable properties; the subclass writes them in its setters and
     * reads them when bindings run, and the getters below return them unchanged.
     */
    @Bindable
    protected boolean mShowCurrentTime;

    @Bindable
    protected boolean mPlayback;

    @Bindable
    protected boolean mShowLoading;

    /**
     * The subclass shows speed as text with one decimal, and any value not above 0 is displayed as
     * 1.0.
     */
    @Bindable
    protected float mSpeed;

    @Bindable
    protected boolean mPtzControlEnabled;

    @Bindable
    protected boolean mShowFloatingControl;

    /**
     * Views arrive in the same order as the fields are declared; the subclass takes them from the
     * slots it found in the inflated layout.
     */
    protected CnXlinkIpcPlayerActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bgProgress, Button btnQuery, ImageView ivBack, ImageView ivCapture
        , ImageView ivClose, ImageView ivDown, ImageView ivLandscape, ImageView ivLeft
        , ImageView ivPlayPause, ImageView ivRight, ImageView ivSpeedDown, ImageView ivSpeedUp
        , ImageView ivUp, RelativeLayout layoutVideo, ImageView progressBar, SeekBar progressHorizontal
        , TabLayout tabLayout, TextView tvCurrentTime, TextView tvEndDate, TextView tvSpeed
        , TextView tvStartDate, TextView tvTitle, View vControlPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgProgress = bgProgress;
        this.btnQuery = btnQuery;
        this.ivBack = ivBack;
        this.ivCapture = ivCapture;
        this.ivClose = ivClose;
        this.ivDown = ivDown;
        this.ivLandscape = ivLandscape;
        this.ivLeft = ivLeft;
        this.ivPlayPause = ivPlayPause;
        this.ivRight = ivRight;
        this.ivSpeedDown = ivSpeedDown;
        this.ivSpeedUp = ivSpeedUp;
        this.ivUp = ivUp;
        this.layoutVideo = layoutVideo;
        this.progressBar = progressBar;
        this.progressHorizontal = progressHorizontal;
        this.tabLayout = tabLayout;
        this.tvCurrentTime = tvCurrentTime;
        this.tvEndDate = tvEndDate;
        this.tvSpeed = tvSpeed;
        this.tvStartDate = tvStartDate;
        this.tvTitle = tvTitle;
        this.vControlPanel = vControlPanel;
    }

    /**
     * Setting this alone does not show the time label; the subclass shows it only while playback
     * is also true.
     */
    public abstract void setShowCurrentTime(boolean showCurrentTime);

    public boolean getShowCurrentTime() {
        return mShowCurrentTime;
    }

    public abstract void setPlayback(boolean playback);

    public boolean getPlayback() {
        return mPlayback;
    }

    public abstract void setShowLoading(boolean showLoading);

    public boolean getShowLoading() {
        return mShowLoading;
    }

    public abstract void setSpeed(float speed);

    public float getSpeed() {
        return mSpeed;
    }

    public abstract void setPtzControlEnabled(boolean ptzControlEnabled);

    public boolean getPtzControlEnabled() {
        return mPtzControlEnabled;
    }

    public abstract void setShowFloatingControl(boolean showFloatingControl);

    public boolean getShowFloatingControl() {
        return mShowFloatingControl;
    }

    /**
     * Uses the app's default binding component from DataBindingUtil.
     */
    @NonNull
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library inflates this layout id and builds the subclass for whichever layout variant
        // was inflated.
        return ViewDataBinding.<CnXlinkIpcPlayerActivityPlayerBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_activity_player, root, attachToRoot, component);
    }

    @NonNull
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CnXlinkIpcPlayerActivityPlayerBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_activity_player, null, false, component);
    }

    /**
     * The view must be the root of cn_aldevia_ipc_player_activity_player and carry one of its two
     * layout tags. Otherwise DataBinderMapperImpl throws.
     */
    public static CnXlinkIpcPlayerActivityPlayerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CnXlinkIpcPlayerActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The fixed layout id means the mapper always recognises the layout, and the view's tag
        // alone decides which subclass is created.
        return (CnXlinkIpcPlayerActivityPlayerBinding)bind(component, view, R.layout.cn_aldevia_ipc_player_activity_player);
    }
}
