// Stand-in for the Danale camera SDK (not served by any registry): player double tap callback.
package com.danale.player.listener;

import android.view.View;

public interface OnDoubleClickListener {
    void onDoubleClick(View view);
}
