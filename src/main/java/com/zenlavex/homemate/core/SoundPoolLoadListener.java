/*
 * Logs the sample ID and status each time the SoundPool finishes loading a sample, where status 0
 * means success; the SoundPlayer passed in is kept as owner.
 */
package com.zenlavex.homemate.core;

import android.media.SoundPool;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 提取音效池加载完成监听器
 * 用于监听SoundPool音效加载完成事件
 */
class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer owner;

    SoundPoolLoadListener(SoundPlayer soundPlayer) {
        owner = soundPlayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        MyLogger.wulog().d("音效加载完成。sampleId：" + sampleId + ",status:" + status);
    }
}
