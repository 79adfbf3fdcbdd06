package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * For the parts' tests: starts the stand-in server in the part's target/server with the plug-in from its
 * target/classes, as the server loads a jar, and runs console lines on it.
 */
public abstract class ServerTest {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private CraftServer server;

    @BeforeEach
    protected void emptyServerFolder() throws IOException {
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @AfterEach
    protected void stopServer() {
        if (server != null) {
            run("stop");
        }
    }

    /** Starts the server, again if it ran, keeping its folder; answers what the console printed. */
    protected String start(boolean placeholderApi) {
        stopServer();
        console.reset();
        server = new CraftServer(new PrintStream(console, true, StandardCharsets.UTF_8));
        server.start(placeholderApi, List.of(new File("../classes")));
        return console.toString(StandardCharsets.UTF_8);
    }

    /** Runs the console lines; answers what the console printed for them. */
    protected String run(String... lines) {
        console.reset();
        for (String line : lines) {
            if (!server.dispatchLine(line)) {
                server = null;
            }
        }
        return console.toString(StandardCharsets.UTF_8);
    }

    protected static Path file(String name) {
        return Path.of("plugins", "CustomJoinEvents", name);
    }

    /** Replaces a text in one of the plug-in's files. */
    protected static void edit(String name, String text, String replacement) throws IOException {
        String contents = Files.readString(file(name));
        if (!contents.contains(text)) {
            throw new IllegalArgumentException(name + " has no " + text);
        }
        Files.writeString(file(name), contents.replace(text, replacement));
    }
}
