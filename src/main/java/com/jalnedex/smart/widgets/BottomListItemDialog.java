/*
 * Builds a bottom dialog that shows a list of items in a RecyclerView, plus a cancel button. The
 * Builder collects the items and a position callback. create() inflates the layout, adds a
 * 1dp-margin divider and binds an adapter. It then sizes the window from the item count. Tapping a
 * row reports its index and closes the dialog.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.common.adapter.CenterTextItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;

import java.util.List;

public class BottomListItemDialog extends Dialog {

    public BottomListItemDialog(Context context) {
        super(context);
    }

    public BottomListItemDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BottomListItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Uses the item count only to cap the height. Up to ten items, the window wraps its content.
     * Above ten, it is limited to four fifths of the screen, so the list scrolls instead.
     */
    private void setViewLocation(Activity activity, int count) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;               //屏幕高度
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.x = 0;                               //新位置X坐标
        // The y offset is the screen height minus 30 pixels, unlike the plain screen height used
        // in BottomDialog.
        lp.y = height - 30;         //新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //dialog宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   // 高度
        //设置最大高度
        if (count > 10) {
            // Example: on a 2400px-high screen with 12 items, the height becomes 2400 * 4 / 5 =
            // 1920px.
            lp.height = height * 4 / 5;
        }
        this.onWindowAttributesChanged(lp);
    }


    /**
     * setItemList must be called with a non-null list before create(), because create() calls
     * itemList.size().
     */
    public static class Builder {
        private Context context;
        private List<ListItem> itemList;
        private OnItemClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItemList(List<ListItem> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public BottomListItemDialog create() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
            final BottomListItemDialog dialog = new BottomListItemDialog(context,
                    cn.jpush.client.android.R.style.MyDialogStyle);

            Button btnCancel = layout.findViewById(cn.bertsir.zbar.R.id.btn_cancel);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            RecyclerView recyclerView = layout.findViewById(R.id.rv);
            CenterTextItemAdapter adapter = new CenterTextItemAdapter(itemList);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The divider's margin is given in dp and converted to pixels for this context, so it
            // stays at 1dp on any screen density.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .colorResId(com.symevel.business.R.color.colorHint)
                    .margin(CommonUtil.convertDIP2PX(context, 1.0F))
                    .build());
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener gets the row position before the dialog is dismissed, which is
                    // the reverse of BottomDialog's order. A missing listener just means the tap
                    // only closes the dialog.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // The context must be an Activity, since it is cast to read the display metrics.
            dialog.setViewLocation((Activity) context, itemList.size());
            return dialog;
        }
    }
}
