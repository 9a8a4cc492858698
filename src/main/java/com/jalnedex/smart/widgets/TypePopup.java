/*
 * Shows a small popup under an anchor view that offers two text options, and reports which one was
 * tapped. The popup is built once in the constructor, so setText and setOnItemClickListener can be
 * called any time afterwards. A tap on either option calls the matching listener method if a
 * listener is set, and always closes the popup. Closing by any route resets the activity window's
 * alpha to 1.0.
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

public class TypePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private TextView textView1;
    private TextView textView2;

    private OnItemClickListener mItemClickListener;

    public TypePopup(Activity context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_type, null);
        mPopupWindow = new PopupWindow(popView
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(com.symevel.business.R.color.colorWhite)));
        // Focusable plus outside-touchable lets a touch outside the popup or the back key close
        // it, and either way onDismiss runs.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        textView1 =  popView.findViewById(R.id.tv_type1);
        textView1.setOnClickListener(this);
        textView2 =  popView.findViewById(R.id.tv_type2);
        textView2.setOnClickListener(this);

        mPopupWindow.setOnDismissListener(this);
    }


    public void setText(String t1 ,String t2){
        textView1.setText(t1);
        textView2.setText(t2);

    }

    public void showAsDropDown(View view) {
        // Shows the popup below the anchor's left edge, 4 dp lower.
        mPopupWindow.showAsDropDown(view, 0, DisplayUtils.dip2px(4));
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            int id = v.getId();
            // Ids other than the two options trigger no callback, but the popup still closes.
            if (id == R.id.tv_type1) {
                mItemClickListener.onItemClickOne();
            } else if (id == R.id.tv_type2) {
                mItemClickListener.OnItemClickTwo();
            }

        }
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickOne();

        void OnItemClickTwo();
    }
}
