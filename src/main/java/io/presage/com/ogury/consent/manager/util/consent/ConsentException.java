/*
 * An exception that carries a type string alongside its message, with construction and the type
 * getter wrapped in debug logging and start/stop timing on the shared StartTimeStats instance,
 * keyed by method signature strings. The public constructor logs first, then the delegated
 * constructor asks DexBridge whether "io.presage" is enabled, and the measure is stopped
 * afterwards. When the check is false, a fixed message replaces the given one and type stays null.
 */
package io.presage.com.ogury.consent.manager.util.consent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class ConsentException extends Exception {
    private String type;

    /**
     * The stats argument is unused; it only lets logConstruction run before the enabled check,
     * since this(...) must come first.
     */
    private ConsentException(String type, String message, StartTimeStats stats) {
        this(type, message, isSdkEnabled());
    }

    // When the SDK is disabled the message is replaced and the type is left unset
    private ConsentException(String type, String message, boolean sdkEnabled) {
        super(sdkEnabled ? message : "SafeDK: SDK io.presage has been disabled");
        if (sdkEnabled) {
            this.type = type;
        }
    }

    /**
     * The returned flag decides both the exception message and whether type is stored.
     */
    private static boolean isSdkEnabled() {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/com/ogury/consent/manager/util/consent/ConsentException;-><init>(Ljava/lang/String;Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("io.presage|Lio/presage/com/ogury/consent/manager/util/consent/ConsentException;-><init>(Ljava/lang/String;Ljava/lang/String;)V");
    }

    private static StartTimeStats logConstruction() {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/com/ogury/consent/manager/util/consent/ConsentException;-><init>(Ljava/lang/String;Ljava/lang/String;)V");
        return StartTimeStats.getInstance();
    }

    public String safedk_ConsentException_getType_a966c25ffe2110752293c9bbc0ff3b7e() {
        return type;
    }

    public ConsentException(String type, String message) {
        this(type, message, logConstruction());
        // This runs after the whole constructor chain has finished, so the timed span covers it.
        StartTimeStats.getInstance().stopMeasure("Lio/presage/com/ogury/consent/manager/util/consent/ConsentException;-><init>(Ljava/lang/String;Ljava/lang/String;)V");
    }

    public String getType() {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/com/ogury/consent/manager/util/consent/ConsentException;->getType()Ljava/lang/String;");
        // When disabled, the value from generateEmptyObject is returned instead of the stored
        // type, and no measure is started.
        if (!DexBridge.isSDKEnabled("io.presage"))
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("io.presage",
                "Lio/presage/com/ogury/consent/manager/util/consent/ConsentException;->getType()Ljava/lang/String;");
        // Timing wraps only the plain field read.
        String s = safedk_ConsentException_getType_a966c25ffe2110752293c9bbc0ff3b7e();
        stats.stopMeasure("Lio/presage/com/ogury/consent/manager/util/consent/ConsentException;->getType()Ljava/lang/String;");
        return s;
    }
}
