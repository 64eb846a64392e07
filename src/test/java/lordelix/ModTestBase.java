package lordelix;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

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

    /**
     * Puts in the client world a copy of the tile at pos that an open screen does not hold, as another client's world
     * holds one: only what the server relays to every client reaches it. Returns the copy.
     */
    @SuppressWarnings("unchecked")
    public static <T extends TileEntity> T anotherClientsTile(Host host, BlockPos pos) {
        TileEntity copy = TileEntity.func_190200_a(host.clientWorld, host.clientWorld.func_175625_s(pos).func_189515_b(new NBTTagCompound()));
        host.clientWorld.func_175690_a(pos, copy);
        return (T) copy;
    }
}
