/*
 * Shows a full-width, non-cancellable list dialog of ListItem rows and reports the tapped
 * position. Builder collects the rows and an optional click listener. create wires the list, the
 * cancel button and the item clicks, then sizes the window by row count. The Context given to
 * Builder must be a CommonFragmentActivity, and setItemList must be called before create, because
 * create casts the Context and reads the list's size.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;

import java.util.List;

public class SelectFloorDialog extends Dialog {
    public SelectFloorDialog(@NonNull Context context) {
        super(context);
    }

    public SelectFloorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectFloorDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Sets a full-width window with wrapped height and caps the height at four fifths of the
     * screen once there are more than 10 rows; with screenHeight 2000 and 11 rows the height is
     * 1600, while 10 rows keep wrap content.
     */
    private void setViewLocation(Activity activity, int size) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0; //设置x坐标
        params.y = screenHeight - 30; //设置y坐标
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants.
        params.width = -1;
        params.height = -2;
        if (size > 10) {
            params.height = (screenHeight * 4 / 5);
        }
        onWindowAttributesChanged(params);
    }

    public static class Builder {
        private Context context;
        private OnItemClickListener onItemClickListener;
        private List<ListItem> mItemList;

        /**
         * Optional; with none set, a row tap only dismisses the dialog.
         */
        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Required before create, where a null list fails when its size is read.
         */
        public Builder setItemList(List<ListItem> mItemList) {
            this.mItemList = mItemList;
            return this;
        }


        public SelectFloorDialog create() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_floor, null);
            SelectFloorDialog confirmDialog = new SelectFloorDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            // The cancel button closes the dialog without notifying the listener.
            Button btn_cancel = layout.findViewById(cn.bertsir.zbar.R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            RecyclerView recyclerView = layout.findViewById(R.id.rv);
            CommonListItemAdapter commonListItemAdapter = new CommonListItemAdapter(mItemList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Hint-colored dividers with a 1 dp margin separate the rows.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(context, 1f)).build());
            recyclerView.setAdapter(commonListItemAdapter);
            commonListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is reported before the dialog closes; it indexes into the list
                    // given to setItemList.
                    if (onItemClickListener != null) onItemClickListener.onClick(position);
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setContentView(layout);
            // With both back-key and outside-touch cancellation off, the dialog closes through a
            // row tap or the cancel button.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setViewLocation((CommonFragmentActivity) context, mItemList.size());
            return confirmDialog;
        }
    }
}
