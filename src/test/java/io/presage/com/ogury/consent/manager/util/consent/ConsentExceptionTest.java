/*
 * Checks that ConsentException keeps its message and type unless io.presage appears in the system
 * property safedk.disabledSdks. In that case the message becomes a fixed disabled notice and the
 * type is empty. The @After step clears the property so the disabled state cannot leak into later
 * tests.
 */
package io.presage.com.ogury.consent.manager.util.consent;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ConsentExceptionTest {

    @After
    public void enableAllSdks() {
        System.clearProperty("safedk.disabledSdks");
    }

    @Test
    public void keepsMessageAndTypeWhenSdkEnabled() {
        ConsentException e = new ConsentException("parse", "bad consent string");
        assertEquals("bad consent string", e.getMessage());
        assertEquals("parse", e.getType());
    }

    @Test
    public void replacesMessageAndTypeWhenSdkDisabled() {
        // Entries are comma-separated, so io.presage is matched even as the second entry.
        System.setProperty("safedk.disabledSdks", "com.other,io.presage");
        ConsentException e = new ConsentException("parse", "bad consent string");
        assertEquals("SafeDK: SDK io.presage has been disabled", e.getMessage());
        assertEquals("", e.getType());
    }
}
