/*
 * Checks crash reporting end to end. An HTTP server on the loopback address serves as the report
 * server and queues each request body. A default uncaught-exception handler, installed before the
 * app starts, records what is passed on to it. Each test launches the app and calls the current
 * default handler directly. It then checks what reached the queue and what reached the earlier
 * handler.
 */
package com.dormeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormeria.handler.json.JsonParams;
import com.dormeria.sender.ReportConstants;
import com.jalrorio.hud.bullsone.AppHost;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final BlockingQueue<String> reports = new ArrayBlockingQueue<>(4);
    private final Throwable[] passedOn = new Throwable[1];
    private HttpServer server;
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void reportServerAndAnEarlierHandler() throws Exception {
        // Port 0 lets the system choose a free port; the test reads it back with
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Status 204 with length -1 answers with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            // queued once answered, so the sender is not cut off when the test stops the server
            reports.add(report);
        });
        server.start();
        before = Thread.getDefaultUncaughtExceptionHandler();
        // The app's handler is installed after this one, so it is expected to pass each throwable
        // on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
    }

    @After
    public void stop() {
        server.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Clearing the address keeps it from leaking into the next test, where an unset address
        // means nothing is sent.
        System.clearProperty(ReportConstants.SERVER_URL_PROPERTY);
    }

    private static void crash(Throwable e) {
        // Calls the handler on the test thread instead of throwing, so the test keeps running and
        // can check the results.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }

    @Test
    public void anUncaughtExceptionIsReportedAndPassedOn() throws Exception {
        System.setProperty(ReportConstants.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        new AppHost().launch();
        IllegalStateException boom = new IllegalStateException("boom");
        crash(boom);

        // Waits up to ten seconds for the posted report. apikey and appversion come from the
        // params; exception and stacktrace come from the report.
        JSONObject report = new JSONObject(reports.poll(10, TimeUnit.SECONDS));
        assertEquals("BULLSONE-HUD", report.getString("apikey"));
        assertEquals("1.0", report.getString("appversion"));
        assertEquals("java.lang.IllegalStateException", report.getString("exception"));
        assertTrue(report.getString("stacktrace").contains("boom"));
        assertSame(boom, passedOn[0]);
    }

    @Test
    public void withNoReportAddressNothingIsSentAndTheChainStillRuns() throws Exception {
        new AppHost().launch();
        RuntimeException boom = new RuntimeException("boom");
        crash(boom);
        assertSame(boom, passedOn[0]);
        // ReportSender returns before connecting when the property is unset, so half a second
        // passes with nothing queued.
        assertNull(reports.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void withNoEarlierHandlerACrashIsHandledWithoutAnError() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        new AppHost().launch();
        // there is nothing to pass it on to, and handling it throws nothing
        crash(new RuntimeException("boom"));
    }

    @Test
    public void paramsLeaveOutAMissingValue() {
        JsonParams params = new JsonParams();
        params.setApiKey("key");
        JSONObject json = params.toJson();
        assertEquals("key", json.optString("apikey"));
        assertFalse(json.has("appversion"));
    }
}
