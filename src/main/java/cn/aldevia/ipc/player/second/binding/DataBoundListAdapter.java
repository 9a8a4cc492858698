/*
 * Keeps the current list, asks subclasses to create and fill row bindings, and on replace compares
 * the old and new lists with DiffUtil so only changed rows are notified. Row clicks go to one
 * optional listener with the row's position at click time.
 */
package cn.aldevia.ipc.player.second.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据绑定列表适配器：子类创建绑定并填充每一项，replace 时按 areItemsTheSame/areContentsTheSame 计算差异刷新。
 */
public abstract class DataBoundListAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<DataBoundViewHolder<V>> {

    /**
     * Never null; replace swaps in a fresh copy instead of changing this list in place.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public final DataBoundViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V binding = createBinding(parent, viewType);
        return new DataBoundViewHolder<>(binding);
    }

    @Override
    public final void onBindViewHolder(@NonNull final DataBoundViewHolder<V> holder, int position) {
        bind(holder, holder.binding, position, items.get(position));
        // A new listener is set on every bind; it reads the position when clicked, because the
        // position given here may be stale after later inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(DataBoundListAdapter.this, pos);
                }
            }
        });
        // Applies the bound values now rather than on the next frame, so the row is measured with
        // its content.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 换成新列表（null 视为空），只刷新变化的项。
     */
    public void replace(List<T> update) {
        final List<T> oldItems = items;
        // The new list is copied, so later changes to the caller's list do not touch the adapter.
        final List<T> newItems = update == null ? new ArrayList<T>() : new ArrayList<>(update);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return DataBoundListAdapter.this.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return DataBoundListAdapter.this.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        });
        // items is swapped before dispatching, so the notifications see the new size; for example,
        // old [A, B] and new [B] yields one removal at position 0.
        items = newItems;
        result.dispatchUpdatesTo(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract V createBinding(ViewGroup parent, int viewType);

    protected abstract void bind(DataBoundViewHolder<V> holder, V binding, int position, T item);

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    public interface OnItemClickListener {
        void onItemClick(DataBoundListAdapter adapter, int position);
    }
}
