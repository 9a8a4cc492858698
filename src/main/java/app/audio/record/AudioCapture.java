/*
 * Captures microphone audio as 8 kHz 16-bit PCM on a background thread and hands each chunk to an
 * AudioCallback as little-endian bytes, together with a decibel-style level. startCapture creates
 * and starts the AudioRecord, then launches CaptureLoop. CaptureLoop reads into the shared buffer,
 * computes the level, converts the samples and sleeps 80 ms between reads. stop signals the loop
 * through the volatile stopRequested flag, stops and releases the recorder, and clears the
 * callback. Callbacks run on the capture thread.
 */
package app.audio.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 音频实时捕获
 */
public class AudioCapture {

    private static final int SOURCE_MIC = MediaRecorder.AudioSource.MIC;
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord recorder;
    private int bufferSize = 0;
    private Thread captureThread;
    private boolean capturing = false;
    /**
     * Volatile so the capture thread sees a stop made on another thread; the loop also sets it
     * itself when a read returns zero or less.
     */
    private volatile boolean stopRequested = false;

    private short[] buffer;
    private AudioCallback callback;

    /**
     * 开始捕获音频
     *
     * @return true 开始成功，false 开始失败
     */
    public boolean startCapture() {
        return startWithParams(SOURCE_MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
    }

    /**
     * 停止捕获音频
     */
    public void stop() {
        // Does nothing unless a start succeeded; the flag is set before release so the loop exits
        // at its next check.
        if (capturing) {
            stopRequested = true;
            captureThread.interrupt();
            //如果正在录音就停止录音
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            //收回录音资源
            recorder.release();
            capturing = false;
            callback = null;
            MyLogger.sLog().d("Stop audio capture success !");
        }
    }

    public boolean isCapturing() {
        return capturing;
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    private boolean startWithParams(int source, int sampleRate, int channelConfig, int audioFormat) {
        if (capturing) {
            MyLogger.sLog().d("Capture already started !");
            return false;
        }
        // 1024 is the short count for the buffer and reads. AudioRecord takes its size in bytes,
        // so it gets two bytes per short.
        bufferSize = 1024;
        buffer = new short[bufferSize];

        MyLogger.sLog().d("getMinBufferSize = "+bufferSize * 2+" bytes !");
        recorder = new AudioRecord(source, sampleRate, channelConfig, audioFormat, bufferSize * 2);
        // On a failed init the recorder is released and capturing stays false, so a later start
        // can try again.
        if (recorder.getState()==AudioRecord.STATE_UNINITIALIZED) {
            MyLogger.sLog().d("AudioRecord initialize fail !");
            recorder.release();
            return false;
        }
        recorder.startRecording();
        // Reset before the thread starts, or a flag left by an earlier stop would end the new loop
        // at once.
        stopRequested = false;
        captureThread = new Thread(new CaptureLoop());
        captureThread.start();
        capturing = true;
        MyLogger.sLog().d("Start audio capture success !");
        return true;
    }

    /**
     * Packs each short low byte first, so 0x1234 becomes 0x34 then 0x12, and sets each source
     * entry to zero as it goes.
     */
    private byte[] toBytes(short[] buffer) {
        byte[] bytes = new byte[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++) {
            bytes[i * 2] = (byte) (buffer[i] & 0xff);
            bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
            buffer[i] = 0;
        }
        return bytes;
    }

    public interface AudioCallback {
        void onData(byte[] audio, double volume);

        void onStop();
    }

    private class CaptureLoop implements Runnable {

        @Override
        public void run() {
            while (!stopRequested) {
                // A read result of zero or less ends the loop and reports onStop.
                int ret = recorder.read(buffer, 0, bufferSize);
                if (ret > 0) {
                    short[] b  = buffer.clone();
                    long v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < b.length; i++) {
                        v+= b[i] * b[i];
                    }
                    // 平方和除以数据总长度，得到音量大小。
                    double db = v / (double) ret;
                    // Sum of squares divided by ret, then ten times log10: 1024 samples of 100
                    // with ret 1024 give 10000 and a volume of 40; an all-zero read gives negative
                    // infinity.
                    double volume = 10 * Math.log10(db);

                    if(ret == AudioRecord.ERROR_INVALID_OPERATION) {
                        MyLogger.sLog().d("Error ERROR_INVALID_OPERATION");
                    }
                    else if(ret == AudioRecord.ERROR_BAD_VALUE) {
                        MyLogger.sLog().d("Error ERROR_BAD_VALUE");
                    }else {
                        // Read into a local once, so a concurrent stop clearing the field cannot
                        // null it between the check and the call.
                        AudioCallback cb = callback;
                        if (null!=cb) {
                            cb.onData(toBytes(buffer), volume);
                        }
                    }
                    SystemClock.sleep(80);
                }else {
                    stopRequested = true;
                    AudioCallback cb = callback;
                    if (null!=cb) {
                        cb.onStop();
                    }
                }
            }
        }
    }
}
