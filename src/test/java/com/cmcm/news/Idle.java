/*
 * Helpers for tests that wait on background work, or that would otherwise reuse preferences built
 * for an earlier test's application.
 */
package com.cmcm.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper until background work has shown its result. */
public final class Idle {

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between checks, and fails
     * once 10 seconds have passed. The last idle runs whatever the final result posted.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the app's preferences object, which holds on to an earlier test's application. */
    public static void resetPrefs() throws Exception {
        // The static field is cleared by reflection with a null target, so renaming the field
        // makes this throw.
        Field instance = com.cmcm.news.prefs.CommonPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
