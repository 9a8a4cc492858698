/*
 * Lists previously played devices, binding each record to a row and loading its captured photo
 * from a local file path as a thumbnail with rounded corners. Rows match by device id ignoring
 * case.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.binding.DataBoundViewHolder;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcHistoryItemBinding;
import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.utils.RoundTransform;

import com.bumptech.glide.Glide;

import java.io.File;

public class HistoryAdapter extends DataBoundListAdapter<CollectDevice, CnXlinkIpcHistoryItemBinding> {

    @Override
    protected CnXlinkIpcHistoryItemBinding createBinding(ViewGroup parent, int viewType) {
        return CnXlinkIpcHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void bind(DataBoundViewHolder<CnXlinkIpcHistoryItemBinding> holder, CnXlinkIpcHistoryItemBinding binding, int position, CollectDevice item) {
        binding.setHistory(item);
        // The thumbnail is loaded with the row's context into the row's image view, passing 2 to
        // RoundTransform; a path with no file behind it leaves the load to Glide's failure
        // handling.
        Glide.with(holder.itemView.getContext())
                .load(new File(item.getCapturePhoto()))
                .transform(new RoundTransform(2))
                .into(binding.ivHistoryCapture);
    }

    @Override
    protected boolean areItemsTheSame(CollectDevice oldItem, CollectDevice newItem) {
        // Ids are compared ignoring case, so "AB" and "ab" keep the same row.
        return oldItem.getDeviceId().equalsIgnoreCase(newItem.getDeviceId());
    }

    @Override
    protected boolean areContentsTheSame(CollectDevice oldItem, CollectDevice newItem) {
        // A change in play time, photo path or name rebinds the row and reloads the thumbnail.
        // Play time and photo path must match exactly, while name ignores case.
        return oldItem.getPlaytime().equals(newItem.getPlaytime()) &&
                oldItem.getCapturePhoto().equals(newItem.getCapturePhoto()) &&
                oldItem.getName().equalsIgnoreCase(newItem.getName());
    }
}
