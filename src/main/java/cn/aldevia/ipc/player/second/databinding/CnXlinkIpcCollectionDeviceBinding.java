/*
 * Abstract binding for the collection row layout: it holds the check box view and the device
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
 * Base type for one favourite row in the collection dialog: the check box and one bindable device.
 */
public abstract class CnXlinkIpcCollectionDeviceBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.CheckBox cbCheck;
  // variables
  @Bindable
  protected cn.aldevia.ipc.player.second.ui.realtime.CollectionAdapter.CollectionTempDevice mDevice;

  /**
   * Receives the check box already looked up by the concrete binding.
   */
  protected CnXlinkIpcCollectionDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox cbCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheck = cbCheck;
  }
  /**
   * Implemented by the concrete binding, which marks the device dirty and schedules a rebind.
   */
  public abstract void setDevice(@Nullable cn.aldevia.ipc.player.second.ui.realtime.CollectionAdapter.CollectionTempDevice device);
  @Nullable
  public cn.aldevia.ipc.player.second.ui.realtime.CollectionAdapter.CollectionTempDevice getDevice() {
    return mDevice;
  }
  @NonNull
  public static CnXlinkIpcCollectionDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters; with attachToRoot true the root is also added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcCollectionDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CnXlinkIpcCollectionDeviceBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_collection_device, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcCollectionDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcCollectionDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent, so the root is neither attached nor given parent layout parameters.
    return (CnXlinkIpcCollectionDeviceBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_collection_device, null, false, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcCollectionDeviceBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CnXlinkIpcCollectionDeviceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (CnXlinkIpcCollectionDeviceBinding)bind(bindingComponent, view, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_collection_device);
  }
}
