/*
 * Builds toasts from a custom inflated layout whose text color and background can be set. The
 * Maker inflates the layout and creates the toast once; each setter changes that shared view and
 * returns the Maker for chaining, and makeToast sets the text, attaches the view, sets the
 * duration and returns the toast, which the caller must still show. Since one view and toast are
 * kept, later makeToast calls on the same Maker overwrite the earlier text.
 */
package cn.aldevia.ipc.player.second.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import cn.aldevia.ipc.player.second.R;

public class ColorToast extends Toast {

    /**
     * Private, so toasts are built only through Maker.
     */
    private ColorToast(Context context) {
        super(context);
    }

    public static class Maker{
        private Context mContext;
        private ColorToast mToast;
        private View mToastView;
        private TextView mTextMessage;

        public Maker(Context ct){
            mContext = ct;

            mToast = new ColorToast(ct);

            LayoutInflater inflater = LayoutInflater.from(ct);
            // Inflated without a parent; the layout must contain toast_message for the lookup
            // below.
            mToastView = inflater.inflate(R.layout.cn_aldevia_ipc_layout_toast,null);
            mTextMessage = mToastView.findViewById(R.id.toast_message);
        }

        public Maker setColor(@ColorRes int textColor, @ColorRes int bgColor){
            GradientDrawable drawable = new GradientDrawable();

            drawable.setColor(mContext.getResources().getColor(bgColor));

            // Half the text view's layout height gives fully rounded ends, so a 40-pixel height
            // yields a radius of 20.
            drawable.setCornerRadius(mTextMessage.getLayoutParams().height / 2.0f);

            mToastView.setBackground(drawable);
            mTextMessage.setTextColor(mContext.getResources().getColor(textColor));

            return this;
        }

        /**
         * Same as setColor but takes a drawable resource as the background instead of a solid
         * color.
         */
        public Maker setColorS(@ColorRes int textColor, @DrawableRes int bgDrawable){
            mToastView.setBackground(mContext.getResources().getDrawable(bgDrawable));
            mTextMessage.setTextColor(mContext.getResources().getColor(textColor));

            return this;
        }

        /**
         * 默认背景
         */
        public Maker setColor(@ColorRes int textColor){
            mToastView.setBackground(mContext.getResources().getDrawable(R.drawable.cn_aldevia_ipc_shape_dialog_radius_16));
            mTextMessage.setTextColor(mContext.getResources().getColor(textColor));

            return this;
        }

        public Maker setGravity(int gravity, int xOffset, int yOffset){
            mToast.setGravity(gravity, xOffset,yOffset);
            return this;
        }

        public ColorToast makeToast(int resId, int during){
            mTextMessage.setText(resId);
            mToast.setView(mToastView);
            mToast.setDuration(during);
            return mToast;
        }

        public ColorToast makeToast(String msg, int during){
            mTextMessage.setText(msg);
            mToast.setView(mToastView);
            mToast.setDuration(during);
            return mToast;
        }


    }
}
