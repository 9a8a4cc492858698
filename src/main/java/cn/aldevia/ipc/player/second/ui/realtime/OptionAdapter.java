/*
 * Binds SettingItem entries to option rows that each show a name and an icon resource, and sets
 * the list's diffing rules: entries are the same item when their ids match, and unchanged when
 * their names match ignoring case.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.binding.DataBoundViewHolder;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerOptionBinding;
import cn.aldevia.ipc.player.second.model.SettingItem;

public class OptionAdapter extends DataBoundListAdapter<SettingItem, CnXlinkIpcPlayerOptionBinding>{

    @Override
    protected CnXlinkIpcPlayerOptionBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cn_aldevia_ipc_player_option, parent, false);
    }

    @Override
    protected void bind(DataBoundViewHolder selfHolder, CnXlinkIpcPlayerOptionBinding binding, int position, SettingItem settingItem) {
        binding.setName(settingItem.getName());
        binding.ivOption.setImageResource(settingItem.getIcon());
    }

    @Override
    protected boolean areItemsTheSame(SettingItem oldItem, SettingItem newItem) {
        // A null on either side counts as two different items.
        return oldItem != null && newItem != null && oldItem.getId() == newItem.getId();
    }

    @Override
    protected boolean areContentsTheSame(SettingItem oldItem, SettingItem newItem) {
        // Only names are compared, ignoring case, so an icon change under the same name does not
        // count as a content change.
        return oldItem.getName().equalsIgnoreCase(newItem.getName());
    }
}
