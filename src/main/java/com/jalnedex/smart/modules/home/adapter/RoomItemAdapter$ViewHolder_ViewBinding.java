/*
 * Binds a room row holder's name text and indicator view from its row view and nulls them on
 * unbind. The two ids come from different resource classes, one from the business module and one
 * from the helper module.
 */
package com.jalnedex.smart.modules.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symevel.business.R;

public class RoomItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomItemAdapter.ViewHolder target;

  public RoomItemAdapter$ViewHolder_ViewBinding(RoomItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    // The indicator is bound as a plain View because the holder only changes its visibility.
    target.view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    RoomItemAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.view = null;
  }
}
