package cn.meldator.onelion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
            url = launch();
        }
        System.setProperty("onelion.server", url);
    }

    /** Starts another server stand-in with the given settings (-Dkey=value); returns its address. */
    public static String launch(String... settings) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.addAll(Arrays.asList(settings));
        command.add("stubs/server/ChatStubServer.java");
        command.add(String.valueOf(port));
        Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null && !line.contains("listening")) {
            // compile and start-up output
        }
        assertTrue("server stand-in did not start", line != null);
        return "http://localhost:" + port + "/";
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
