package com.jalnedex.smart.modules.family.view.room;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Room;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.presenter.UpdateRoomPresenterImpl;
import com.jalnedex.smart.modules.scene.adapter.TextViewAdapter;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a room to a floor or renames an existing room. The mode comes from the TYPE extra, which
 * matches the ADD or EDIT action value. In EDIT mode, DATA holds the room as JSON and prefills the
 * name field. In ADD mode, DATA and the floor id in NAME are passed on to the presenter. A
 * four-column grid of preset names from R.array.rooms fills the field when tapped. The toolbar's
 * save item checks the trimmed name and then calls addRoom or modifyRoom.
 */
public class RoomNameEditActivity extends BaseActivity<UpdateRoomPresenterImpl>{
    private static final String DATA = "data";
    private static final String TYPE = "type";
    private static final String NAME = "name";
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.rv_rooms)
    RecyclerView roomsRv;
    private List<ListItem> roomStrList;
    private Room mEditRoom;

    /**
     * The parameter called name is stored under NAME. In ADD mode it holds the floor id that the
     * save handler reads back.
     */
    public static Intent buildIntent(Context context, String type,String data,String name) {
        Intent intent = new Intent(context, RoomNameEditActivity.class);
        intent.putExtra(DATA, data);
        intent.putExtra(TYPE, type);
        intent.putExtra(NAME, name);
        return intent;
    }

    @Override
    public void initView() {
        // Without an intent the toolbar, save handler and preset grid are never set up.
        if (getIntent() == null) {
            return;
        }
        final String data = getIntent().getStringExtra(DATA);
        final String type = getIntent().getStringExtra(TYPE);
        if (EnumConstants.ActionType.ADD.getValue().equals(type)) {
            toolBar.setCenterText("添加房间");
        }else if (EnumConstants.ActionType.EDIT.getValue().equals(type)) {
            toolBar.setCenterText("编辑房间");
            // In EDIT mode DATA is parsed as a Room JSON string. If it does not parse, mEditRoom
            // stays null and the field stays empty.
            mEditRoom = GsonUtils.parseJson(data, Room.class);
            if (mEditRoom != null) {
                nameEt.setText(mEditRoom.getRoomName());
            }
        }
        toolBar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorTextBlack));
        toolBar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        new EditTextWatcher(nameEt).setEditText(6);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the check, so input made only of spaces counts as
                // empty and gets the prompt toast.
                String roomName = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(roomName)) {
                    showEmptyToast("请输入或选择房间名称");
                    return ;
                }
                // The type captured in initView is checked again at save time. A type that is
                // neither ADD nor EDIT passes validation but calls nothing.
                if (EnumConstants.ActionType.ADD.getValue().equals(type)) {
                    // The floor id is read from the intent at save time, not stored earlier.
                    String floorId = getIntent().getStringExtra(NAME);
                    presenter.addRoom(data,roomName,floorId,0);
                }else if (EnumConstants.ActionType.EDIT.getValue().equals(type)) {
                    if (mEditRoom != null) {
                        mEditRoom.setRoomName(roomName);
                    }
                    presenter.modifyRoom(mEditRoom);
                }
            }
        });
        initRoomList();
    }

    private void initRoomList() {
        roomStrList = new ArrayList<>();
        String[] rooms = getResources().getStringArray(R.array.rooms);
        for (int i = 0; i < rooms.length; i++) {
            // Each preset is both the display name and the attached item. Only the name is read
            // back on tap.
            ListItem scheduleBo = new ListItem(rooms[i]);
            scheduleBo.setItem(rooms[i]);
            roomStrList.add(scheduleBo);
        }
        TextViewAdapter adapter=new TextViewAdapter(roomStrList);
        roomsRv.setLayoutManager(new GridLayoutManager(this,4));
        //设置条目间距
        roomsRv.addItemDecoration(new SpaceItemDecoration(20,0));
        roomsRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap replaces whatever is typed with the preset name. It is saved only when the
                // user presses save.
                String name = roomStrList.get(position).getName();
                nameEt.setText(name);
            }
        });
    }

    @Override
    protected UpdateRoomPresenterImpl createPresenter() {
        return new UpdateRoomPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_name_edit;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
}
