/*
 * Shows a white drop-down list of Device rows under an anchor view and reports which row the user
 * picks. The constructor builds the PopupWindow and finds its RecyclerView once. setText supplies
 * the rows and can be called again to swap them. A row tap passes its position to the registered
 * listener and then closes the popup, and each dismissal resets the host Activity window to full
 * opacity.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DisplayUtils;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mine.adapter.ScreenDeviceAdapter;

import java.util.List;

public class ScreenListPopup implements PopupWindow.OnDismissListener {
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView recyclerView;
    private OnItemClickListener mItemClickListener;

    public ScreenListPopup(Activity context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_screen_list_type, null);
        // Both dimensions wrap content, so the popup sizes itself to the inflated list.
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(com.symevel.business.R.color.colorWhite)));
        mPopupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        // With focus and outside touch enabled, a tap outside the popup or the back key closes it,
        // which then runs onDismiss.
        mPopupWindow.setOutsideTouchable(true);
        recyclerView = rootView.findViewById(R.id.rv_screens);
        mPopupWindow.setOnDismissListener(this);
    }

    /**
     * Each call builds a new adapter; the divider decoration is added to the list only once. Picking
     * an item reports its position, then closes the popup.
     */
    public void setText(List<Device> textList) {
        ScreenDeviceAdapter adapter = new ScreenDeviceAdapter(textList);
        // A fresh LinearLayoutManager is attached on each call, so the rows form a vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(mContext, 1f)).build());
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mItemClickListener != null) {
                    // The listener gets the adapter position, so callers index into the same list
                    // they passed to setText.
                    mItemClickListener.onItemClick(position);
                }
                //选中后关闭popupWindow
                mPopupWindow.dismiss();
            }
        });
    }

    public void showAsDropDown(View parent) {
        // Opens below the anchor with no horizontal shift and a 4 dp vertical gap.
        mPopupWindow.showAsDropDown(parent, 0, DisplayUtils.dip2px(4f));
    }

    @Override
    public void onDismiss() {
        // Restores the Activity window to fully opaque; this runs however the popup closes,
        // including after a row pick.
        backgroundAlpha(1f);
    }

    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole Activity window,
        // not just the popup.
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Can be set before or after setText, because the row handler reads this field only when a
        // row is tapped.
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
