/*
 * Declares the player item binding: seven views as final public fields and four bindable variables
 * (isSelect, playing, player and isLoading). Their setters are left abstract for a subclass, while
 * the getters return the protected fields. Static inflate and bind factories resolve the item
 * layout and cast the result to this type. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CnXlinkIpcPlayerItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPlayContent;
  @NonNull
  public final android.widget.ImageView ivAdd;
  @NonNull
  public final android.widget.ImageView ivPlayPause;
  @NonNull
  public final android.view.View layoutVideo;
  @NonNull
  public final com.ksyun.media.player.KSYTextureView player;
  @NonNull
  public final android.widget.ImageView progressBar;
  @NonNull
  public final android.view.View select;
  // variables
  @Bindable
  protected boolean mIsSelect;
  @Bindable
  protected boolean mPlaying;
  @Bindable
  protected cn.aldevia.ipc.player.second.model.PlayerModel mPlayer;
  @Bindable
  protected boolean mIsLoading;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
   * watches; the view fields are assigned once here and never change.
   */
  protected CnXlinkIpcPlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clPlayContent,
      android.widget.ImageView ivAdd,
      android.widget.ImageView ivPlayPause,
      android.view.View layoutVideo,
      com.ksyun.media.player.KSYTextureView player,
      android.widget.ImageView progressBar,
      android.view.View select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPlayContent = clPlayContent;
    this.ivAdd = ivAdd;
    this.ivPlayPause = ivPlayPause;
    this.layoutVideo = layoutVideo;
    this.player = player;
    this.progressBar = progressBar;
    this.select = select;
  }
  /**
   * Setters are abstract so the subclass can mark its own dirty bits. Getters return the last
   * stored value, which is false or null before any setter runs.
   */
  public abstract void setIsSelect(boolean isSelect);
  public boolean getIsSelect() {
    return mIsSelect;
  }
  public abstract void setPlaying(boolean playing);
  public boolean getPlaying() {
    return mPlaying;
  }
  public abstract void setPlayer(@Nullable cn.aldevia.ipc.player.second.model.PlayerModel player);
  @Nullable
  public cn.aldevia.ipc.player.second.model.PlayerModel getPlayer() {
    return mPlayer;
  }
  public abstract void setIsLoading(boolean isLoading);
  public boolean getIsLoading() {
    return mIsLoading;
  }
  @NonNull
  public static CnXlinkIpcPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if inflating cn_aldevia_ipc_player_item yields this binding type.
    return (CnXlinkIpcPlayerItemBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static CnXlinkIpcPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (CnXlinkIpcPlayerItemBinding)inflateInternal(inflater, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_item, null, false, bindingComponent);
  }
  @NonNull
  public static CnXlinkIpcPlayerItemBinding bind(@NonNull View view) {
    // The view must be the root of a cn_aldevia_ipc_player_item layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CnXlinkIpcPlayerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // A view whose layout is not cn_aldevia_ipc_player_item makes the cast fail.
    return (CnXlinkIpcPlayerItemBinding)bind(bindingComponent, view, cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_item);
  }
}
