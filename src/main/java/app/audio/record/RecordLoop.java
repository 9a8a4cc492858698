/*
 * Body of the AudioRecorder capture thread. It starts recording and logs the level of each read as
 * 10·log10 of the mean square. Once owner.recording is false, it stops, releases and clears the
 * recorder.
 */
package app.audio.record;

import android.util.Log;

class RecordLoop implements Runnable {

    final AudioRecorder owner;

    RecordLoop(AudioRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.audioRecord.startRecording();
        // 用于读取的 buffer
        short[] buffer = new short[AudioRecorder.BUFFER_SIZE];
        while (owner.recording) {
            //r是实际读取的数据长度，一般小于等于buffer
            int r = owner.audioRecord.read(buffer, 0, AudioRecorder.BUFFER_SIZE);
            long v = 0;
            // 将 buffer 内容取出，进行平方和运算
            for (int i = 0; i < r; i++) {
                v += buffer[i] * buffer[i];
            }
            // A read of 1024 samples each 10 gives a mean square of 100 and logs 20; zero or
            // negative read results skip the log.
            if (r > 0) {
                // 平方和除以数据总长度，得到音量大小。
                double mean = v / (double) r;
                double volume = 10 * Math.log10(mean);
                Log.d("AudioRecord", "分贝值:" + volume);
            }

            // 大概一秒10次
            synchronized (owner.lock) {
                try {
                    // Returns after 100 ms, or earlier if another thread notifies owner.lock.
                    owner.lock.wait(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        owner.audioRecord.stop();
        owner.audioRecord.release();
        owner.audioRecord = null;
    }
}
