package app.audio.record;

import android.os.SystemClock;

class MeterLoop implements Runnable {
    final MediaLevelRecorder owner;

    MeterLoop(MediaLevelRecorder owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        while (owner.monitoring) {
            if (owner.recorder != null) {
                // getMaxAmplitude gives the peak since the last call, so each poll covers one
                // interval.
                double amp = (double) owner.recorder.getMaxAmplitude() / owner.amplitudeScale;
                double db = 0;// 分贝
                // Levels of 1 or below report 0 dB. For example, amp 1000 gives 60 dB.
                if (amp > 1)
                    db = 20 * Math.log10(amp);
                if (null != owner.listener)
                    owner.listener.onAmplitude(db);
            }
            SystemClock.sleep(owner.sleepInterval);
        }
        // Runs only after monitoring is cleared. This thread stops and releases the recorder if one is still held.
        if (owner.recorder != null) {
            owner.recorder.stop();
            owner.recorder.release();
            owner.recorder = null;
        }
    }
}
