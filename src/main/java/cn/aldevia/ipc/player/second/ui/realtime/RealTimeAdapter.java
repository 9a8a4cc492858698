/*
 * Binds each PlayerModel to a player item view and sets the list's diffing rules: two entries are
 * the same item when their devices share an id, and unchanged when both the play URL and the
 * device flag match.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.binding.DataBoundViewHolder;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding;
import cn.aldevia.ipc.player.second.model.PlayerModel;

public class RealTimeAdapter extends DataBoundListAdapter<PlayerModel, CnXlinkIpcPlayerItemBinding> {

    @Override
    protected CnXlinkIpcPlayerItemBinding createBinding(ViewGroup parent, int viewType) {
        return CnXlinkIpcPlayerItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
    }

    @Override
    protected void bind(DataBoundViewHolder selfHolder, CnXlinkIpcPlayerItemBinding binding, int position, PlayerModel playerModel) {
        binding.setPlayer(playerModel);
    }

    @Override
    protected boolean areItemsTheSame(PlayerModel oldItem, PlayerModel newItem) {
        // Both models must carry a device for this comparison to run.
        return oldItem.getDevice().getDeviceId() == newItem.getDevice().getDeviceId();
    }

    @Override
    protected boolean areContentsTheSame(PlayerModel oldItem, PlayerModel newItem) {
        // The old model's URL must be non-null because equals is called on it, and a new URL for
        // the same device counts as changed content.
        return oldItem.getPlayUrl().equals(newItem.getPlayUrl()) && oldItem.isHaveDevice() == newItem.isHaveDevice();
    }
}
