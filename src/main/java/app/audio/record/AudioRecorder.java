/*
 * Starts 8 kHz 16-bit microphone capture whose levels RecordLoop logs on its own thread; the
 * recording flag refuses a second start and is what the loop polls.
 */
package app.audio.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioRecorder {

    private static final String TAG = "AudioRecord";

    static final int SAMPLE_RATE = 8000;    //采样频率
    /**
     * Passed to AudioRecord as its buffer size in bytes, and reused by RecordLoop as the count of
     * shorts per read.
     */
    static final int BUFFER_SIZE = 1024;

    AudioRecord audioRecord;
    boolean recording;
    Object lock = new Object();

    public void start() {
        if (recording) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT,
                BUFFER_SIZE);

        if (audioRecord == null) {
            Log.e("sound", "mAudioRecord初始化失败");
        }
        recording = true;
        new Thread(new RecordLoop(this)).start();
    }


}
