/*
 * Declares a PopupWindow subclass holding a context field and an empty initView method.
 */
package cn.aldevia.ipc.player.second.widgets;

import android.content.Context;
import android.widget.PopupWindow;

public class CollectPopupWindows extends PopupWindow {

    private Context mContext;

    private void initView(){
    }

}
