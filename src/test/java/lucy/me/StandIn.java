package lucy.me;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in server (stubs/server/StubServer.java) once per JVM on a free localhost port,
 * as its own process, and reads its request log. The app reaches it as NAME, a host of the
 * product's domain that src/test/stand-in.hosts (jdk.net.hosts.file) resolves to this machine.
 */
public final class StandIn {
    public static final String NAME = "standin.portalapp.example";
    private static String host;

    /** "NAME:port" of the running stand-in on the shipped data. */
    public static synchronized String host() throws Exception {
        if (host == null) {
            host = start("stubs/server/data");
        }
        return host;
    }

    /** Starts a stand-in on the data folder (relative to the project root, or absolute); gives "NAME:port". */
    public static String start(String data) throws Exception {
        File root = new File(System.getProperty("user.dir"));
        if (!new File(root, "stubs").isDirectory()) root = root.getParentFile();
        String java = System.getProperty("java.home") + "/bin/java";
        final Process process = new ProcessBuilder(java, "stubs/server/StubServer.java", "--port", "0",
                "--data", data).directory(root).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.startsWith("StubServer listening on ")) throw new IllegalStateException("stand-in: " + first);
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) { }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        return NAME + ":" + first.substring("StubServer listening on ".length());
    }

    /** Every request the stand-in has had so far: method, url and (unpacked) body. */
    public static String log() throws Exception {
        return log(host());
    }

    /** The request log of the stand-in at host. */
    public static String log(String host) throws Exception {
        try (InputStream in = new URL("http://" + host + "/stub/log").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
