/*
 * Posts report events in the background. send wraps the payload as event plus data and queues a
 * post; run, started once on its own thread by ThreadStarter, takes the queued posts one at a
 * time. Each post records the HTTP status and the JSON reply in the RequestParams of
 * TaskController's shared TaskContext. Until run is running, queued reports wait in the unbounded
 * queue.
 */
package com.cyrolix;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportSender {
    private static final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    public static void send(String event, JSONObject payload) {
        // Read here rather than inside the task, so the post goes to the URL in force when send is
        // called, even if AppConfig.serverUrl changes before the post runs.
        String serverUrl = AppConfig.serverUrl;
        try {
            String body = new JSONObject().put("event", event).put("data", payload).toString();
            queue.add(() -> post(serverUrl, body));
        } catch (JSONException e) {
            Logger.log("report dropped: " + event, e);
        }
    }

    static void run() {
        while (true) {
            try {
                queue.take().run();
            } catch (InterruptedException e) {
                // Interruption ends the loop, which lets the sender thread exit.
                return;
            }
        }
    }

    private static void post(String serverUrl, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Error statuses carry their body on the error stream, which may be null; a null
            // stream reads as an empty reply.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String reply = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            JSONObject json = null;
            try {
                // An empty or non-JSON reply stores null as the JSON, but the status is still
                // recorded.
                json = reply.isEmpty() ? null : new JSONObject(reply);
            } catch (JSONException e) {
                Logger.log("reply is not JSON: " + reply, e);
            }
            TaskController.getInstance().taskContext.requestParams.update(status, json);
        } catch (IOException | RuntimeException e) {
            Logger.log("report dropped: " + body, e);
        }
    }
}
