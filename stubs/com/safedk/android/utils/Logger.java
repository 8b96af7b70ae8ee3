// Stand-in for the com.safedk.android runtime, which no registry serves: only what ConsentException calls.
package com.safedk.android.utils;

public final class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("safedk");

    private Logger() {
    }

    public static void d(String message) {
        LOG.fine(message);
    }
}
