/*
 * Lists rooms by name and shows a clickable delete icon only for rooms that are not the default
 * room.
 */
package com.jalnedex.smart.modules.family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Room;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class RoomAdapter extends BaseQuickAdapter<Room, BaseViewHolder> {

    public RoomAdapter(List<Room> data) {
        super(R.layout.layout_room_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Room item) {
        helper.setText(R.id.tv_room_name, item.getRoomName());
        helper.setGone(R.id.iv_room_delete, !item.isDefaultRoom());
        if(!item.isDefaultRoom()) {
            // Default rooms get no child click listener, so their hidden icon never reports a
            // click.
            helper.addOnClickListener(R.id.iv_room_delete);
        }
    }
}
