/*
 * Abstract binding for the history row layout: it holds the capture image view and the history
 * variable, and its static methods inflate or bind that layout. Each overload without a component
 * argument forwards to the deprecated one with DataBindingUtil's default component, which calls
 * the ViewDataBinding inflateInternal or bind with this layout's resource.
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
 * Base type for one recently viewed camera: the capture thumbnail and one bindable history record.
 */
public abstract class CnXlinkIpcHistoryItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.ImageView ivHistoryCapture;
  // variables
  @Bindable
  protected cn.aldevia.ipc.player.second.model.CollectDevice mHistory;

  /**
   * Receives the image view already looked up by the concrete binding.
   */
  protected CnXlinkIpcHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivHistoryCapture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHistoryCapture = ivHistoryCapture;
  }
  /**
   * Implemented by the concrete binding, which marks the history dirty and schedules a rebind.
   */
  public abstract void setHistory(@Nullable cn.aldevia.ipc.player.second.model.CollectDevice history);
  @Nullable
  public cn.aldevia.ipc.player.second.model.CollectDevice getHistory() {
    return mHistory;
  }
  @NonNull
  public static CnXlinkIpcHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters; with attachToRoot true the root is also added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CnXlinkIpcHistoryItemBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_history_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent, so the root is neither attached nor given parent layout parameters.
    return (CnXlinkIpcHistoryItemBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_history_item, null, false, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcHistoryItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CnXlinkIpcHistoryItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (CnXlinkIpcHistoryItemBinding)bind(bindingComponent, view, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_history_item);
  }
}
