package com.obrivex.meidi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obrivex.meidi.utils.MD5Util;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Test helper: starts the stub backend (stubs/server.py) on the proxy port the build gives the
 * JVM, calls it directly, and drives Robolectric's main looper until an answer has arrived.
 */
public final class Stub {
    static final int PORT = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
    private static final Random random = new Random();

    /** Starts the backend unless it is up already; each test class calls it first. */
    public static synchronized void start() {
        if (!listening()) {
            try {
                final Process server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(PORT))
                        .redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                long deadline = System.currentTimeMillis() + 10000;
                while (!listening() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                throw new IllegalStateException("stub backend did not start", e);
            }
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the body with the backend out of reach: the proxy points at a closed port. */
    public static void offline(Runnable body) {
        System.setProperty("http.proxyPort", "9");
        try {
            body.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(PORT));
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the backend through the proxy, as the app does. */
    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            java.util.Scanner s = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static JSONObject call(String route) {
        try {
            return new JSONObject(get("http://app.example/webroot/index.php?r=" + route));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String newPhone() {
        return "138" + String.format("%08d", random.nextInt(100000000));
    }

    /** Registers a user with the backend and gives its id. */
    public static String register(String phone, String password) throws Exception {
        int code = call("ZCommentMethod/GetCheckcode&phone=" + phone).getJSONObject("data").getInt("checkcode");
        return call("JRegisterLogin/UserReg&username=" + phone + "&password=" + MD5Util.getMD5String(password)
                + "&checkcode=" + code).getString("data");
    }

    /** The next activity the given one started, set up as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another screen of the app, and gives its intent. */
    public static Intent started(Activity from) {
        final Intent[] intent = new Intent[1];
        waitFor(() -> {
            intent[0] = shadowOf(from).getNextStartedActivity();
            return intent[0] != null && intent[0].getComponent() != null;
        });
        return intent[0];
    }
}
