/*
 * List adapter for one filter-popup column that binds each item's text and selected flag into a
 * data-binding row layout.
 */
package cn.aldevia.ipc.player.second.widgets.screen;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.binding.DataBoundViewHolder;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcItemScreenSecondColumnBinding;

/**
 * 筛选弹窗一列的列表：显示文字，选中项高亮。
 */
public class SecondColumnAdapter extends DataBoundListAdapter<IScreenViewData, CnXlinkIpcItemScreenSecondColumnBinding> {

    @Override
    protected CnXlinkIpcItemScreenSecondColumnBinding createBinding(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the item view
        // itself.
        return CnXlinkIpcItemScreenSecondColumnBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void bind(DataBoundViewHolder<CnXlinkIpcItemScreenSecondColumnBinding> holder, CnXlinkIpcItemScreenSecondColumnBinding binding, int position, IScreenViewData item) {
        binding.setText(item.getScreenViewText());
        binding.setIsSelect(item.isSelected());
    }

    @Override
    protected boolean areItemsTheSame(IScreenViewData oldItem, IScreenViewData newItem) {
        // Item identity is the item id, so a row whose text changes but whose id stays the same is
        // treated as the same item and updated in place.
        return TextUtils.equals(oldItem.getItemId(), newItem.getItemId());
    }

    @Override
    protected boolean areContentsTheSame(IScreenViewData oldItem, IScreenViewData newItem) {
        // Contents differ when either the text or the selected flag changes, so toggling selection
        // rebinds the row; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(oldItem.getScreenViewText(), newItem.getScreenViewText())
                && oldItem.isSelected() == newItem.isSelected();
    }
}
