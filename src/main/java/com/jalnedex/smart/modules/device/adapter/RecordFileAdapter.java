/*
 * Shows camera recordings grouped by hour. Type 0 rows are hour headers, and type 1 rows are tiles
 * showing the recording's length and a play image. One tile can be highlighted as selected by its
 * adapter position.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.CameraRecordFileBean;

import java.util.List;

public class RecordFileAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Adapter position of the highlighted recording; -1 matches no row, so nothing is selected at
     * first.
     */
    private int index = -1;

    public RecordFileAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_list_left_text_item);
        addItemType(1, R.layout.layout_camera_record_item);
    }

    public void setIndex(int index) {
        // Only stores the index without refreshing any row, so the caller must notify the adapter
        // for the highlight to change on screen.
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                CameraRecordFileBean cameraRecordFileBean = (CameraRecordFileBean) item;
                // A header for hour 9 reads "9:00", with no leading zero added.
                helper.setText(R.id.tv_text_name, cameraRecordFileBean.getHour() + ":00");
                break;
            case 1:
                CameraRecordFileBean.RecordFile recordFile = (CameraRecordFileBean.RecordFile) item;
                long stopTime = recordFile.getRecordFile().getStopTime().getTimeInMillis();
                long startTime = recordFile.getRecordFile().getStartTime().getTimeInMillis();
                // The length is stop time minus start time in milliseconds, for example 90000 for
                // a 90-second clip, and it is formatted by DateUtil.
                helper.setText(R.id.tv_record_time, DateUtil.getFriendlyMusicDuration(stopTime - startTime));
                int widthPixels = CommonUtil.getWidthPixels(mContext);
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                // Same tile size as the product tiles: 8/25 of the screen width wide and a quarter
                // of the screen width tall.
                layoutParams.width = widthPixels * 8 / 25;
                layoutParams.height = widthPixels / 4;
                helper.itemView.setLayoutParams(layoutParams);

                // Compared with the adapter position, which counts header rows too, so the index
                // must be set in those same terms.
                if (helper.getAdapterPosition() == index) {
                    helper.setBackgroundRes(R.id.iv_record_pic, R.drawable.icon_camera_record_bg_selected)
                            .setImageResource(R.id.iv_record_pic, R.drawable.icon_camera_record_play_selected);
                } else {
                    helper.setBackgroundRes(R.id.iv_record_pic, R.drawable.icon_camera_record_bg)
                            .setImageResource(R.id.iv_record_pic, R.drawable.icon_camera_record_play);
                }
                break;
        }
    }
}
