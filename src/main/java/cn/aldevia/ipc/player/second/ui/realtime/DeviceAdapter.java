/*
 * Binds device models to list rows and tells the list differ when two models are the same device
 * and when a row needs a rebind.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.binding.DataBoundViewHolder;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcItemDeviceItemBinding;
import cn.aldevia.ipc.player.second.model.IpcDeviceModel;

public class DeviceAdapter extends DataBoundListAdapter<IpcDeviceModel, CnXlinkIpcItemDeviceItemBinding> {

    @Override
    protected CnXlinkIpcItemDeviceItemBinding createBinding(ViewGroup parent, int viewType) {
        return CnXlinkIpcItemDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void bind(DataBoundViewHolder<CnXlinkIpcItemDeviceItemBinding> holder, CnXlinkIpcItemDeviceItemBinding binding, int position, IpcDeviceModel item) {
        binding.setDevice(item);
    }

    @Override
    protected boolean areItemsTheSame(IpcDeviceModel oldItem, IpcDeviceModel newItem) {
        // Rows match by id alone, so a renamed device keeps its row and is only rebound.
        return oldItem.getId() == newItem.getId();
    }

    @Override
    protected boolean areContentsTheSame(IpcDeviceModel oldItem, IpcDeviceModel newItem) {
        // TextUtils.equals treats two null names as equal, and a change in online state alone is
        // enough to rebind.
        return TextUtils.equals(oldItem.getName(), newItem.getName()) && oldItem.isOnline() == newItem.isOnline();
    }
}
