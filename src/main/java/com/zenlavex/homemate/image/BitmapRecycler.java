/*
 * Collects the bitmaps delivered to onLoadingComplete so a caller can free them together later.
 * The started, failed and cancelled callbacks ignore their events, so only completed loads are
 * kept, and recycleBitmaps empties the list after recycling.
 */
package com.zenlavex.homemate.image;

import android.graphics.Bitmap;
import android.view.View;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BitmapRecycler implements ImageLoadListener {
    /**
     * Set once in the constructor, so it is never null. It can hold the same Bitmap more than once
     * because add does no duplicate check.
     */
    private List<Bitmap> bitmaps;

    public BitmapRecycler() {
        bitmaps = new ArrayList<>();
    }

    /**
     * Recycles each live bitmap; null and already recycled entries are skipped, and the list
     * is then cleared.
     */
    public void recycleBitmaps() {
        MyLogger.wulog().i("开始回收bitmap");
        if(!CollectionUtils.isEmpty(bitmaps)) {
            for(Bitmap bitmap : bitmaps) {
                // If one instance was added twice, the first pass recycles it and the second finds
                // it already recycled.
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable failCause) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        if(this.bitmaps != null) {
            // A null loadedBitmap is stored too, and recycleBitmaps later skips it.
            this.bitmaps.add(loadedBitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
