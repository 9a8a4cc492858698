/*
 * Fills each row of an alarm message list from a MessageSecurity item. Every row gets the alarm
 * tip icon. The title comes from the device name stored in the item's JSON params, which are
 * parsed into the Param holder. Each row also shows the message text and its time formatted with
 * DateUtil.dateFormat.
 */
package com.jalnedex.smart.modules.mine.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.symevel.business.utils.DateUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.helper.R;

import java.util.List;

import lombok.Data;

public class AlarmMessageItemAdapter extends BaseQuickAdapter<MessageSecurity, BaseViewHolder> {

    public AlarmMessageItemAdapter(List<MessageSecurity> messageSecurities) {
        super(R.layout.layout_message_item,messageSecurities);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageSecurity item) {
        // The icon is set on every bind, because rows are recycled and may have been drawn for
        // another item before.
        holder.setBackgroundRes(R.id.iv_message_tip,R.drawable.icon_message_alarm_tip);
        // If params does not parse into a Param, the title view is cleared on this pass.
        Param param = GsonUtils.parseJson(item.getParams(), Param.class);
        if (param!=null){
            holder.setText(R.id.tv_message_title,param.getDeviceName());
        } else {
            holder.setText(R.id.tv_message_title,"");
        }
        // The content and time are set unconditionally, so a recycled row never keeps old values
        // for these views.
        holder.setText(R.id.tv_message_content,item.getText());
        holder.setText(R.id.tv_message_time, DateUtil.getStringDate(item.getTime(), DateUtil.dateFormat));
    }


    @Data
    public class Param{
        //deviceName, roomName, floorName, floorCount
        private String deviceName;
        private String roomName;
        private String floorName;
        private int floorCount;
        private String messageId;

    }
}
