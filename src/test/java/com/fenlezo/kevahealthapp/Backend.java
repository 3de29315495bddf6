package com.fenlezo.kevahealthapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.shadows.ShadowDialog;

/**
 * Answers the app's HTTP calls on the port its URL strings name, keeps what each call sent, and
 * runs the main looper until the app has handled the answers.
 */
public class Backend implements AutoCloseable {
    /** Answer bodies by path under /api/ ("slider", "hindi/subcategory"); "" answers 500, "late" only after the app's timeout, a path not set "{}". */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The form fields of the last call to each path. */
    public final Map<String, Map<String, String>> sent = new ConcurrentHashMap<>();
    private final HttpServer server;
    private int finished, awaited;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2)
                    form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
            sent.put(path, form);
            String answer = answers.getOrDefault(path, "{}");
            if (answer.equals("late"))
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS + 1500));
            byte[] body = (answer.isEmpty() ? "error" : answer).getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer.isEmpty() ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        RequestQueue queue = AppController.getmInstance().getRequestQueue();
        queue.<Object>addRequestFinishedListener(r -> finished++);
    }

    /** Runs the main looper until this many more requests have been answered and handled. */
    public void await(int requests) throws InterruptedException {
        awaited += requests;
        for (int i = 0; i < 1000 && finished < awaited; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (finished < awaited)
            throw new AssertionError(finished + " of " + awaited + " requests answered");
    }

    /** The next screen that a has started, past the permission request, or null. */
    public static Intent started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()))
            next = shadowOf(a).getNextStartedActivity();
        return next;
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
