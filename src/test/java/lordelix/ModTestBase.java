package lordelix;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.Host;

/**
 * The mod started once per test JVM, as the start command starts it: {@code Host.start("lordelix.ModLordeLix", ...)}
 * in {@code target/start-run}. Its blocks, screens, channel and renderers are the ones the start registered.
 * {@code Host.bare} makes a new game with empty buses, so a test class using this host runs before those (@Order).
 */
public abstract class ModTestBase {
    private static Host host;

    protected static synchronized Host host() {
        if (host == null) {
            Path dir = new File("target/start-run").toPath();
            if (Files.exists(dir)) {
                try (Stream<Path> files = Files.walk(dir)) {
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            host = Host.start("lordelix.ModLordeLix", dir.toFile());
        }
        return host;
    }
}
