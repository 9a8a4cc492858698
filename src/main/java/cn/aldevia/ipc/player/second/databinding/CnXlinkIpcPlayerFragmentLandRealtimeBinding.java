/*
 * Declares the landscape realtime binding type: view fields for a container of four included item
 * bindings, four image views and the root constraint layout, plus the project and area name
 * variables. The static inflate and bind methods resolve the realtime layout and return the
 * concrete binding made for it, while subclasses supply the setters.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.aldevia.ipc.player.second.R;

public abstract class CnXlinkIpcPlayerFragmentLandRealtimeBinding extends ViewDataBinding {
  @Bindable
  protected String mProjectName;

  @Bindable
  protected String mAreaName;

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
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLandscape;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * Each item binding is registered with setContainedBinding right after it is stored, which ties
   * it to this binding as its container.
   */
  protected CnXlinkIpcPlayerFragmentLandRealtimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPlayContent, CnXlinkIpcPlayerItemBinding ipc1,
      CnXlinkIpcPlayerItemBinding ipc2, CnXlinkIpcPlayerItemBinding ipc3,
      CnXlinkIpcPlayerItemBinding ipc4, ImageView ivClose, ImageView ivFavorite,
      ImageView ivLandscape, ImageView ivPlayPause, ConstraintLayout mainView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPlayContent = clPlayContent;
    this.ipc1 = ipc1;
    setContainedBinding(this.ipc1);
    this.ipc2 = ipc2;
    setContainedBinding(this.ipc2);
    this.ipc3 = ipc3;
    setContainedBinding(this.ipc3);
    this.ipc4 = ipc4;
    setContainedBinding(this.ipc4);
    this.ivClose = ivClose;
    this.ivFavorite = ivFavorite;
    this.ivLandscape = ivLandscape;
    this.ivPlayPause = ivPlayPause;
    this.mainView = mainView;
  }

  /**
   * Abstract; the subclass decides whether setting the name also refreshes any view.
   */
  public abstract void setProjectName(@Nullable String ProjectName);

  @Nullable
  public String getProjectName() {
    return mProjectName;
  }

  public abstract void setAreaName(@Nullable String AreaName);

  @Nullable
  public String getAreaName() {
    return mAreaName;
  }

  @NonNull
  public static CnXlinkIpcPlayerFragmentLandRealtimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the overloads that take a component are marked
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerFragmentLandRealtimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the realtime layout under root, attaching only when attachToRoot is
    // true, and returns its binding as this type.
    return ViewDataBinding.<CnXlinkIpcPlayerFragmentLandRealtimeBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_land_realtime, root, attachToRoot, component);
  }

  @NonNull
  public static CnXlinkIpcPlayerFragmentLandRealtimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerFragmentLandRealtimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached to any parent.
    return ViewDataBinding.<CnXlinkIpcPlayerFragmentLandRealtimeBinding>inflateInternal(inflater, R.layout.cn_aldevia_ipc_player_fragment_land_realtime, null, false, component);
  }

  public static CnXlinkIpcPlayerFragmentLandRealtimeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CnXlinkIpcPlayerFragmentLandRealtimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type; a binding of another type for that view would fail the cast
    // with ClassCastException.
    return (CnXlinkIpcPlayerFragmentLandRealtimeBinding)bind(component, view, R.layout.cn_aldevia_ipc_player_fragment_land_realtime);
  }
}
