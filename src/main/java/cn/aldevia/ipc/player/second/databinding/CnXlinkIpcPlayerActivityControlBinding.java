/*
 * Gives the control activity layout cn_aldevia_ipc_player_activity_control a typed binding with
 * five views in public final fields and one bindable flag. The subclass finds the views in the
 * inflated tree and passes them to the constructor, which assigns each once, so callers reach them
 * directly through the fields. The flag is written by the subclass's setIsShowChangeSelectScale
 * and read back by the getter. The static inflate and bind methods pass the layout id to the data
 * binding library, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the control activity: back button, the real-time/playback tabs, the scale switch
 * and the portrait and landscape fragment containers, plus one bindable variable.
 */
public abstract class CnXlinkIpcPlayerActivityControlBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.FrameLayout flContent;
  @NonNull
  public final android.widget.FrameLayout flLand;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.LinearLayout llChange;
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;
  // variables
  @Bindable
  protected boolean mIsShowChangeSelectScale;

  /**
   * The views arrive already looked up; the subclass decides which binding slot feeds each
   * parameter, so the parameter order must match its call.
   */
  protected CnXlinkIpcPlayerActivityControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flContent,
      android.widget.FrameLayout flLand,
      android.widget.ImageView ivBack,
      android.widget.LinearLayout llChange,
      com.google.android.material.tabs.TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.flLand = flLand;
    this.ivBack = ivBack;
    this.llChange = llChange;
    this.tabLayout = tabLayout;
  }
  /**
   * The subclass stores the flag and schedules the pass that updates llChange.
   */
  public abstract void setIsShowChangeSelectScale(boolean is_show_change_select_scale);
  public boolean getIsShowChangeSelectScale() {
    // Returns false until the setter has been called.
    return mIsShowChangeSelectScale;
  }
  @NonNull
  public static CnXlinkIpcPlayerActivityControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerActivityControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on this layout id producing a binding of this type.
    return (CnXlinkIpcPlayerActivityControlBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_activity_control, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcPlayerActivityControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerActivityControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The layout is inflated detached, as an activity's content view usually is.
    return (CnXlinkIpcPlayerActivityControlBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_activity_control, null, false, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcPlayerActivityControlBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, for example one set as the content view.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CnXlinkIpcPlayerActivityControlBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of this layout, because the lookup uses its layout id.
    return (CnXlinkIpcPlayerActivityControlBinding)bind(bindingComponent, view, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_activity_control);
  }
}
