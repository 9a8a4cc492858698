// Stand-in for the camera cloud's state (the EZ open platform): the cameras that are there and the access tokens it has handed out.
package standin.camera;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The camera cloud's side of the cameras (not a served package): what both the EZ SDK stand-in (com.videogo) and the
 * cloud's HTTP stand-in ({@link CameraCloudServer}) read and change, so a camera is one camera whichever way the app
 * reaches it. Each camera, by serial, keeps its verify code, whether it is online, its firmware, its video levels,
 * its SD card (there or not, formatted or not, being formatted), the recordings on the card, the full-day recording
 * switch, the indicator light and the image flip. Cameras come from {@link #addCamera} (the hardware seeding call);
 * access tokens are granted by the app's backend when it hands one to a user.
 */
public final class CameraCloud {

    /** 最新固件版本 */
    public static final String NEWEST_VERSION = "V5.3.0";
    /** 格式化存储卡所用的时间 */
    public static final long FORMAT_MILLIS = 3000;

    private static final CameraCloud INSTANCE = new CameraCloud();

    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    private final Set<String> tokens = new HashSet<>();

    public static CameraCloud get() {
        return INSTANCE;
    }

    /** Seeds a camera that is there: online, newest firmware, a formatted SD card without recordings. */
    public synchronized Camera addCamera(String serial, String validateCode) {
        Camera camera = new Camera(serial, validateCode);
        cameras.put(serial, camera);
        return camera;
    }

    /** The camera with this serial, or null. */
    public synchronized Camera camera(String serial) {
        return serial == null ? null : cameras.get(serial);
    }

    public synchronized void grant(String accessToken) {
        tokens.add(accessToken);
    }

    public synchronized boolean isGranted(String accessToken) {
        return accessToken != null && tokens.contains(accessToken);
    }

    /** 一台摄像机 */
    public static final class Camera {
        public final String serial;
        public final String validateCode;
        public boolean online = true;
        public String version = NEWEST_VERSION;
        public boolean sdCard = true;
        public boolean formatted = true;
        /** 格式化结束的时刻，0 表示没有在格式化 */
        public long formattingUntil;
        /** 全天录像开关：0 关（告警录像），1 开 */
        public int fullDayRecord;
        /** 指示灯：0 关，1 开 */
        public int light = 1;
        /** 画面是否翻转 */
        public boolean mirrored;
        public final Map<Integer, Integer> videoLevels = new LinkedHashMap<>();
        public final List<Recording> recordings = new ArrayList<>();

        Camera(String serial, String validateCode) {
            this.serial = serial;
            this.validateCode = validateCode;
        }

        /** A recording of the card (seeding, or what live view records). */
        public synchronized void record(int cameraNo, Calendar start, Calendar stop) {
            recordings.add(new Recording(cameraNo, (Calendar) start.clone(), (Calendar) stop.clone()));
        }

        /** 0 normal, 2 not formatted, 3 formatting; -1 without a card. A format that has run its time is done. */
        public synchronized int storageStatus() {
            if (!sdCard) {
                return -1;
            }
            if (formattingUntil != 0) {
                if (System.currentTimeMillis() < formattingUntil) {
                    return 3;
                }
                formattingUntil = 0;
            }
            return formatted ? 0 : 2;
        }

        /** Starts formatting the card: its recordings go. */
        public synchronized boolean format() {
            if (!sdCard) {
                return false;
            }
            recordings.clear();
            formatted = true;
            formattingUntil = System.currentTimeMillis() + FORMAT_MILLIS;
            return true;
        }

        /** The recordings of a channel that overlap [start, stop], oldest first. */
        public synchronized List<Recording> recordings(int cameraNo, Calendar start, Calendar stop) {
            List<Recording> result = new ArrayList<>();
            for (Recording recording : recordings) {
                if (recording.cameraNo == cameraNo && recording.stop.after(start) && recording.start.before(stop)) {
                    result.add(recording);
                }
            }
            result.sort((a, b) -> a.start.compareTo(b.start));
            return result;
        }
    }

    /** 存储卡上的一段录像 */
    public static final class Recording {
        public final int cameraNo;
        public final Calendar start;
        public final Calendar stop;

        Recording(int cameraNo, Calendar start, Calendar stop) {
            this.cameraNo = cameraNo;
            this.start = start;
            this.stop = stop;
        }
    }
}
