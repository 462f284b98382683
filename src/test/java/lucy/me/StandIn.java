package lucy.me;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in server (stubs/server/StubServer.java) once per JVM on a free localhost port,
 * as its own process, and reads its request log.
 */
public final class StandIn {
    private static String host;

    /** "localhost:port" of the running stand-in. */
    public static synchronized String host() throws Exception {
        if (host == null) {
            File root = new File(System.getProperty("user.dir"));
            if (!new File(root, "stubs").isDirectory()) root = root.getParentFile();
            String java = System.getProperty("java.home") + "/bin/java";
            final Process process = new ProcessBuilder(java, "stubs/server/StubServer.java", "--port", "0",
                    "--data", "stubs/server/data").directory(root).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String first = out.readLine();
            if (first == null || !first.startsWith("StubServer listening on ")) throw new IllegalStateException("stand-in: " + first);
            host = "localhost:" + first.substring("StubServer listening on ".length());
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) { }
                } catch (Exception ignored) {
                }
            });
            drain.setDaemon(true);
            drain.start();
        }
        return host;
    }

    /** Every request the stand-in has had so far: method, url and (unpacked) body. */
    public static String log() throws Exception {
        try (InputStream in = new URL("http://" + host() + "/stub/log").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
