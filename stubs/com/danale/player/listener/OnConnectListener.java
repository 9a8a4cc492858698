// Stand-in for the Danale camera SDK (not served by any registry): player connection callbacks.
package com.danale.player.listener;

public interface OnConnectListener {
    void onRetry(int position);

    void onTimeout(int type);
}
