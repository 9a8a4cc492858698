/*
 * ViewHolder that keeps the row's binding, using the binding's root view as the item view so both
 * stay paired.
 */
package cn.aldevia.ipc.player.second.binding;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 持有一个数据绑定对象的 ViewHolder。
 */
public class DataBoundViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    public DataBoundViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
