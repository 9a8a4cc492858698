/*
 * Shows a white drop-down popup with three text options. Tapping an option calls the matching
 * listener method, then always dismisses the popup. setText fills the labels, and showAsDropDown
 * anchors the popup under a view with a 4dp vertical offset. On dismiss the host window's alpha is
 * reset to fully opaque.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symevel.business.utils.DisplayUtils;
import com.jalnedex.smart.helper.R;

public class TypeThreePopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;

    public TypeThreePopup(Activity context) {
        mContext=context;
        initView();
    }

    private void initView() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.popup_three_type,null);
        mPopupWindow =new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.colorWhite)));
        // Because the popup has a background and is focusable and outside-touchable, outside taps
        // and the back key close it, which runs onDismiss.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        textView1 = view.findViewById(R.id.tv_type1);
        textView1.setOnClickListener(this);
        textView2 = view.findViewById(R.id.tv_type2);
        textView2.setOnClickListener(this);
        textView3 = view.findViewById(R.id.tv_type3);
        textView3.setOnClickListener(this);
        mPopupWindow.setOnDismissListener(this);
    }

    public void setText(String type1,String type2,String type3){
        textView1.setText(type1);
        textView2.setText(type2);
        textView3.setText(type3);
    }

    public void showAsDropDown(View view){
        mPopupWindow.showAsDropDown(view,0, DisplayUtils.dip2px(4));
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three options call nothing, and the popup is dismissed even when no
        // listener is set.
        if (mItemClickListener!=null){
            int i = v.getId();
            if (i == R.id.tv_type1) {
                mItemClickListener.onItemClickOne();
            } else if (i == R.id.tv_type2) {
                mItemClickListener.OnItemClickTwo();
            } else if (i == R.id.tv_type3) {
                mItemClickListener.OnItemClickThree();
            }
        }
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    /**
     * Writes the alpha into the activity window's attributes; a value of 1f is fully opaque.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    public interface OnItemClickListener{
        public void onItemClickOne();
        public void OnItemClickTwo();
        public void OnItemClickThree();
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
