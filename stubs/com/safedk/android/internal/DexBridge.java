// Stand-in for the com.safedk.android runtime, which no registry serves: only what ConsentException calls.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

public final class DexBridge {

    private DexBridge() {
    }

    /**
     * True unless the SDK package is listed in the comma-separated system property safedk.disabledSdks.
     */
    public static boolean isSDKEnabled(String sdk) {
        for (String disabled : System.getProperty("safedk.disabledSdks", "").split(",")) {
            if (disabled.trim().equals(sdk)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes "sdk|method"; starts a measure of the method when the SDK is enabled.
     */
    public static boolean startMeasureIfSDKEnabled(String sdkAndMethod) {
        int bar = sdkAndMethod.indexOf('|');
        String sdk = sdkAndMethod.substring(0, bar);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, sdkAndMethod.substring(bar + 1));
        return true;
    }

    /**
     * A new instance, by its no-argument constructor, of the class that a JVM type descriptor such
     * as "Ljava/lang/String;" names.
     */
    public static Object generateEmptyObject(String descriptor) {
        String className = descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(descriptor, e);
        }
    }
}
