/*
 * Fills each row of the message center list from a MessageCommon item. The title starts as the
 * System label, switches to the Device label when the type is 4, and is replaced by a non-empty
 * deviceName from the item's JSON params. For example, type 4 with params {"deviceName":"Lamp"}
 * shows Lamp, and type 4 with {} shows the Device label. The row also shows the text and formatted
 * time, and exposes a delete button click.
 */
package com.jalnedex.smart.modules.mine.message.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.MessageCommon;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.helper.R;

import java.util.List;

import org.json.JSONObject;

public class MessageCenterItemAdapter extends BaseQuickAdapter<MessageCommon, BaseViewHolder> {

    public MessageCenterItemAdapter(List<MessageCommon> messageCommons) {
        super(R.layout.layout_message_item,messageCommons);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageCommon item) {
        int type = item.getType();
        String title = CommonMessageType.System.getValue();
        if (type==4){
            title = CommonMessageType.Device.getValue();
        }
        String params = item.getParams();
        // The type-based title is set before parsing, so it remains the shown title whenever
        // params lack a deviceName or fail to parse.
        holder.setText(R.id.tv_message_title,title);
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("deviceName")){
                String deviceName = jsonObject.optString("deviceName");
                if (!TextUtils.isEmpty(deviceName)){
                    holder.setText(R.id.tv_message_title,deviceName);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.setText(R.id.tv_message_content,item.getText());
        holder.setText(R.id.tv_message_time, DateUtil.getStringDate(item.getTime(), DateUtil.dateFormat));
        // Registering the delete button sends its clicks to the adapter's child-click listener, so
        // the list owner, not the row, handles deletion.
        holder.addOnClickListener(R.id.btn_delete);
    }


    /**
     * Fixed title labels used as fallback titles. getValue returns the display text.
     */
    public enum CommonMessageType{
        System("系统通知"),
        Device("设备通知");
        private String value;
        CommonMessageType(String value){
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
