/*
 * Flattens floors and their rooms into one list and picks a row layout by each item's type: floor
 * header, ordinary room, default room or add button. Floor items must be FloorMultiItem and both
 * room types RoomMultiItem, because convert casts by type. Clicks on the delete icons are
 * registered as child clicks for the hosting screen to handle.
 */
package com.jalnedex.smart.modules.family.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.model.FloorMultiItem;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;

import java.util.List;

public class FloorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public static final int ITEM_TYPE_FLOOR = 0;

    public static final int ITEM_TYPE_ROOM = 1;

    public static final int ITEM_TYPE_ADD = 3;

    public static final int ITEM_TYPE_DEFAULT = 4;

    public FloorAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_FLOOR, R.layout.layout_floor_item);
        addItemType(ITEM_TYPE_ROOM, R.layout.layout_room_item);
        addItemType(ITEM_TYPE_ADD, R.layout.layout_room_add_item);
        // Default rooms reuse the ordinary room layout; convert tells them apart by showing the
        // default marker and hiding the delete icon.
        addItemType(ITEM_TYPE_DEFAULT, R.layout.layout_room_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case ITEM_TYPE_FLOOR:
                FloorMultiItem itemFloor = (FloorMultiItem) item;
                helper.setText(R.id.tv_floor_name, itemFloor.getFloor().getFloorName());
                // The delete icon is shown for any floor whose user id is not "system", so system
                // floors appear without it.
                helper.setVisible(R.id.iv_delete_floor, !"system".equals(itemFloor.getFloor().getUserId()));
                helper.addOnClickListener(R.id.iv_delete_floor);
                break;
            case ITEM_TYPE_ROOM:
                RoomMultiItem itemRoom = (RoomMultiItem) item;
                helper.setText(R.id.tv_room_name, itemRoom.getRoom().getRoomName());
                helper.addOnClickListener(R.id.iv_room_delete);
                helper.setGone(R.id.iv_room_default, false);
                break;
            case ITEM_TYPE_ADD:
                // The add row's content comes entirely from its layout, so nothing is bound.
                break;
            case ITEM_TYPE_DEFAULT:
                RoomMultiItem itemRoom1 = (RoomMultiItem) item;
                helper.setGone(R.id.iv_room_default,true);
                helper.setText(R.id.tv_room_name, itemRoom1.getRoom().getRoomName());
                helper.setGone(R.id.iv_room_delete, false);
                break;
        }
    }
}
