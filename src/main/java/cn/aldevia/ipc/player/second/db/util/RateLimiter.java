package cn.aldevia.ipc.player.second.db.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Per-key throttle: a key may fetch again only after the timeout has passed since its last allowed
 * fetch.
 */
public class RateLimiter<KEY> {

    private static final int DEFAULT_TIME_OUT = 30;
    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MINUTES;

    private final long timeout;
    private Map<KEY, Long> timestamps = new HashMap<>();

    /**
     * constructor for RateLimiter
     *
     * @param timeout the back off time (in given timeUnit)
     * @param timeUnit the time unit
     */
    public RateLimiter(int timeout, TimeUnit timeUnit) {
        // Stored in milliseconds; the default of 30 minutes becomes 1,800,000.
        this.timeout = timeUnit.toMillis(timeout);
    }

    /**
     * check if given key (identifier of the request) can be executed.
     *
     * @param key the identifier of the request
     * @return true if the key has no recorded fetch or the timeout has passed since its last fetch
     */
    public synchronized boolean shouldFetch(KEY key) {
        Long lastFetched = timestamps.get(key);
        long now = now();
        if (lastFetched == null) {
            // An allowed fetch is recorded at once, so after a failed fetch call reset(), or the
            // key stays blocked for the full timeout.
            timestamps.put(key, now);
            return true;
        }

        // Strictly greater: a call exactly timeout ms later is still refused.
        if (now - lastFetched > timeout) {
            timestamps.put(key, now);
            return true;
        }

        return false;
    }

    private long now() {
        // uptimeMillis stops during deep sleep, so time asleep does not count toward the timeout.
        return SystemClock.uptimeMillis();
    }

    /**
     * reset the timer for key.
     *
     * @param key the identifier of the request
     */
    public synchronized void reset(KEY key) {
        timestamps.remove(key);
    }

    public static <KEY> RateLimiter<KEY> defaultRateLimiter() {
        return new RateLimiter<>(DEFAULT_TIME_OUT, DEFAULT_TIME_UNIT);
    }
}
