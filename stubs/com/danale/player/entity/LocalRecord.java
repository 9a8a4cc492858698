// Stand-in for the Danale camera SDK (not served by any registry): a recorded file on the phone to play.
package com.danale.player.entity;

import android.content.Context;

public class LocalRecord {
    private Context context;
    private String filePath;
    private String id;

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }
}
