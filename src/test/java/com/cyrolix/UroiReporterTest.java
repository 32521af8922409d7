/*
 * End-to-end check of UroiReporter against a local HTTP server: repeated init starts only one
 * sender thread, a report sent to a port with no listener is dropped, the next report is posted
 * with its ad fields and appId, and the server's status and JSON reply end up in the shared
 * RequestParams.
 */
package com.cyrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UroiReporterTest {

    /**
     * Report with the given ad id and a fixed type and ecpm, so the posted fields can be compared.
     */
    private static ReportModel model(String adId) {
        ReportModel model = new ReportModel();
        model.adId = adId;
        model.adType = "banner";
        model.ecpm = 1.5;
        return model;
    }

    @Test
    public void reportIsPostedAndTheReplyKept() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 picks a free port; the handler records each request body and answers 201 with a
        // small JSON object.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        int closedPort;
        // Binding a socket and then closing it yields a local port with nothing listening, so a
        // post to it fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            UroiReporter.init(RuntimeEnvironment.getApplication(), "app-7");
            // A second init must not start a second sender thread.
            UroiReporter.init(RuntimeEnvironment.getApplication(), "app-7");
            assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                    .filter(thread -> thread.getName().equals("report-sender")).count());

            AppConfig.serverUrl = "http://127.0.0.1:" + closedPort + "/report";
            // The URL is captured when the report is queued, so this report still goes to the
            // closed port even though serverUrl changes on the next line.
            UroiReporter.reportFromModel(model("lost"));
            AppConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
            UroiReporter.reportFromModel(model("ad-1"));

            // Waits up to 10 seconds, because posting happens on the sender thread.
            JSONObject posted = new JSONObject(bodies.poll(10, TimeUnit.SECONDS));
            assertEquals("statisticssdk_uroi_ad", posted.getString("event"));
            JSONObject data = posted.getJSONObject("data");
            assertEquals("ad-1", data.getString("adId"));
            assertEquals("banner", data.getString("adType"));
            assertEquals(1.5, data.getDouble("ecpm"), 0);
            assertEquals("app-7", data.getString("appId"));
            // No other body arrived, so the report sent to the closed port never reached the
            // server.
            assertNull(bodies.poll());

            RequestParams params = TaskController.getInstance().taskContext.requestParams;
            // RequestParams is updated only after the server has read the body, so this polls up
            // to 100 times at 50 ms, about 5 seconds in all.
            for (int i = 0; i < 100 && params.getStatus() != 201; i++) {
                Thread.sleep(50);
            }
            assertEquals(201, params.getStatus());
            assertTrue(params.getJson().getBoolean("ok"));
        } finally {
            server.stop(0);
        }
    }
}
