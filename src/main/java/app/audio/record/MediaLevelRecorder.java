/*
 * Records the microphone to an AMR-NB file with MediaRecorder and reports its level in decibels
 * while recording. start3 configures and starts the recorder, then launches a MeterLoop thread.
 * That thread polls the max amplitude every sleepInterval ms and passes 20·log10 of it to the
 * listener on that thread. stopAndGetDuration stops and releases the recorder and clears the
 * shared monitoring flag that ends the meter loop. It then returns the elapsed milliseconds.
 */
package app.audio.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.zenlavex.homemate.common.lib.log.LogcatHelper;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.File;
import java.io.IOException;

public class MediaLevelRecorder {
    private final String TAG = "MediaRecord";

    /**
     * Ten minutes, 600000 ms, given to setMaxDuration.
     */
    public static final int MAX_DURATION_MS = 10*60*1000;

    /**
     * MeterLoop divides the max amplitude by this before taking 20·log10. With 1, an amplitude of
     * 1000 reads as 60 dB, and anything at or below 1 reads as 0.
     */
    int amplitudeScale = 1;
    int sleepInterval = 100;// 检测频率
    MediaRecorder recorder;
    private String outputPath;// 存储路径

    boolean monitoring;// 监听标志位
    private long startTime;
    private long stopTime;

    AmplitudeListener listener;
    private boolean started = false;

    //存储在日志目录下的music文件中
    public MediaLevelRecorder(Context context){
        String mPathDir = LogcatHelper.getInstance(context).getDir(context);
        outputPath = mPathDir + File.separator + "music";
    }

    private void startMonitorThread() {
        Thread monitorThread = new Thread(new MeterLoop(this));
        monitorThread.start();
    }

    public void start3() {
        if (started) {
            MyLogger.sLog().d("Capture already started !");
            return;
        }
        // Set before setup so the meter loop, once started, keeps running; if prepare or start
        // throws, the exception is logged and started stays false.
        monitoring = true;// 执行监听
        if (recorder == null)
            recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            recorder.setOutputFile(outputPath);
            recorder.setMaxDuration(MAX_DURATION_MS);
            // 要在setOutputFormat(int outputFormat)之后
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            startMonitorThread();
            started = true;
            Log.i("ACTION_START", "startTime"+startTime);
        } catch (IllegalStateException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        } catch (IOException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        }
    }

    /**
     * Returns 0 if no recording was started; otherwise returns the wall-clock time between start3
     * and this call.
     */
    public long stopAndGetDuration() {
        if (!started)
            return 0;
        if (recorder == null)
            return 0;
        stopTime = System.currentTimeMillis();
        recorder.stop();
        recorder.reset();// 可以重用
        // 完全退出使用，释放资源
        recorder.release();
        recorder = null;
        // Cleared after the recorder so the meter thread's exit finds nothing left to release.
        monitoring = false;
        if (!started)
            return 0;
        started = false;
        return stopTime - startTime;
    }

    // 获取当前录音状态
    public boolean isStarted() {
        return started;
    }

    // 分贝监听
    public void setListener(AmplitudeListener listener) {
        this.listener = listener;
    }

    public interface AmplitudeListener {
        void onAmplitude(double db);
    }

    public MediaLevelRecorder(File recFile){
        outputPath = recFile.getAbsolutePath();
    }
}
