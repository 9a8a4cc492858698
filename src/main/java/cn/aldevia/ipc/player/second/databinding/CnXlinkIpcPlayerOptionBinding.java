/*
 * Types the binding for layout cn_aldevia_ipc_player_option, with the icon view in the public
 * ivOption field and one bindable name. The subclass looks the icon up and passes it to the
 * constructor, and it stores the name through setName into the protected field that getName reads.
 * The static inflate and bind methods pass the layout id to the data binding library, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
 * Base type for one option of the player side list: the option icon and one bindable name.
 */
public abstract class CnXlinkIpcPlayerOptionBinding extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.ImageView ivOption;
  // variables
  @Bindable
  protected java.lang.String mName;

  /**
   * ivOption is assigned once here, from the view the subclass found by id.
   */
  protected CnXlinkIpcPlayerOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOption = ivOption;
  }
  /**
   * A null name is accepted and is written to the text view as is.
   */
  public abstract void setName(@Nullable java.lang.String name);
  @Nullable
  public java.lang.String getName() {
    // Returns the last name set, or null before any setName call.
    return mName;
  }
  @NonNull
  public static CnXlinkIpcPlayerOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on this layout id producing a binding of this type.
    return (CnXlinkIpcPlayerOptionBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_option, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcPlayerOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the row is returned detached.
    return (CnXlinkIpcPlayerOptionBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_option, null, false, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcPlayerOptionBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CnXlinkIpcPlayerOptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be inflated from this layout, because the lookup uses its layout id.
    return (CnXlinkIpcPlayerOptionBinding)bind(bindingComponent, view, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_option);
  }
}
