/*
 * Lists timing schedules, each showing its time, a checkbox and the action and repeat-day text.
 * Changes to the checkbox are forwarded with the row position to an optional listener.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Timing;
import com.symevel.business.utils.TimerUtils;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class DeviceTimingAdapter extends BaseQuickAdapter<Timing, BaseViewHolder> {

    public interface OnCheckedChangeListener {
        void onChecked(boolean checked, int position);
    }

    /**
     * Optional: while it is null, checkbox changes are ignored.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public DeviceTimingAdapter(List<Timing> data) {
        super(R.layout.layout_device_timing_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Timing item) {
        // The old listener is removed before setChecked. Otherwise, binding a recycled row would
        // report the state set in code as if the user had toggled it.
        helper.setOnCheckedChangeListener(com.symevel.business.R.id.cb_check, (CompoundButton.OnCheckedChangeListener) null);
        helper.setText(R.id.tv_timing_name, TimerUtils.format(item.getHour(), item.getMinute()))
                .setChecked(com.symevel.business.R.id.cb_check, item.getIsPause() == 1)
                .setText(R.id.tv_timing_repeat, DeviceTool.getActionName(mContext, item) + ", " + TimerUtils.getWeekText(helper.itemView.getContext(), item.getWeek()));
        helper.setOnCheckedChangeListener(com.symevel.business.R.id.cb_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onCheckedChangeListener != null) {
                    // The position is read when the change happens, not at bind time, so it stays
                    // correct after rows move. It can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    onCheckedChangeListener.onChecked(isChecked, helper.getAdapterPosition());
                }
            }
        });
    }
}
