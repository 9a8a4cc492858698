/*
 * Declares the view fields and bindable values that every binding of the history fragment layout
 * shares, plus the static factories that create one. The inflate overloads inflate
 * R.layout.cn_aldevia_ipc_player_fragment_history through ViewDataBinding and cast the result to
 * this type. bind attaches to a root view that is already inflated. Subclasses implement the five
 * setters to refresh views from the protected m fields, which the getters return as last set.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.aldevia.ipc.player.second.R;

public abstract class CnXlinkIpcPlayerFragmentHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clControl;

    @NonNull
    public final ConstraintLayout clDeviceList;

    @NonNull
    public final ConstraintLayout clDeviceSelectTitle;

    @NonNull
    public final ConstraintLayout clDeviceSelectTitleLayout;

    @NonNull
    public final ConstraintLayout clSelectTimeLayout;

    /**
     * A nested binding for an included layout, not a plain view; its own views are reached through
     * it.
     */
    @NonNull
    public final CnXlinkIpcPlayerItemBinding ipcHistory;

    @NonNull
    public final ImageView ivDeviceSelectBack;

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
    public final LinearLayout llCapture;

    @NonNull
    public final LinearLayout llChange;

    @NonNull
    public final LinearLayout llEvent;

    @NonNull
    public final LinearLayout llYun;

    @NonNull
    public final SeekBar progressHorizontal;

    @NonNull
    public final RecyclerView rvBrowseRecently;

    @NonNull
    public final RecyclerView rvIpcDevice;

    @NonNull
    public final RecyclerView rvOption;

    @NonNull
    public final Space spaceSelectLayout;

    @NonNull
    public final SwipeRefreshLayout swDevice;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvBrowseRecently;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvProject;

    @NonNull
    public final TextView tvSelectTime;

    @NonNull
    public final TextView tvSelectTimeEnd;

    @NonNull
    public final View viewDeviceSelectTitleDividingLine;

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

    /**
     * The subclass resolves every view from the inflated tree and passes it in. _localFieldCount
     * is the number of observable fields the subclass watches.
     */
    protected CnXlinkIpcPlayerFragmentHistoryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout clControl, ConstraintLayout clDeviceList,
            ConstraintLayout clDeviceSelectTitle, ConstraintLayout clDeviceSelectTitleLayout,
            ConstraintLayout clSelectTimeLayout, CnXlinkIpcPlayerItemBinding ipcHistory,
            ImageView ivDeviceSelectBack, ImageView ivFavorite, ImageView ivLandscape,
            ImageView ivPlayPause, ImageView ivSpeedDown, ImageView ivSpeedUp,
            LinearLayout llCapture, LinearLayout llChange, LinearLayout llEvent,
            LinearLayout llYun, SeekBar progressHorizontal, RecyclerView rvBrowseRecently,
            RecyclerView rvIpcDevice, RecyclerView rvOption, Space spaceSelectLayout,
            SwipeRefreshLayout swDevice, TextView tvArea, TextView tvBrowseRecently,
            TextView tvProgress, TextView tvProject, TextView tvSelectTime,
            TextView tvSelectTimeEnd, View viewDeviceSelectTitleDividingLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clControl = clControl;
        this.clDeviceList = clDeviceList;
        this.clDeviceSelectTitle = clDeviceSelectTitle;
        this.clDeviceSelectTitleLayout = clDeviceSelectTitleLayout;
        this.clSelectTimeLayout = clSelectTimeLayout;
        this.ipcHistory = ipcHistory;
        // Registers the included binding as a child of this one, so this binding's binding
        // lifecycle also reaches the nested layout.
        setContainedBinding(this.ipcHistory);
        this.ivDeviceSelectBack = ivDeviceSelectBack;
        this.ivFavorite = ivFavorite;
        this.ivLandscape = ivLandscape;
        this.ivPlayPause = ivPlayPause;
        this.ivSpeedDown = ivSpeedDown;
        this.ivSpeedUp = ivSpeedUp;
        this.llCapture = llCapture;
        this.llChange = llChange;
        this.llEvent = llEvent;
        this.llYun = llYun;
        this.progressHorizontal = progressHorizontal;
        this.rvBrowseRecently = rvBrowseRecently;
        this.rvIpcDevice = rvIpcDevice;
        this.rvOption = rvOption;
        this.spaceSelectLayout = spaceSelectLayout;
        this.swDevice = swDevice;
        this.tvArea = tvArea;
        this.tvBrowseRecently = tvBrowseRecently;
        this.tvProgress = tvProgress;
        this.tvProject = tvProject;
        this.tvSelectTime = tvSelectTime;
        this.tvSelectTimeEnd = tvSelectTimeEnd;
        this.viewDeviceSelectTitleDividingLine = viewDeviceSelectTitleDividingLine;
    }

    /**
     * Subclasses store the value and schedule a rebind; a null name is allowed.
     */
    public abstract void setProjectName(@Nullable String projectName);

    public String getProjectName() {
        return mProjectName;
    }

    public abstract void setAreaName(@Nullable String areaName);

    public String getAreaName() {
        return mAreaName;
    }

    /**
     * The shown code places no range on state; any int is stored.
     */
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
    public static CnXlinkIpcPlayerFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates under root, attaching to it only when attachToRoot is true, and casts the
        // result to this layout's binding type.
        return (CnXlinkIpcPlayerFragmentHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_history, root, attachToRoot, component);
    }

    @NonNull
    public static CnXlinkIpcPlayerFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CnXlinkIpcPlayerFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (CnXlinkIpcPlayerFragmentHistoryBinding)ViewDataBinding.<CnXlinkIpcPlayerFragmentHistoryBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_history, null, false, component);
    }

    /**
     * The view must be the root of cn_aldevia_ipc_player_fragment_history for the cast to this type
     * to succeed.
     */
    public static CnXlinkIpcPlayerFragmentHistoryBinding bind(@NonNull View view) {
        // Uses the default binding component; see the note above about which view to pass.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CnXlinkIpcPlayerFragmentHistoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Passing a view that is not this layout's root fails rather than returning a binding; the
        // result is cast to this type.
        return (CnXlinkIpcPlayerFragmentHistoryBinding)bind(component, view, R.layout.cn_aldevia_ipc_player_fragment_history);
    }
}
