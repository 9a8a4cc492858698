// Stand-in for the Danale camera SDK (not served by any registry): player single tap callback.
package com.danale.player.listener;

import android.view.View;

public interface OnSingleClickListener {
    void onSingleClick(View view);
}
