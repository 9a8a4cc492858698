/*
 * Types the binding for a first-column entry of layout cn_aldevia_ipc_item_screen_first_column,
 * carrying a text and a selected flag. The static inflate and bind methods pass that layout id to
 * the data binding library, which returns the concrete subclass. Callers then call setText and
 * setIsSelect, whose implementations store the values in the protected fields that the getters
 * read back. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Base type for one entry of the first column of the filter popup: its text and selection.
 */
public abstract class CnXlinkIpcItemScreenFirstColumnBinding extends ViewDataBinding {
  // views
  // variables
  @Bindable
  protected java.lang.String mText;
  /**
   * This flag is false until setIsSelect is called.
   */
  @Bindable
  protected boolean mIsSelect;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass watches.
   */
  protected CnXlinkIpcItemScreenFirstColumnBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  /**
   * null is accepted and is passed on to the text view as is.
   */
  public abstract void setText(@Nullable java.lang.String text);
  @Nullable
  public java.lang.String getText() {
    // Returns the text last set, or null before any setText call.
    return mText;
  }
  public abstract void setIsSelect(boolean isSelect);
  /**
   * Returns false before any setIsSelect call.
   */
  public boolean getIsSelect() {
    return mIsSelect;
  }
  @NonNull
  public static CnXlinkIpcItemScreenFirstColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcItemScreenFirstColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on this layout id producing a binding of this type.
    return (CnXlinkIpcItemScreenFirstColumnBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_item_screen_first_column, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcItemScreenFirstColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcItemScreenFirstColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The entry is inflated without a parent, and the caller must add it to a container.
    return (CnXlinkIpcItemScreenFirstColumnBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_item_screen_first_column, null, false, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcItemScreenFirstColumnBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CnXlinkIpcItemScreenFirstColumnBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must come from this layout, since the lookup uses its layout id.
    return (CnXlinkIpcItemScreenFirstColumnBinding)bind(bindingComponent, view, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_item_screen_first_column);
  }
}
