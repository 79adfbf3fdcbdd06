// Start of the stand-in server: run in the server folder, it loads plugins/*.jar and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

/**
 * Options: --no-placeholderapi starts it without the PlaceholderAPI stand-in; --latest-version V starts the
 * update service stand-in, answering V. Lines are read from standard input until "stop" or its end; while no
 * line waits, the server ticks 20 times a second.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        boolean placeholderApi = true;
        String latestVersion = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--no-placeholderapi")) {
                placeholderApi = false;
            } else if (args[i].equals("--latest-version") && i + 1 < args.length) {
                latestVersion = args[++i];
            } else {
                System.err.println("Options: [--no-placeholderapi] [--latest-version VERSION]");
                System.exit(2);
            }
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        if (latestVersion != null) {
            UpdateService.start(latestVersion, out);
        }
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        CraftServer server = new CraftServer(out);
        server.start(placeholderApi, jars == null ? List.of() : Arrays.stream(jars).sorted().toList());

        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.put(Optional.of(line));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(Optional.empty());
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            Optional<String> line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                server.tick();
            } else if (line.isEmpty()) {
                server.stop();
                break;
            } else if (!server.dispatchLine(line.get())) {
                break;
            }
        }
        System.exit(0);
    }
}
