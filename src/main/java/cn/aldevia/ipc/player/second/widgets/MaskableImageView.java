/*
 * Tints the image white while it is pressed and reports presses to an optional OnTapListener. When
 * a listener is set, onTouchEvent handles the down, up and cancel actions itself: it calls
 * setPressed first and then the matching listener method. Without a listener, touches are left to
 * the superclass. Every setPressed call, whichever path makes it, runs updateView first, so the
 * white SRC_IN tint follows the pressed state.
 */
package cn.aldevia.ipc.player.second.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;

import cn.aldevia.ipc.player.second.R;

/**
 * 描述：可以表现点击效果的ImageView
 */
public class MaskableImageView extends AppCompatImageView {

    /**
     * Gate read by updateView: when false, pressing leaves the view and drawable colors untouched.
     */
    private boolean touchEffect = true;

    public MaskableImageView(Context context) {
        super(context);
    }

    public MaskableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether this is null decides if onTouchEvent handles touches itself or defers to the
     * superclass.
     */
    private OnTapListener listen;

    public OnTapListener getOnTapListener() {
        return listen;
    }

    public void setOnTapListener(OnTapListener listen) {
        this.listen = listen;
    }

    /**
     * updateView runs before super.setPressed, so the tint is applied or cleared on every pressed
     * change. This includes changes the superclass makes when no listener is set.
     */
    @Override
    public void setPressed(boolean pressed) {
        updateView(pressed);
        super.setPressed(pressed);
    }

    private GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (listen != null) {
                setPressed(true);
                listen.onTapDown(MaskableImageView.this);
                return true;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listen != null) {
                setPressed(false);
                listen.onTapUp(MaskableImageView.this);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN keeps this view as the target for the rest of the gesture,
        // so its UP or CANCEL arrives here. ACTION_MOVE and any other action fall through to
        // super.onTouchEvent.
        if (listen != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    listen.onTapDown(MaskableImageView.this);
                    return true;
                // CANCEL is treated like UP, so the tint is cleared and the listener is told even
                // when a parent takes the gesture away.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    listen.onTapUp(MaskableImageView.this);
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * SRC_IN turns every non-transparent pixel white and keeps the image's alpha. The view filter
     * and the drawable filter are set and cleared as a pair. When getDrawable() is null, only the
     * view filter changes.
     */
    private void updateView(boolean isDown) {
        if (!touchEffect)
            return;
        if (isDown) {
            setDrawingCacheEnabled(true);
            setColorFilter(getResources().getColor(R.color.cn_aldevia_ipc_white), PorterDuff.Mode.SRC_IN);
            if (getDrawable() != null)
                getDrawable().setColorFilter(getResources().getColor(R.color.cn_aldevia_ipc_white), PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
            if (getDrawable() != null)
                getDrawable().clearColorFilter();
        }
    }

    /**
     * Both methods receive this view. onTapUp is also called for ACTION_CANCEL, not only for a
     * real release.
     */
    public interface OnTapListener {
        /**
         * 按下时
         */
        void onTapDown(View imageView);

        /**
         * 抬起时
         */
        void onTapUp(View imageView);
    }


}
