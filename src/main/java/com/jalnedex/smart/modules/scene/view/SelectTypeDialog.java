/*
 * Builds a dialog offering three ways to choose: a select-all text, a three-column grid of rooms
 * and a three-column grid of device categories. The Builder wraps each Room or CategoryBean in a
 * ListItem that carries its display name and the source object. create inflates the layout, wires
 * both grids and returns a cancelable dialog. Every choice dismisses the dialog and is reported
 * through one OnDialogSelectListener.
 */
package com.jalnedex.smart.modules.scene.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Room;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.scene.adapter.TextViewAdapter;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeDialog extends Dialog {
    public SelectTypeDialog(Context context) {
        super(context);
    }

    public SelectTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the item lists and the listener. create hands those same lists to the adapters, so
     * both setters need to run before create for the grids to have data.
     */
    public static class Builder {
        private Context context;
        private OnDialogSelectListener mOnDialogListener;

        private List<ListItem> mRoombeanList;
        private List<ListItem> mTypeItemList;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a fresh list, so calling it again replaces rather than appends. The
         * room name becomes the cell text, and the Room object rides along as the item.
         */
        public Builder setRoombeanList (List<Room> roombeanList) {
            mRoombeanList = new ArrayList<>();
            for (Room bean : roombeanList) {
                ListItem listItem = new ListItem(bean.getRoomName());
                listItem.setItem(bean);
                mRoombeanList.add(listItem);
            }
            return this;
        }

        /**
         * Works the same way as setRoombeanList, using the category name as text and the
         * CategoryBean as the item.
         */
        public Builder setTypeList (List<CategoryBean> categoryBeanList) {
            mTypeItemList = new ArrayList<>();
            for (CategoryBean bean : categoryBeanList) {
                ListItem listItem = new ListItem(bean.getCategoryName());
                listItem.setItem(bean);
                mTypeItemList.add(listItem);
            }
            return this;
        }

        public Builder setOnDialogListener(OnDialogSelectListener onDialogListener) {
            mOnDialogListener = onDialogListener;
            return this;
        }

        /**
         * Each call inflates a new layout and creates a new dialog. Dialogs built from one Builder
         * share the same ListItem lists.
         */
        public SelectTypeDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_select, null);
            final SelectTypeDialog dialog = new SelectTypeDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            //点击选择所有
            TextView choiceAll = layout.findViewById(R.id.tv_select_all);
            choiceAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select-all dismisses before notifying, while the grid clicks notify first
                    // and then dismiss.
                    dialog.dismiss();
                    // With no listener set, the click still closes the dialog.
                    if (mOnDialogListener != null) {
                        mOnDialogListener.onSelectAll();
                    }
                }
            });
            RecyclerView roomRecycler = layout.findViewById(R.id.rv_select_rooms);
            RecyclerView typeRecycler = layout.findViewById(R.id.rv_select_types);
            //房间列表
            final List<ListItem> roomItems = mRoombeanList;
            TextViewAdapter roomsAdapter = new TextViewAdapter(roomItems);
            roomRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            roomRecycler.addItemDecoration(new SpaceItemDecoration(20, 0));
            roomRecycler.setAdapter(roomsAdapter);
            roomsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes roomItems, the same list handed to roomsAdapter, so
                    // positions line up with the grid.
                    Room roomBean = (Room) roomItems.get(position).getItem();
                    if (mOnDialogListener != null) {
                        mOnDialogListener.onSelectRoom(roomBean);
                    }
                    dialog.dismiss();
                }
            });
            //类型列表
            final List<ListItem> typeItems = mTypeItemList;
            TextViewAdapter typeAdapter = new TextViewAdapter(typeItems);
            typeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            typeRecycler.addItemDecoration(new SpaceItemDecoration(20, 0));
            typeRecycler.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same pairing as the room grid: typeItems is the list typeAdapter shows.
                    CategoryBean categoryBean = (CategoryBean) typeItems.get(position).getItem();
                    if (mOnDialogListener != null) {
                        mOnDialogListener.onSelectDeviceType(categoryBean);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            // Closing by back press or an outside touch calls no listener method.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

    }

    /**
     * Exactly one of these methods fires per choice, carrying the Room or CategoryBean stored in
     * the tapped ListItem.
     */
    public interface OnDialogSelectListener {
        void onSelectAll();

        void onSelectRoom(Room room);

        void onSelectDeviceType(CategoryBean categoryBean);
    }

}
