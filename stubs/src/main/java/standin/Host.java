/*
 * The stand-in host: does what FML and the game do to a mod (load it, its events, a server and a client world with
 * the one user's player on each side) and runs commands typed at the start command.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public final class Host {
    /** The domain a registry name without one gets (the mod being loaded, as FML's active mod). */
    public static String activeModId = "minecraft";
    private static Host current;

    static {
        // log4j-api alone (no log4j-core): log to the console without the "no logging provider" warning.
        if (System.getProperty("log4j2.loggerContextFactory") == null)
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public final WorldServer serverWorld = new WorldServer();
    public final WorldClient clientWorld = new WorldClient();
    public final EntityPlayerMP serverPlayer;
    public final EntityPlayerSP clientPlayer;
    public final File runDir;
    public final MinecraftServer server = new MinecraftServer();
    /** The client's connection to the server. */
    private final NetworkManager connection = new NetworkManager();
    public final IForgeRegistry<Block> blocks = new IForgeRegistry.Simple<>();
    public final IForgeRegistry<Item> items = new IForgeRegistry.Simple<>();
    public final IForgeRegistry<IRecipe> recipes = new IForgeRegistry.Simple<>();
    /** The loaded mod's instance (null for bare()). */
    public Object mod;
    private final List<String> chat = new ArrayList<>();

    private Host(File runDir) {
        this.runDir = runDir;
        MinecraftForge.EVENT_BUS.clear();
        FMLCommonHandler.instance().bus().clear();
        ClientCommandHandler.instance.commands.clear();
        EntityRegistry.REGISTRATIONS.clear();
        ClientRegistry.RENDERERS.clear();
        ClientRegistry.KEY_BINDINGS.clear();
        FMLCommonHandler.instance().server = server;
        serverPlayer = new EntityPlayerMP(serverWorld, chat);
        clientPlayer = new EntityPlayerSP(clientWorld, chat);
        clientPlayer.func_145769_d(serverPlayer.func_145782_y());
        serverWorld.func_72838_d(serverPlayer);
        clientWorld.func_72838_d(clientPlayer);
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71462_r = null;
        mc.field_71439_g = clientPlayer;
        mc.field_71441_e = clientWorld;
        current = this;
    }

    public static Host bare(File runDir) {
        activeModId = "minecraft";
        return new Host(runDir);
    }

    public static Host current() { return current; }

    public static Host start(String modClassName, File runDir) {
        Class<?> modClass;
        try {
            modClass = Class.forName(modClassName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The mod class " + modClassName + " is not on the class path (does it compile yet?)", e);
        }
        Mod info = modClass.getAnnotation(Mod.class);
        if (info == null) throw new IllegalStateException(modClassName + " has no @Mod");
        activeModId = info.modid();
        Host host = new Host(runDir);
        try {
            host.mod = modClass.getDeclaredConstructor().newInstance();
            for (Field f : modClass.getDeclaredFields()) {
                f.setAccessible(true);
                if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, host.mod);
                SidedProxy proxy = f.getAnnotation(SidedProxy.class);
                if (proxy != null) f.set(null, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
            }
            for (Class<?> c : subscriberClasses(modClass)) MinecraftForge.EVENT_BUS.register(c);
            File configDir = new File(runDir, "config");
            configDir.mkdirs();
            host.fire(new FMLPreInitializationEvent(info.modid(), configDir));
            // Only the block, item and recipe registries get a register event here; Forge fires
            // one for each of its registries.
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class, host.blocks));
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, host.items));
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(IRecipe.class, host.recipes));
            MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
            // Unlike FML, no post-initialization event follows init here.
            host.fire(new FMLInitializationEvent());
            // The server starting event comes at load here; in the game it comes when a world's
            // integrated server starts.
            host.fire(new FMLServerStartingEvent(host.server));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modClassName, e instanceof InvocationTargetException ? e.getCause() : e);
        }
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.serverWorld));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.clientWorld));
        return host;
    }

    /** Calls the mod's @Mod.EventHandler methods that take event. */
    private void fire(FMLEvent event) throws ReflectiveOperationException {
        for (Method m : mod.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                m.setAccessible(true);
                try {
                    m.invoke(Modifier.isStatic(m.getModifiers()) ? null : mod, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                }
            }
        }
    }

    /** The @Mod.EventBusSubscriber classes in the mod's top package (found in the class files, as FML's scan does). */
    private static List<Class<?>> subscriberClasses(Class<?> modClass) throws ReflectiveOperationException {
        // Only classes under the first package segment are scanned, and only by a byte search for
        // the annotation's descriptor; FML reads every class of the mod's source with ASM.
        String pkg = modClass.getName().contains(".") ? modClass.getName().substring(0, modClass.getName().indexOf('.')) + "/" : "";
        byte[] mark = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
        List<String> names = new ArrayList<>();
        try {
            Path where = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(where)) {
                try (Stream<Path> files = Files.walk(where.resolve(pkg))) {
                    for (Path p : files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList()))
                        if (contains(Files.readAllBytes(p), mark)) names.add(where.relativize(p).toString().replace(File.separatorChar, '/'));
                }
            } else {
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(where))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; )
                        if (e.getName().startsWith(pkg) && e.getName().endsWith(".class") && contains(readAll(zip), mark)) names.add(e.getName());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot scan the mod's classes", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            Class<?> c = Class.forName(n.substring(0, n.length() - 6).replace('/', '.'));
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) classes.add(c);
        }
        return classes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static boolean contains(byte[] data, byte[] mark) {
        outer:
        for (int i = 0; i + mark.length <= data.length; i++) {
            for (int j = 0; j < mark.length; j++) if (data[i + j] != mark[j]) continue outer;
            return true;
        }
        return false;
    }

    /** The host's user on the side of world. */
    private EntityPlayer userOn(World world) { return world.field_72995_K ? clientPlayer : serverPlayer; }

    /**
     * The user places block: the server places it as the item does; the client gets the block change, then the
     * tile's update packet, as every client watching the spot does (the chunk tag goes only with a whole chunk).
     */
    public void place(BlockPos pos, Block block, EntityPlayer player) {
        EntityPlayer placer = player.field_70170_p == serverWorld ? player : serverPlayer;
        if (placer != player) {
            placer.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
        }
        IBlockState state = block.getStateForPlacement(serverWorld, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F, 0, placer, EnumHand.MAIN_HAND);
        serverWorld.func_180501_a(pos, state, 11);
        block.func_180633_a(serverWorld, pos, serverWorld.func_180495_p(pos), placer, new ItemStack(block));
        clientWorld.func_180501_a(pos, serverWorld.func_180495_p(pos), 11);
        TileEntity serverTile = serverWorld.func_175625_s(pos), clientTile = clientWorld.func_175625_s(pos);
        SPacketUpdateTileEntity packet = serverTile == null ? null : serverTile.func_189518_D_();
        if (packet != null && clientTile != null) clientTile.onDataPacket(connection, packet);
    }

    /** The user walks up to the block at pos, within the reach the server asks of a user, and uses it. */
    public boolean activate(BlockPos pos, EntityPlayer player) {
        // Both players are first moved on top of the block; the game leaves the player where they
        // stand.
        for (EntityPlayer user : new EntityPlayer[]{serverPlayer, clientPlayer}) {
            user.func_70107_b(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 1.0D, pos.func_177952_p() + 0.5D);
        }
        World world = player.field_70170_p;
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c().func_180639_a(world, pos, state, player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 0.5F, 0.5F);
    }

    public void breakBlock(BlockPos pos) {
        // Both worlds are changed here directly; in the game only the server breaks the block and
        // the client learns of it from a block change packet.
        for (World world : new World[]{serverWorld, clientWorld}) {
            IBlockState state = world.func_180495_p(pos);
            state.func_177230_c().func_176208_a(world, pos, state, userOn(world));
            world.func_175698_g(pos);
            world.func_175713_t(pos);
        }
    }

    /** The client's tick (its entities update right after the input given before it), then the server's, as in the game. */
    public void tick() {
        // Client and server ticks run one after the other on one thread; in the game the
        // integrated server ticks on its own thread.
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        update(clientWorld);
        GuiScreen screen = screen();
        if (screen != null) screen.func_73876_c();
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // One render frame per tick, with zero partial ticks; the game draws as many frames as it
        // can, each with its own partial tick.
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0.0F));
        if (screen != null && screen == screen()) screen.func_73863_a(0, 0, 0.0F);
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0.0F));
        if (clientPlayer.func_184187_bx() != null) {  // a riding user's input goes to the server
            // The game sends this input to the server in a packet; here the fields are copied
            // directly.
            serverPlayer.field_70702_br = clientPlayer.field_70702_br;
            serverPlayer.field_191988_bg = clientPlayer.field_191988_bg;
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        update(serverWorld);
        // Every entity is synced every tick and at any distance; the game's tracker follows each
        // entity's registered tracking range and update frequency.
        track();
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** One tick of world: its ticking tiles, its entities (players with their tick events), then its time. */
    private void update(World world) {
        for (TileEntity tile : new ArrayList<>(world.field_147482_g))
            if (tile instanceof ITickable && !tile.func_145837_r()) ((ITickable) tile).func_73660_a();
        for (Entity e : new ArrayList<>(world.field_72996_f)) {
            if (e.field_70128_L) {
                e.func_184210_p();
                world.field_72996_f.remove(e);
                continue;
            }
            Entity mount = e.func_184187_bx();
            if (mount != null && !mount.field_70128_L && mount.func_184196_w(e)) continue;  // its mount updates it
            e.func_184210_p();
            updateOne(e, false);
            for (Entity p : e.func_184188_bt()) updateOne(p, true);
        }
        world.func_72877_b(world.func_72820_D() + 1);
    }

    private static void updateOne(Entity e, boolean ridden) {
        if (e instanceof EntityPlayer) FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, (EntityPlayer) e));
        if (ridden) e.func_70098_U();
        else e.func_70071_h_();
        if (e instanceof EntityPlayer) FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, (EntityPlayer) e));
    }

    /**
     * The server's entity tracker: the client world gets a copy (same class and id) of each server entity, then its
     * position, rotation, riders and changed synced values; copies of entities gone from the server go too.
     */
    private void track() {
        for (Entity e : serverWorld.field_72996_f) {
            if (e instanceof EntityPlayer) continue;
            Entity c = clientWorld.func_73045_a(e.func_145782_y());
            if (c == null) {
                try {
                    c = e.getClass().getConstructor(World.class).newInstance(clientWorld);
                } catch (ReflectiveOperationException x) {
                    throw new IllegalStateException("cannot make a client copy of " + e.getClass().getName(), x);
                }
                c.func_145769_d(e.func_145782_y());
                c.func_184212_Q().func_187218_a(e.func_184212_Q().func_187231_c());
                clientWorld.func_72838_d(c);
            }
            c.func_70012_b(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
            c.field_70159_w = e.field_70159_w; c.field_70181_x = e.field_70181_x; c.field_70179_y = e.field_70179_y;
            c.func_184212_Q().func_187218_a(e.func_184212_Q().func_187221_b());
            for (Entity p : e.func_184188_bt()) {
                Entity cp = clientWorld.func_73045_a(p.func_145782_y());
                if (cp != null && cp.func_184187_bx() != c) cp.func_184220_m(c);
            }
            for (Entity cp : c.func_184188_bt()) if (!e.func_184196_w(serverWorld.func_73045_a(cp.func_145782_y()))) cp.func_184210_p();
        }
        for (Entity c : new ArrayList<>(clientWorld.field_72996_f)) {
            if (!(c instanceof EntityPlayer) && serverWorld.func_73045_a(c.func_145782_y()) == null) {
                c.func_184210_p();
                for (Entity cp : c.func_184188_bt()) cp.func_184210_p();
                clientWorld.func_72900_e(c);
            }
        }
    }

    public void setWorldTime(long time) {
        serverWorld.func_72877_b(time);
        clientWorld.func_72877_b(time);
    }

    public void runCommand(String line) {
        // Server commands are tried before client ones; in Forge the client's command handler gets
        // the line first, and only a line it does not know goes on to the server.
        if (!MinecraftServer.runCommand(server, server.commands, serverPlayer, line)
                && !MinecraftServer.runCommand(server, ClientCommandHandler.instance.commands, clientPlayer, line)) {
            serverPlayer.func_145747_a(new TextComponentString("Unknown command. Try /help for a list of commands"));
        }
    }

    public List<String> chat() { return chat; }

    public TileEntity reload(BlockPos pos) {
        ByteBuf saved = Unpooled.buffer();
        ByteBufUtils.writeTag(saved, serverWorld.func_175625_s(pos).func_189515_b(new net.minecraft.nbt.NBTTagCompound()));
        TileEntity tile = TileEntity.func_190200_a(serverWorld, ByteBufUtils.readTag(saved));
        serverWorld.func_175690_a(pos, tile);
        return tile;
    }

    public GuiScreen screen() { return Minecraft.func_71410_x().field_71462_r; }

    /** The start command: loads the mod, then runs each line typed ("/command args" or chat) and prints the chat it gives. */
    public static void main(String[] args) throws IOException {
        Host host = start("lordelix.ModLordeLix", new File("run"));
        System.out.println("LordeLix loaded. Type commands (\"/ILS ?\"); end with Ctrl-D.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            int seen = host.chat.size();
            // Plain text only goes into the chat log; Forge would post a server chat event first.
            if (line.startsWith("/")) host.runCommand(line.trim());
            else host.chat.add("<" + host.serverPlayer.func_70005_c_() + "> " + line);
            for (String said : host.chat.subList(seen, host.chat.size())) System.out.println(said);
        }
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(host.clientWorld));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(host.serverWorld));
    }
}
