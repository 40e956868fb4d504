package cn.meldator.onelion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in (stubs/server) once per test JVM and points ChatApi at it; waits for
 * replies that ChatApi posts back to the main looper.
 */
public final class StubServer {

    private static String url;

    private StubServer() {
    }

    public static synchronized void start() throws Exception {
        if (url == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process server = new ProcessBuilder(java, "stubs/server/ChatStubServer.java", String.valueOf(port))
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.contains("listening")) {
                // compile and start-up output
            }
            assertTrue("server stand-in did not start", line != null);
            url = "http://localhost:" + port + "/";
        }
        System.setProperty("onelion.server", url);
    }

    /** Runs the main looper until the condition holds, for up to 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }
}
