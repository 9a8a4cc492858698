/*
 * Shows collectable devices in a list with a checkbox per row and collects the rows the user
 * ticked. Selection lives on each CollectionTempDevice item instead of on the view, so it survives
 * row recycling. Diffing matches rows by device id and counts only a name change as new content.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.binding.DataBoundViewHolder;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcCollectionDeviceBinding;
import cn.aldevia.ipc.player.second.model.CollectDevice;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends DataBoundListAdapter<CollectionAdapter.CollectionTempDevice, CnXlinkIpcCollectionDeviceBinding> {

    @Override
    protected CnXlinkIpcCollectionDeviceBinding createBinding(ViewGroup parent, int viewType) {
        return CnXlinkIpcCollectionDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void bind(DataBoundViewHolder<CnXlinkIpcCollectionDeviceBinding> holder, CnXlinkIpcCollectionDeviceBinding binding, int position, CollectionTempDevice item) {
        binding.setDevice(item);
        // A new listener is set on every bind, so a recycled row always writes to the item it
        // currently shows, not the one it showed before.
        binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // only react to user clicks, not to rebinding
                if (!compoundButton.isPressed()) {
                    return;
                }
                item.setSelect(b);
            }
        });
    }

    @Override
    protected boolean areItemsTheSame(CollectionTempDevice oldItem, CollectionTempDevice newItem) {
        // Null items never match, and ids are compared ignoring case, so "AB" and "ab" are the
        // same row.
        return oldItem != null && newItem != null && oldItem.getDeviceId().equalsIgnoreCase(newItem.getDeviceId());
    }

    @Override
    protected boolean areContentsTheSame(CollectionTempDevice oldItem, CollectionTempDevice newItem) {
        // Only the name is compared, ignoring case, so a changed selection alone does not rebind
        // the row.
        return oldItem.getName().equalsIgnoreCase(newItem.getName());
    }

    /**
     * Walks the current items in order and returns those with isSelect set, as CollectDevice; if
     * none are ticked the list is empty.
     */
    public List<CollectDevice> getSelect() {
        List<CollectDevice> result = new ArrayList<>();
        List<CollectionTempDevice> devices = getItems();
        for (CollectionTempDevice device : devices) {
            if (device.isSelect) {
                result.add(device);
            }
        }
        return result;
    }

    public static class CollectionTempDevice extends CollectDevice {
        /**
         * Starts false on every new item, so a freshly submitted list has nothing selected.
         */
        boolean isSelect = false;

        public boolean isSelect() {
            return this.isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
