/*
 * Checks that the app's crash handler shows a notice and still hands the throwable on to the
 * handler it replaced. The test installs a recording handler as default, runs JFTAPP's create step
 * twice so PayException goes over it, crashes a worker thread, and polls the main looper for the
 * toast.
 */
package com.dorderel.util;

import static com.ellevik.jjhall.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.pay.PayException;

@RunWith(RobolectricTestRunner.class)
public class CrashNoticeTest {
    @Test
    public void uncaughtExceptionShowsNoticeAndIsHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof PayException);
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        // The recorder becomes the default, so it is the handler PayException remembers.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            JFTAPP.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
            // The second call finds PayException already default, so the recorder stays its
            // predecessor. Exactly one handed-on throwable shows that no self-chain formed.
            JFTAPP.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();
            // The notice is raised from another thread, so the main looper is polled until the
            // toast appears.
            until("the notice", () -> "program quit caused by exception ".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, handedOn.size());
            assertEquals("boom", handedOn.get(0).getMessage());
        } finally {
            // The handler found at start is restored so later tests keep the app's crash handling.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}
