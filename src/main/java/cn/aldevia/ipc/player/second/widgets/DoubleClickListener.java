/*
 * Tells single taps from double taps: each click raises a counter and schedules a check 200 ms
 * later, which reports one or two clicks to the callback.
 */
package cn.aldevia.ipc.player.second.widgets;

import android.os.Handler;
import android.view.View;

public class DoubleClickListener implements View.OnClickListener{

    private Handler handler;
    private int clickCount = 0;

    private DoubleClickCallBack myClickCallBack;

    public DoubleClickListener(DoubleClickCallBack callback) {
        myClickCallBack=callback;
        handler = new Handler();
    }

    @Override
    public void onClick(final View v) {
        clickCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Three or more clicks inside the window report nothing.
                if (clickCount == 1) {
                    //单击事件

                    myClickCallBack.oneClick(v);
                } else if (clickCount == 2) {
                    //双击事件,取消单机执行

                    myClickCallBack.doubleClick(v);
                }
                // Removing every pending check stops the second click's check from firing after
                // the count is reset.
                handler.removeCallbacksAndMessages(null);
                clickCount = 0;
            }
        }, 200);
    }

    public interface DoubleClickCallBack {
        void oneClick(View v);

        void doubleClick(View v);
    }

}
