/*
 * Declares the portrait realtime binding type: five bindable variables (a favorite flag, a
 * show-control flag, an int state and two names) and the views of its layout, including four
 * included item bindings, image views, linear layouts, three recycler views, a swipe refresh
 * layout and text views. The setters are abstract and each getter returns the stored field
 * unchanged. The static inflate and bind methods resolve the realtime layout and return the
 * concrete binding made for it.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class CnXlinkIpcPlayerFragmentRealtimeBinding extends ViewDataBinding {
  /**
   * The bindable fields are written only through the abstract setters declared further down.
   */
  @Bindable
  protected boolean mIsFavorite;

  /**
   * Named isShowControl here, so its setter is setIsShowControl, not the setShowControl of the
   * landscape history binding.
   */
  @Bindable
  protected boolean mIsShowControl;

  /**
   * A plain int that stays 0 until a subclass setter stores a value.
   */
  @Bindable
  protected int mState;

  /**
   * Both name fields start null, and their getters may return null, as the annotations state.
   */
  @Bindable
  protected String mAreaName;

  @Bindable
  protected String mProjectName;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clDeviceList;

  @NonNull
  public final ConstraintLayout clDeviceSelectTitle;

  @NonNull
  public final ConstraintLayout clDeviceSelectTitleLayout;

  @NonNull
  public final ConstraintLayout clPlayContent;

  @NonNull
  public final CnXlinkIpcPlayerItemBinding ipc1;

  @NonNull
  public final CnXlinkIpcPlayerItemBinding ipc2;

  @NonNull
  public final CnXlinkIpcPlayerItemBinding ipc3;

  @NonNull
  public final CnXlinkIpcPlayerItemBinding ipc4;

  @NonNull
  public final ImageView ivDeviceSelectBack;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLandscape;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout llCapture;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final LinearLayout llYun;

  @NonNull
  public final RecyclerView rvBrowseRecently;

  @NonNull
  public final RecyclerView rvIpcDevice;

  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final SwipeRefreshLayout swDevice;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBrowseRecently;

  @NonNull
  public final TextView tvProject;

  /**
   * Plain View fields, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View viewDeviceSelectListDividingLine;

  @NonNull
  public final View viewDeviceSelectTitleDividingLine;

  /**
   * The first three parameters go to the superclass and the rest are stored as given, so a
   * subclass must pass the views in exactly this parameter order.
   */
  protected CnXlinkIpcPlayerFragmentRealtimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clControl, ConstraintLayout clDeviceList,
      ConstraintLayout clDeviceSelectTitle, ConstraintLayout clDeviceSelectTitleLayout,
      ConstraintLayout clPlayContent, CnXlinkIpcPlayerItemBinding ipc1,
      CnXlinkIpcPlayerItemBinding ipc2, CnXlinkIpcPlayerItemBinding ipc3,
      CnXlinkIpcPlayerItemBinding ipc4, ImageView ivDeviceSelectBack, ImageView ivFavorite,
      ImageView ivLandscape, ImageView ivPlayPause, LinearLayout llCapture, LinearLayout llChange,
      LinearLayout llEvent, LinearLayout llYun, RecyclerView rvBrowseRecently,
      RecyclerView rvIpcDevice, RecyclerView rvOption, SwipeRefreshLayout swDevice, TextView tvArea,
      TextView tvBrowseRecently, TextView tvProject, View viewDeviceSelectListDividingLine,
      View viewDeviceSelectTitleDividingLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clControl = clControl;
    this.clDeviceList = clDeviceList;
    this.clDeviceSelectTitle = clDeviceSelectTitle;
    this.clDeviceSelectTitleLayout = clDeviceSelectTitleLayout;
    this.clPlayContent = clPlayContent;
    this.ipc1 = ipc1;
    // Each item binding is registered right after it is stored, tying it to this binding as its
    // container.
    setContainedBinding(this.ipc1);
    this.ipc2 = ipc2;
    setContainedBinding(this.ipc2);
    this.ipc3 = ipc3;
    setContainedBinding(this.ipc3);
    this.ipc4 = ipc4;
    setContainedBinding(this.ipc4);
    this.ivDeviceSelectBack = ivDeviceSelectBack;
    this.ivFavorite = ivFavorite;
    this.ivLandscape = ivLandscape;
    this.ivPlayPause = ivPlayPause;
    this.llCapture = llCapture;
    this.llChange = llChange;
    this.llEvent = llEvent;
    this.llYun = llYun;
    this.rvBrowseRecently = rvBrowseRecently;
    this.rvIpcDevice = rvIpcDevice;
    this.rvOption = rvOption;
    this.swDevice = swDevice;
    this.tvArea = tvArea;
    this.tvBrowseRecently = tvBrowseRecently;
    this.tvProject = tvProject;
    this.viewDeviceSelectListDividingLine = viewDeviceSelectListDividingLine;
    this.viewDeviceSelectTitleDividingLine = viewDeviceSelectTitleDividingLine;
  }

  /**
   * Abstract; whether setting the flag marks the binding dirty and rebinds depends on the
   * subclass.
   */
  public abstract void setIsFavorite(boolean IsFavorite);

  public boolean getIsFavorite() {
    return mIsFavorite;
  }

  public abstract void setIsShowControl(boolean IsShowControl);

  public boolean getIsShowControl() {
    return mIsShowControl;
  }

  public abstract void setState(int State);

  public int getState() {
    return mState;
  }

  public abstract void setAreaName(@Nullable String AreaName);

  @Nullable
  public String getAreaName() {
    return mAreaName;
  }

  public abstract void setProjectName(@Nullable String ProjectName);

  @Nullable
  public String getProjectName() {
    return mProjectName;
  }

  @NonNull
  public static CnXlinkIpcPlayerFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills the component argument with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the realtime layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<CnXlinkIpcPlayerFragmentRealtimeBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_realtime, root, attachToRoot, component);
  }

  @NonNull
  public static CnXlinkIpcPlayerFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root view comes back unattached to any parent.
    return ViewDataBinding.<CnXlinkIpcPlayerFragmentRealtimeBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_realtime, null, false, component);
  }

  public static CnXlinkIpcPlayerFragmentRealtimeBinding bind(@NonNull View view) {
    // Binds a view already inflated from the realtime layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CnXlinkIpcPlayerFragmentRealtimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type; a binding of another type for that view would fail the cast
    // with ClassCastException.
    return (CnXlinkIpcPlayerFragmentRealtimeBinding)bind(component, view, R.layout.cn_aldevia_ipc_player_fragment_realtime);
  }
}
