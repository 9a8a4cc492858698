/*
 * Declares the views and bindable variables of the landscape history layout, plus factories that
 * inflate or bind it. Subclasses implement the five setters; the getters here only return the last
 * stored field. Every inflate and bind variant ends in a ViewDataBinding call for the same layout
 * resource, using the default component when none is given.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.aldevia.ipc.player.second.R;

public abstract class CnXlinkIpcPlayerFragmentLandHistoryBinding extends ViewDataBinding {
    /**
     * Binding of the included player item layout; the subclass forwards invalidation, lifecycle
     * owner and execution to it.
     */
    @NonNull
    public final CnXlinkIpcPlayerItemBinding ipcHistory;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final ImageView ivLandscape;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final ImageView ivSpeedDown;
    @NonNull
    public final ImageView ivSpeedUp;
    @NonNull
    public final SeekBar progressHorizontal;
    @NonNull
    public final TextView tvProgress;
    /**
     * Backing fields for the layout variables; the subclass setters write them and the getters
     * below read them.
     */
    @Bindable
    protected String mProjectName;
    @Bindable
    protected String mAreaName;
    @Bindable
    protected int mState;
    @Bindable
    protected boolean mIsFavorite;
    @Bindable
    protected boolean mShowControl;

    protected CnXlinkIpcPlayerFragmentLandHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CnXlinkIpcPlayerItemBinding ipcHistory, ImageView ivFavorite, ImageView ivLandscape,
        ImageView ivPlayPause, ImageView ivSpeedDown, ImageView ivSpeedUp, SeekBar progressHorizontal,
        TextView tvProgress) {
        // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1
        // for the included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.ipcHistory = ipcHistory;
        // Registers the included binding as a child of this one.
        setContainedBinding(this.ipcHistory);
        this.ivFavorite = ivFavorite;
        this.ivLandscape = ivLandscape;
        this.ivPlayPause = ivPlayPause;
        this.ivSpeedDown = ivSpeedDown;
        this.ivSpeedUp = ivSpeedUp;
        this.progressHorizontal = progressHorizontal;
        this.tvProgress = tvProgress;
    }

    public abstract void setProjectName(@Nullable String projectName);

    @Nullable
    public String getProjectName() {
        return mProjectName;
    }

    public abstract void setAreaName(@Nullable String areaName);

    @Nullable
    public String getAreaName() {
        return mAreaName;
    }

    public abstract void setState(int state);

    public int getState() {
        return mState;
    }

    public abstract void setIsFavorite(boolean isFavorite);

    public boolean getIsFavorite() {
        return mIsFavorite;
    }

    public abstract void setShowControl(boolean showControl);

    public boolean getShowControl() {
        return mShowControl;
    }

    @NonNull
    public static CnXlinkIpcPlayerFragmentLandHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; attachToRoot decides whether the new view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerFragmentLandHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CnXlinkIpcPlayerFragmentLandHistoryBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_land_history, root, attachToRoot, component);
    }
    @NonNull
    public static CnXlinkIpcPlayerFragmentLandHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerFragmentLandHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the returned root view is not yet in
        // any hierarchy.
        return ViewDataBinding.<CnXlinkIpcPlayerFragmentLandHistoryBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_land_history, null, false, component);
    }
    public static CnXlinkIpcPlayerFragmentLandHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CnXlinkIpcPlayerFragmentLandHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout and casts the result to this type.
        return (CnXlinkIpcPlayerFragmentLandHistoryBinding)bind(component, view, R.layout.cn_aldevia_ipc_player_fragment_land_history);
    }
}
