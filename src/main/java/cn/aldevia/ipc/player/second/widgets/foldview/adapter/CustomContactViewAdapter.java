/*
 * RecyclerView adapter for the folding list. It keeps its own copy of the entity data and shows
 * each row through a ContactViewController. The controller given to setViewController serves only
 * as a prototype: each new view holder gets a fresh instance of the same class, built by
 * reflection, which supplies the layout and renders the entity. Clicks on the row, its right view
 * or its left check view go to a single listener with the row's view, its position, a click
 * position name and its entity. setViewController must be called before the first view holder is
 * created.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.ContactViewController;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.BaseContactEntity;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.OnItemChildViewClickListener;
import cn.aldevia.ipc.player.second.widgets.foldview.view.InfiniteFoldingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 折叠列表的适配器：每一项由一个新的视图控制器（与给定控制器同类）负责显示。
 */
public class CustomContactViewAdapter<E extends BaseContactEntity> extends RecyclerView.Adapter<CustomContactViewAdapter.ControllerHolder> {

    private final Context mContext;
    private final List<E> mData = new ArrayList<>();
    /**
     * Prototype only; its class needs an accessible no-argument constructor for newInstance.
     */
    private ContactViewController mViewController;
    private OnItemChildViewClickListener mListener;

    public CustomContactViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setViewController(ContactViewController viewController) {
        this.mViewController = viewController;
    }

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter; null
     * empties the adapter.
     */
    public void setData(List<E> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Every row is rebound, since no per-item change is reported.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ControllerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ContactViewController controller;
        try {
            // Each holder gets its own controller, so each row keeps its own view references.
            controller = mViewController.getClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("视图控制器需要无参构造方法", e);
        }
        View view = LayoutInflater.from(mContext).inflate(controller.layout(), parent, false);
        // The inflated view goes to the controller and also becomes the holder's itemView.
        controller.rootView(view);
        return new ControllerHolder(view, controller);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final ControllerHolder holder, int position) {
        final E entity = mData.get(position);
        // Passes the entity to this holder's controller for display.
        holder.controller.visit(entity);
        // Listeners are set again on every bind. The row and the right view both report CONTENT,
        // and the left check view reports LEFT_CHECK.
        holder.itemView.setOnClickListener(new ChildClick(holder, InfiniteFoldingView.CLICK_POS.CONTENT));
        if (holder.controller.rightView() != null) {
            holder.controller.rightView().setOnClickListener(new ChildClick(holder, InfiniteFoldingView.CLICK_POS.CONTENT));
        }
        if (holder.controller.leftCheckView() != null) {
            holder.controller.leftCheckView().setOnClickListener(new ChildClick(holder, InfiniteFoldingView.CLICK_POS.LEFT_CHECK));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class ChildClick implements View.OnClickListener {
        private final ControllerHolder holder;
        private final InfiniteFoldingView.CLICK_POS pos;

        ChildClick(ControllerHolder holder, InfiniteFoldingView.CLICK_POS pos) {
            this.holder = holder;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than fixed at bind, so it follows moved
            // items; NO_POSITION during a pending layout change drops the click.
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                // The click position is sent as its enum name string, for example "LEFT_CHECK".
                mListener.onItemChildViewClick(holder.itemView, position, pos.name(), mData.get(position));
            }
        }
    }

    /**
     * Pairs an item view with the controller created for it.
     */
    static class ControllerHolder extends RecyclerView.ViewHolder {
        final ContactViewController controller;

        ControllerHolder(View itemView, ContactViewController controller) {
            super(itemView);
            this.controller = controller;
        }
    }
}
