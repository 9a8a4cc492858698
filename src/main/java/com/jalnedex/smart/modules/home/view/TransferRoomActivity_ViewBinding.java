/*
 * Binds the toolbar and room list of TransferRoomActivity into its fields and nulls them on
 * unbind. The one-argument constructor uses the window's decor view as the search root, so the
 * activity's content must already be set when it is called.
 */
package com.jalnedex.smart.modules.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class TransferRoomActivity_ViewBinding implements Unbinder {
  private TransferRoomActivity target;

  public TransferRoomActivity_ViewBinding(TransferRoomActivity target) {
    // Uses the whole window's view tree as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TransferRoomActivity_ViewBinding(TransferRoomActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransferRoomActivity target = this.target;
    // Unbinding is allowed only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRv = null;
  }
}
