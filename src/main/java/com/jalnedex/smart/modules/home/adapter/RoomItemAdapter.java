/*
 * Shows rooms as single-line text rows, highlights the row at selectIndex, and reports row taps by
 * position to an OnItemClickListener. Changing the selection and replacing the list both redraw
 * every row, so the highlight and the captured positions stay in step with the data.
 */
package com.jalnedex.smart.modules.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnedex.smart.common.bean.Room;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;

import java.util.List;

public class RoomItemAdapter extends RecyclerView.Adapter<RoomItemAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first room is highlighted until another index is set.
     */
    private int selectIndex;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    // 房间数据
    private List<Room> roomBeans;
    /**
     * Replaces the list reference and copies nothing; a null list shows no rows.
     */
    public void updateData(List<Room> roomBeans) {
        this.roomBeans = roomBeans;
        notifyDataSetChanged();
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemclickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public RoomItemAdapter(List<Room> roomBeans) {
        this.roomBeans = roomBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_text_line, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Room roomBean = roomBeans.get(position);
        if (position==selectIndex) {
            holder.bind(roomBean, true);
        } else {
            holder.bind(roomBean, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Uses the position captured at bind time, which stays correct because every
                    // data or selection change rebinds all rows.
                    mOnItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomBeans == null ? 0 : roomBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.symevel.business.R.id.tv_name)
        TextView nameTv;

        @BindView(R.id.view)
        View view;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(Room room, boolean b) {
            nameTv.setText(room.getRoomName());
            if (b) {
                // Selected rows get opaque white text and a visible indicator. Other rows get grey
                // text and an INVISIBLE indicator, which keeps its space so the text does not
                // shift.
                nameTv.setTextColor(0xFFFFFFFF);
                view.setVisibility(View.VISIBLE);
            } else {
                nameTv.setTextColor(0xFF999999);
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

}
