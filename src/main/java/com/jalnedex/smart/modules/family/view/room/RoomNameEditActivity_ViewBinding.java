/*
 * Looks up the toolbar, name field and room list in the room-name edit screen's views and stores
 * them in the activity's fields, then clears those fields on unbind; each instance binds one
 * activity and can be unbound only once.
 */
package com.jalnedex.smart.modules.family.view.room;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class RoomNameEditActivity_ViewBinding implements Unbinder {
  private RoomNameEditActivity target;

  public RoomNameEditActivity_ViewBinding(RoomNameEditActivity target) {
    // An activity has no root view argument, so the lookup starts from its window's decor view,
    // which holds the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public RoomNameEditActivity_ViewBinding(RoomNameEditActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.roomsRv = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'roomsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomNameEditActivity target = this.target;
    // A second unbind throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.nameEt = null;
    target.roomsRv = null;
  }
}
