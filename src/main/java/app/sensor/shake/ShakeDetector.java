/*
 * Detects a shake from accelerometer readings and calls onShake on the listener given through
 * setListener. The constructor registers for readings at UI rate. A reading is processed only if
 * at least 70 ms have passed since the last processed one. The change from the previous reading
 * becomes a speed score, which is compared with a threshold that rises as the stored shake
 * sensitivity falls. unregisterSensor stops the readings.
 */
package app.sensor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenlavex.homemate.sharedPreferences.ShakeSettingCache;
import com.zenlavex.homemate.util.ClickUtil;

/**
 * 摇动检测。
 *
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * 最小的灵敏度阈值。
     */
    private static final int baseThreshold = 2000;

    /**
     * 最小的时间间隔。
     */
    private static final int minInterval = 70;
    private SensorManager sensorManager;

    private Sensor sensor;
    /**
     * The last reading and lastTime both start at zero. The first reading passes the interval
     * check, and because that interval is huge its speed comes out near zero.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastTime;
    private ShakeListener listener;

    private Context context;

    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        this.context = context;
        registerSensor();
    }

    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 注册加速度传感器
        if (sensorManager != null) {
            // 加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 取消sensor监听。
     */
    public void unregisterSensor(){
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTime;

        if (timeInterval < minInterval) { //执行速度最小间隔
            return;
        }
        // Only processed readings move lastTime, so skipped readings do not push the 70 ms window
        // forward.
        lastTime = currentTime;

        float x = sensorEvent.values[SensorManager.DATA_X];
        float y = sensorEvent.values[SensorManager.DATA_Y];
        float z = sensorEvent.values[SensorManager.DATA_Z];

        float xVar = x - lastX;
        float yVar = y - lastY;
        float zVar = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the size of the change divided by the elapsed milliseconds, times 10000. For
        // example, a change of 3 over 100 ms gives 3 / 100 * 10000 = 300.
        double speed = Math.sqrt(xVar * xVar + yVar * yVar + zVar * zVar)
                / timeInterval * 10000;
        // The threshold is 2000 + (100 - sensitivity) * 60, so sensitivity 100 gives 2000 and 50
        // gives 5000. isFastDoubleClick(1000) is called only when the speed passes, and it must
        // return false for onShake to fire.
        if (speed >= baseThreshold + (100 - ShakeSettingCache.getShakeSensitivity(context)) * 60 && !ClickUtil.isFastDoubleClick(1000)) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }
}
