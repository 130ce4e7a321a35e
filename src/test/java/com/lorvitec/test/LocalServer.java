package com.lorvitec.test;

import static org.junit.Assert.assertTrue;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/**
 * One test's server on this machine: every HTTP client of the program is pointed at it through
 * server.override while the test runs.
 */
public class LocalServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        server.start();
        System.setProperty("server.override", server.url("/").toString().replaceAll("/$", ""));
    }

    @Override
    protected void after() {
        System.clearProperty("server.override");
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper and its clock until done holds or millis have passed; tells whether it holds. */
    public static boolean idleUntil(BooleanSupplier done, int millis) throws InterruptedException {
        for (int waited = 0; waited < millis && !done.getAsBoolean(); waited += 10) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", idleUntil(done, 10000));
    }
}
