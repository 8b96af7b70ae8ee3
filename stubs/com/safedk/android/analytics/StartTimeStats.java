// Stand-in for the com.safedk.android runtime, which no registry serves: only what ConsentException calls.
package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();

    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    private StartTimeStats() {
    }

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public void startMeasure(String sdk, String method) {
        starts.put(method, System.nanoTime());
    }

    /**
     * Logs the time since the method's start and forgets it; does nothing when no start was recorded.
     */
    public void stopMeasure(String method) {
        Long start = starts.remove(method);
        if (start != null) {
            Logger.d(method + " took " + (System.nanoTime() - start) + " ns");
        }
    }
}
