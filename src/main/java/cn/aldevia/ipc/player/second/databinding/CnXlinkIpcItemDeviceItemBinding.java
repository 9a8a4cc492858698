/*
 * Gives the device row layout cn_aldevia_ipc_item_device_item a typed binding around one
 * IpcDeviceModel. The static inflate and bind methods pass that layout id to the data binding
 * library, which builds the concrete subclass. Callers then hand in a device through setDevice,
 * which the subclass implements by filling the protected mDevice field that getDevice reads.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), so each route
 * ends in the same library call.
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
 * Base type for one camera of the device list: one bindable device.
 */
public abstract class CnXlinkIpcItemDeviceItemBinding extends ViewDataBinding {
  // views
  // variables
  @Bindable
  protected cn.aldevia.ipc.player.second.model.IpcDeviceModel mDevice;

  /**
   * _localFieldCount is the number of observable values the subclass watches, and it goes straight
   * to ViewDataBinding.
   */
  protected CnXlinkIpcItemDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setDevice(@Nullable cn.aldevia.ipc.player.second.model.IpcDeviceModel device);
  @Nullable
  public cn.aldevia.ipc.player.second.model.IpcDeviceModel getDevice() {
    return mDevice;
  }
  @NonNull
  public static CnXlinkIpcItemDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcItemDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on this layout id producing a binding of this type.
    return (CnXlinkIpcItemDeviceItemBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_item_device_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcItemDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcItemDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With no parent the row comes back detached and must be added to a container by the caller.
    return (CnXlinkIpcItemDeviceItemBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_item_device_item, null, false, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcItemDeviceItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CnXlinkIpcItemDeviceItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must have been inflated from this layout, because the lookup is made with its
    // layout id.
    return (CnXlinkIpcItemDeviceItemBinding)bind(bindingComponent, view, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_item_device_item);
  }
}
