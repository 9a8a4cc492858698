/*
 * Binds a mixed list of floor headers, room rows, a default-room row and dividers, and marks one
 * room row as picked by comparing its adapter position with a stored index. Floor rows show the
 * floor name without the next arrow. Room and default rows share a layout and binding, and the
 * default row also shows its marker icon. Divider rows are only inflated, with nothing bound.
 */
package com.jalnedex.smart.modules.home.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.RLRoomMultiItem;
import com.jalnedex.smart.modules.family.model.FloorMultiItem;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;

import java.util.List;

public class FloorAndRoomAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final static int ITEM_TYPE_FLOOR = 0;
    public final static int ITEM_TYPE_ROOM = 1;

    public final static int ITEM_TYPE_DIVIDER = 3;
    public final static int ITEM_TYPE_DEFAULT = 4;

    /**
     * Adapter position of the picked row, counted over all rows including floor headers and
     * dividers; it starts at 0.
     */
    private int mSelectIndex;

    /**
     * Does not notify the adapter, so the caller must refresh the list for the new pick to show.
     */
    public void setSelectIndex(int index) {
        mSelectIndex = index;
    }

    public FloorAndRoomAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_FLOOR, R.layout.layout_list_text_item);
        addItemType(ITEM_TYPE_ROOM, R.layout.layout_room_item);
        addItemType(ITEM_TYPE_DEFAULT, R.layout.layout_room_item);
        addItemType(ITEM_TYPE_DIVIDER, R.layout.layout_floor_divider);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int position = helper.getAdapterPosition();
        final int itemType = item.getItemType();
        switch (itemType) {
            case ITEM_TYPE_FLOOR:
                FloorMultiItem floorMultiItem = (FloorMultiItem) item;
                String floorName = floorMultiItem.getFloor().getFloorName();
                helper.setText(R.id.tv_text_name, floorName);
                helper.setGone(R.id.iv_next, false);
                break;

            case ITEM_TYPE_DEFAULT:
                helper.setGone(R.id.iv_room_default, true);
                // falls through to the room handling

            case ITEM_TYPE_ROOM:
                // Room rows can wrap either a RoomMultiItem or an RLRoomMultiItem; an item of any
                // other class gets no name set.
                if (item instanceof RoomMultiItem) {
                    RoomMultiItem roomMultiItem = (RoomMultiItem) item;
                    helper.setText(R.id.tv_room_name, roomMultiItem.getRoom().getRoomName());
                } else if (item instanceof RLRoomMultiItem) {
                    RLRoomMultiItem rlRoomMultiItem = (RLRoomMultiItem) item;
                    helper.setText(R.id.tv_room_name, rlRoomMultiItem.getRoom().getRoomName());
                }
                if (position == mSelectIndex) {
                    helper.setImageResource(R.id.iv_room_delete, R.drawable.icon_pick_selected);
                } else {
                    helper.setImageResource(R.id.iv_room_delete, R.drawable.icon_pick_normal);
                }
                // Shows the default marker only on ITEM_TYPE_DEFAULT rows and hides it on plain
                // room rows, whose recycled views may still show it.
                helper.setGone(R.id.iv_room_default, itemType == ITEM_TYPE_DEFAULT);
                break;

            default:
                break;
        }
    }
}
