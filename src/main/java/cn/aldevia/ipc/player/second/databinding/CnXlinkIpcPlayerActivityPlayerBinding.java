/*
 * Declares the binding for the player screen: final references to 23 views of the player layout,
 * six bindable state values and static factories that create or attach a binding. Every inflate
 * and bind overload funnels into ViewDataBinding with the same layout resource, using the default
 * binding component when none is given. The setters are abstract, so a subclass decides how a new
 * value reaches the views, while the getters only return the stored field.
 */
package cn.aldevia.ipc.player.second.databinding;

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

import cn.aldevia.ipc.player.second.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Public final view fields are filled once in the constructor and never reassigned, so callers can
 * hold them for the life of the binding.
 */
@SuppressWarnings("unused")
public abstract class CnXlinkIpcPlayerActivityPlayerBinding extends ViewDataBinding {

    @NonNull
    public final View bgProgress;

    @NonNull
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

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vControlPanel;

    /**
     * True in playback mode and false in live view; the subclass uses it to choose between date
     * controls and PTZ controls.
     */
    @Bindable
    protected boolean mPlayback;

    @Bindable
    protected boolean mPtzControlEnabled;

    @Bindable
    protected boolean mShowFloatingControl;

    @Bindable
    protected boolean mShowCurrentTime;

    @Bindable
    protected boolean mShowLoading;

    /**
     * Playback speed, kept as set; the subclass shows non-positive values as 1.0 and does not
     * change the field.
     */
    @Bindable
    protected float mSpeed;

    /**
     * Receives views already located in the inflated layout and only stores them; _localFieldCount
     * tells the base class how many observable fields it tracks.
     */
    protected CnXlinkIpcPlayerActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bgProgress, Button btnQuery, ImageView ivBack, ImageView ivCapture, ImageView ivClose
        , ImageView ivDown, ImageView ivLandscape, ImageView ivLeft, ImageView ivPlayPause, ImageView ivRight
        , ImageView ivSpeedDown, ImageView ivSpeedUp, ImageView ivUp, RelativeLayout layoutVideo
        , ImageView progressBar, SeekBar progressHorizontal, TabLayout tabLayout, TextView tvCurrentTime
        , TextView tvEndDate, TextView tvSpeed, TextView tvStartDate, TextView tvTitle, View vControlPanel
    ) {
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
     * Implementations store the value, mark it dirty and schedule a rebind, so the views change on
     * the next binding pass rather than at once.
     */
    public abstract void setPlayback(boolean Playback);

    /**
     * Returns the last value passed to the setter, not anything read back from the views.
     */
    public boolean getPlayback() {
        return mPlayback;
    }

    public abstract void setPtzControlEnabled(boolean PtzControlEnabled);

    public boolean getPtzControlEnabled() {
        return mPtzControlEnabled;
    }

    public abstract void setShowFloatingControl(boolean ShowFloatingControl);

    public boolean getShowFloatingControl() {
        return mShowFloatingControl;
    }

    public abstract void setShowCurrentTime(boolean ShowCurrentTime);

    public boolean getShowCurrentTime() {
        return mShowCurrentTime;
    }

    public abstract void setShowLoading(boolean ShowLoading);

    public boolean getShowLoading() {
        return mShowLoading;
    }

    public abstract void setSpeed(float Speed);

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * Same as the four-argument overload, with the default component filled in.
     */
    @NonNull
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the player layout and returns its binding; with attachToRoot false, root only
        // supplies layout parameters and the caller must add the view itself.
        return ViewDataBinding.<CnXlinkIpcPlayerActivityPlayerBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_activity_player, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the inflated view has no parent and no layout
        // parameters from one.
        return ViewDataBinding.<CnXlinkIpcPlayerActivityPlayerBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_activity_player, null, false, component);
    }

    @NonNull
    public static CnXlinkIpcPlayerActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, then follows the two-argument overload above.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CnXlinkIpcPlayerActivityPlayerBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from the player layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for the given view and this layout, then casts it to
        // this type.
        return (CnXlinkIpcPlayerActivityPlayerBinding)bind(component, view, R.layout.cn_aldevia_ipc_player_activity_player);
    }
}
