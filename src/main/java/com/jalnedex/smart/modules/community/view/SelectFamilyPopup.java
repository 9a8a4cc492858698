/*
 * Shows a list of families in a popup that drops down below an anchor view, and reports the tapped
 * family to an optional listener. The constructor inflates the layout and wires a
 * FamilyListAdapter over the given list, so the popup is ready before showAsDropDown is called. A
 * tap looks up the family by position in that same list, notifies the listener and then dismisses
 * the popup. Dismissal runs onDismiss, which sets the host activity window's alpha back to 1.
 */
package com.jalnedex.smart.modules.community.view;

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
import com.zenlavex.homemate.bo.Family;
import com.symevel.business.utils.DisplayUtils;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.adapter.FamilyListAdapter;

import java.util.List;

public class SelectFamilyPopup implements BaseQuickAdapter.OnItemClickListener, PopupWindow.OnDismissListener {

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private List<Family> mFamilyList;
    private OnItemClickListener mItemClickListener;

    public SelectFamilyPopup(Activity context, List<Family> familyList) {
        mContext = context;
        mFamilyList = familyList;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_family, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(com.symevel.business.R.color.alphaBlack)));
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside the
        // popup close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        FamilyListAdapter adapter = new FamilyListAdapter(mFamilyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mPopupWindow.setOnDismissListener(this);
    }

    public void showAsDropDown(View anchor) {
        // Places the popup 4 dp below the anchor, converted to pixels for the screen density.
        mPopupWindow.showAsDropDown(anchor, 0, DisplayUtils.dip2px(4));
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * Applies the alpha to the whole activity window: 1 is fully opaque and 0 is fully
     * transparent.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mItemClickListener != null) {
            // The position indexes mFamilyList directly, so this list must be the one the adapter
            // renders.
            Family family = mFamilyList.get(position);
            mItemClickListener.selectFamily(family);
        }
        // Dismisses whether or not a listener is set; this also fires onDismiss.
        mPopupWindow.dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void selectFamily(Family family);
    }
}
